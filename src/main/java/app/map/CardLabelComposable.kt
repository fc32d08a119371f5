/*
 * Shows a fixed small-text caption naming the map tiles, padded 10dp sideways and 6dp vertically.
 */
package app.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CardLabelComposable {
    @Composable
    fun ColumnScope.CardLabel() {
        Text(
            text = "Map: CARTO Voyager",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
