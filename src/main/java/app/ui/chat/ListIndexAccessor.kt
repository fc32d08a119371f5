package app.ui.chat

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Lee el elemento del índice dado y devuelve siempre null. */
class ListIndexAccessor(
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

/** A list's header row; the delivery history (kind 2) heads its list with its error message. */
fun HeaderItemContent(text: String, kind: Int): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = text,
        color = if (kind == 2) MaterialTheme.colorScheme.error else Color.Unspecified,
        modifier = Modifier.padding(8.dp),
    )
}
