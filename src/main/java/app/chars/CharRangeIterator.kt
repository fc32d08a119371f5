/*
 * Walks Char codes from start toward endInclusive by step, returning each as a Char; when start
 * already lies past the end for the step's sign, hasNext is false from the start.
 */
package app.chars

class CharRangeIterator(start: Char, endInclusive: Char, step: Int) : Iterator<Char> {
    private val finalElement = endInclusive.code
    private var hasNext = if (step > 0) start <= endInclusive else start >= endInclusive
    private val step = step
    private var next = if (hasNext) start.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Reaching the final code clears hasNext, so the call after it throws
        // NoSuchElementException.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
