package completion

/** Library internal (Firebase task plumbing): told once when work ends, with the error or null on success. */
interface CompletionListener {
    fun onError(error: Exception?)
}
