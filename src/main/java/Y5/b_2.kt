package Y5

/** Provides a value. */
interface b_2 {
    fun get(): Any?
}
