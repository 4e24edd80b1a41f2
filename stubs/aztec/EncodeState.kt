package aztec

/** zxing internal (a state of the Aztec high-level encoder, package-private there): the bits it has used. */
class EncodeState(val bitCount: Int)
