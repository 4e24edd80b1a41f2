package ee

import kotlin.random.Random

/**
 * kotlin-stdlib internal (the random source over a java.util.Random, internal there), as the app's
 * copy of its thread-local random extends it: every value comes from [a].
 */
abstract class a_2 : Random() {
    abstract val a: java.util.Random

    override fun nextBits(bitCount: Int): Int = a.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = a.nextInt()

    override fun nextInt(until: Int): Int = a.nextInt(until)

    override fun nextLong(): Long = a.nextLong()

    override fun nextBoolean(): Boolean = a.nextBoolean()

    override fun nextDouble(): Double = a.nextDouble()

    override fun nextFloat(): Float = a.nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { a.nextBytes(it) }
}
