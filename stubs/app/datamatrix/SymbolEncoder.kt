// Stand-in for zxing's package-private Data Matrix encodation Encoder (encode one run of the message).
package app.datamatrix

interface SymbolEncoder {
    fun encodeMessage(encoder: EncodingContext)
}
