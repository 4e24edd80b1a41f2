/*
 * Implements a_2's random source by calling ThreadLocalRandom.current() on every call, so each
 * calling thread draws from its own generator.
 */
package random

import ee.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : a_2() {
    public override val a: Random
        public get() = ThreadLocalRandom.current()

    public override fun nextDouble(from: Double): Double = ThreadLocalRandom.current().nextDouble(from)

    /**
     * from is inclusive and until is exclusive. When from is not below until,
     * IllegalArgumentException is thrown.
     */
    public override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    public override fun nextLong(from: Long): Long = ThreadLocalRandom.current().nextLong(from)

    public override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
