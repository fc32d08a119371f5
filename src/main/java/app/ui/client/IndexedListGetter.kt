package app.ui.client

/**
 * Always yields null; an index outside items throws IndexOutOfBoundsException.
 */
class IndexedListGetter(
    private val items: ArrayList<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read (bounds-checked) but no value is provided for it
        items[index]
        return null
    }
}
