package e5

/** Told the outcome of a call that yields text. */
interface c_2 {
    fun onSuccess(result: String)
    fun onError(errorString: String)
}
