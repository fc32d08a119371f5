package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddBox
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/** Content of the supervisor home card shown while no lot is active. */
internal class NoActiveLotCardContent(val enabled: Boolean, val navController: NavController) {
    /**
     * Body of the card when no lot is active: a prompt beside an icon, then a button that opens
     * "supervisor_lot".
     */
    @Composable
    operator fun invoke(child: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null content description, screen readers skip the icon and read only the
                // text beside it.
                Icon(
                    imageVector = Icons.Filled.AddBox,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Sin lote activo",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = "Crea un nuevo lote para comenzar.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Button(
                onClick = {
                    if (enabled) {
                        // The tap is a no-op unless enabled. popUpTo keeps "supervisor"
                        // (inclusive = false) and drops anything above it, so back from "supervisor_lot"
                        // lands on the home screen.
                        navController.navigate("supervisor_lot") { popUpTo("supervisor") { inclusive = false } }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled
            ) {
                Text("Nuevo lote")
            }
        }
    }
}
