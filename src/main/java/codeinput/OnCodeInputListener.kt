package codeinput

/** Told the verification code once all its digits have been typed. */
interface OnCodeInputListener {
    fun checkVerifyCode(verifyCode: String)
}
