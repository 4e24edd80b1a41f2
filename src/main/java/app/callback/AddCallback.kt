package app.callback

/** Told when the chosen items have been added to a song sheet. */
fun interface AddCallback {
    fun onAdded()
}
