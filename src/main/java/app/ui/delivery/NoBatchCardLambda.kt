/*
 * Fills a column, such as a card's content, with a notice that the delivery user has no associated
 * batch. The notice tells them to sign in through the supervisor's invitation link. A padded row
 * places a 28 dp shipping icon and the message in small body text side by side, 12 dp apart. Both
 * use the surface-variant content colour so the notice reads as secondary information.
 */
package app.ui.delivery

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object NoBatchCardLambda {
    @Composable
    fun ColumnScope.invoke() {
        // Vertical centring keeps the icon level with the middle of the message even when the text
        // wraps.
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                imageVector = Icons.Filled.LocalShipping,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = "Sin lote asociado. Ingresa con enlace de invitacion del supervisor.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
