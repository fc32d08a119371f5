/*
 * Shows the current role's shipments in a lazy list under the screen's padding, with any load
 * error in the error color above it. A LaunchedEffect runs LoadShipmentsLambda, which fills the
 * shipments and error states that the column reads. Opening a shipment navigates to its custody
 * route, and its action goes through ShipmentRouteNavigator with kind 1.
 */
package app.nav

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.navigation.LoadShipmentsLambda
import app.navigation.shipmentListContent
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment

/** The staff's custody list: each shipment opens its custody events or its hand-over. */
class StaffScreenContent(private val pad: PaddingValues, private val nav: NavHostController) {
    @Composable
    operator fun invoke() {
        val role = AppSession.currentRole.value
        val profile = AppSession.currentProfile()
        val shipments = remember { mutableStateOf<List<Shipment>>(emptyList()) }
        val error = remember { mutableStateOf<String?>(null) }
        // Keyed on both role and profile id, so changing either cancels the running load and
        // starts another. The remembered list keeps its old rows until the loader writes new ones.
        LaunchedEffect(role, profile.id) {
            LoadShipmentsLambda(error, shipments, RepositoryProvider.shipments(), profile, role)(this)
        }
        Column(Modifier.padding(pad).padding(16.dp)) {
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // For a shipment with id abc, opening it navigates to custody/abc, and the action
            // passes abc to the navigator.
            LazyColumn(
                content = shipmentListContent(
                    shipments,
                    onOpen = { nav.navigate("custody/${it.id}") },
                    onAction = { ShipmentRouteNavigator(nav, 1)(it.id) },
                    role = role,
                ),
            )
        }
    }
}
