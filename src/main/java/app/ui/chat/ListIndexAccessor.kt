package app.ui.chat

/** Lee el elemento del índice dado y devuelve siempre null. */
private class ListIndexAccessor(
    private val items: List<Any?>,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // p1 must be a Number. An out-of-range index throws before null is returned.
        val index = (p1 as Number).toInt()
        val item = items[index]
        return null
    }
}
