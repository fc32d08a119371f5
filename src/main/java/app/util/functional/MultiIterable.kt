package app.util.functional

// Iterable over one of several kinds of backing data, chosen by [mode].
class MultiIterable(
    @JvmField val data: Any?,
    @JvmField val mode: Int
) : Iterable<Any?> {

    /**
     * Any unlisted mode falls to the last branch; data must have the mode's type or the cast
     * throws.
     */
    override fun iterator(): Iterator<Any?> =
        when (mode) {
            0 -> N4.b_2(data as M4.h_2)
            1 -> (data as Array<Any?>).iterator()
            2 -> (data as IntArray).iterator()
            3 -> (data as LongArray).iterator()
            4 -> (data as FloatArray).iterator()
            5 -> (data as DoubleArray).iterator()
            else -> M4.b_2((data as Y4.m_2).b.iterator())
        }
}
