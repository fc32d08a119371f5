/*
 * Shows two stacked texts in a padded column: a fixed mode label and the address from
 * AppConfig.serverUrl. The address is dimmed to 70% of the container's content color.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.AppConfig

// Card body on the admin dashboard showing which server the app is connected to
@Composable
fun ColumnScope.ServerModeCardContent() {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            "Modo: Servidor Privado",
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.labelLarge
        )
        // The URL is appended exactly as configured and is read again on every recomposition.
        Text(
            "Conectado a: " + AppConfig.serverUrl,
            color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
