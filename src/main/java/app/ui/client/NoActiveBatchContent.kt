/*
 * Holds one shared composable lambda for a ColumnScope that shows the empty state when the user
 * has no active batch. Because the lambda lives in a companion object, it is created once and
 * every caller passes the same instance. It draws a padded row with a 28dp icon and a hint
 * message, both in the onSurfaceVariant color.
 */
package app.ui.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class NoActiveBatchContent {
    companion object {
        val CONTENT: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so accessibility services skip the icon and read
                // only the message text beside it.
                Icon(
                    imageVector = Icons.Filled.Inventory2,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The text is the last child of the row, so a long message wraps within the width
                // left after the icon and the 12dp gap.
                Text(
                    text = "Sin lote activo. Usa el enlace de invitacion del supervisor para unirte.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
