/*
 * Shows a map-unavailable notice in the theme's error color, with the given message appended after
 * the fixed prefix.
 */
package app.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MapErrorText(val message: String ) {
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        // The message is interpolated as is, so an empty message leaves only the prefix and colon.
        Text(
            text = "Mapa temporalmente no disponible: $message",
            modifier = Modifier.Companion.padding(12.dp),
            color = MaterialTheme.colorScheme.error
        )
    }

}
