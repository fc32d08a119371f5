package app.util.functional

import java.util.NoSuchElementException

/**
 * Yields elements of the owner's source while its predicate holds; stops at the first element that fails it.
 */
class FilteredIterator(@JvmField val owner: M4.h_2) : Iterator<Any?> {
    @JvmField val source: Iterator<*> = (owner.c as M4.i_2).iterator()

    // -1: next element not computed yet, 0: exhausted, 1: [current] holds the next element
    @JvmField var state = -1
    @JvmField var current: Any? = null

    /**
     * A single failing element ends iteration for good, because state 0 is never reset to -1.
     */
    fun advance() {
        val source = this.source
        if (source.hasNext()) {
            val candidate = source.next()
            if ((owner.b as (Any?) -> Any?)(candidate) as Boolean) {
                this.state = 1
                this.current = candidate
                return
            }
        }
        this.state = 0
    }

    override fun hasNext(): Boolean {
        if (this.state == -1) advance()
        return this.state == 1
    }

    override fun next(): Any? {
        if (this.state == -1) advance()
        if (this.state == 0) throw NoSuchElementException()
        val element = this.current
        // Clearing current and returning to -1 makes the next hasNext or next call fetch a fresh
        // element.
        this.current = null
        this.state = -1
        return element
    }
}
