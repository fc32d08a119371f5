/*
 * Draws the recent-orders history heading as a lazy list item. It uses medium title typography and
 * 8 dp of top padding to separate it from the content above.
 */
package app.ui.delivery

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object HistoryTitleLambda {
    @Composable
    fun LazyItemScope.invoke() {
        Text(
            text = "Historial pedidos recientes",
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
    }
}
