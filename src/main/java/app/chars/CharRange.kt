/*
 * Inclusive range of Char values over CharProgression's first and last; every empty range, where
 * first exceeds last, equals every other empty range and hashes to -1, whatever its endpoints.
 */
package app.chars

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * An empty range of values of type Char.
         */
        val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
