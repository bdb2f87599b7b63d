package g5

/** Told when the app check token changes. */
interface A_2 {
    fun k(token: String?)
}
