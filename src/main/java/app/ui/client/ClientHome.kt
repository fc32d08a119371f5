/*
 * Builds the client role's home screen as one scrolling column. It holds a greeting taken from the
 * current AppSession profile, a card chosen by whether that profile has a lot, an optional preview
 * notice, a grid of shortcut cards and a final button. Every navigation goes through the supplied
 * NavController by route string. Whether actions are enabled depends only on readOnly, turned into
 * interactive.
 */
package app.ui.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import app.ui.shared.ActionCard

/**
 * Home del rol cliente: saludo, lote activo (profile.lotId de AppSession)
 * o estado vacío, accesos en filas de dos y botón "Modo en vivo".
 * Con readOnly las acciones quedan deshabilitadas; con preview se
 * muestra el aviso de vista previa.
 */
@Composable
fun ClientHome(nav: NavController, readOnly: Boolean = false, preview: Boolean = false) {
    // The two flags are independent: passing preview = true without readOnly = true shows the
    // notice while leaving every action enabled.
    val interactive = !readOnly
    val profile = AppSession.currentProfile()
    // Lote activo: sale de profile.lotId (AppSession); en blanco cuenta
    // como sin lote.
    val lotId: String? = profile.lotId?.takeIf { it.isNotBlank() }

    // Padding is applied before verticalScroll, so the 16 dp inset wraps the scrolling area
    // instead of scrolling along with the content.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("Mi Panel", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            // Name comes first and email is used if the name is blank; when both are blank the
            // subtitle is left out entirely instead of showing an empty line.
            val who = profile.name.ifBlank { profile.email }
            if (who.isNotBlank()) {
                Text(
                    who,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // Lote activo / estado vacío.
        if (lotId != null) {
            // The active card uses the primaryContainer palette so it stands apart from the plain
            // empty-state card below.
            ElevatedCard(
                colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Lote activo", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onPrimaryContainer)
                    Text(
                        text = "En operación · $lotId",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                    // The lot history shows the client's lots with their state, route and
                    // packages.
                    FilledTonalButton(
                        onClick = { if (interactive) nav.navigate("lot_history") },
                        enabled = interactive,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Ver detalles del lote") }
                }
            }
        } else {
            // Shown for a null or blank lotId; it has no button, so readOnly changes nothing here.
            ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Sin lote activo", style = MaterialTheme.typography.labelMedium)
                    Text("Unete a un lote desde \"Lotes abiertos\".", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }

        if (preview) {
            Text("Vista previa: acciones deshabilitadas.", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
        }

        Text(
            "Mis opciones",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // Accesos por NavController: icono, texto y ruta.
        val items = listOf(
            Triple(Icons.Filled.LocalShipping, "Mis envios", "client_shipments"),
            Triple(Icons.Filled.QrCodeScanner, "CIERRE DE RECEPCION DE PEDIDO", "client_reception"),
            Triple(Icons.Filled.Inventory2, "Lotes abiertos", "client_open_lots"),
            Triple(Icons.Filled.Map, "Mapa", "map"),
            Triple(Icons.Filled.Gavel, "Disputa", "dispute_create"),
            Triple(Icons.Filled.Person, "Mi perfil", "profile"),
        )

        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // chunked(2) splits the six entries into three rows of two: shipments with reception,
            // open lots with map, and dispute with profile.
            items.chunked(2).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The click lambda checks interactive itself besides passing it to ActionCard,
                    // so navigation stays off whatever ActionCard does with that argument.
                    row.forEach { (icon, label, route) ->
                        ActionCard(
                            icon,
                            label,
                            { if (interactive) nav.navigate(route) },
                            interactive,
                            MaterialTheme.colorScheme.tertiary,
                            Modifier.weight(1f),
                        )
                    }
                    // Fila incompleta: el hueco conserva el ancho de media columna.
                    if (row.size == 1) {
                        // With the current six entries this never runs; with a seventh entry, the
                        // lone card in the last row would stretch to the full row width without
                        // this weighted spacer.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        // Goes to the same "map" route as the Mapa shortcut; its enabled state follows
        // interactive.
        FilledTonalButton(
            onClick = { nav.navigate("map") },
            enabled = interactive,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Modo en vivo") }
    }
}
