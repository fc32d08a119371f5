/*
 * Shows the global shipment screen to admins only: any other role sees a single error text, and
 * the function returns before any state, repository or load is set up. For admins it remembers a
 * shipments repository and two state holders, starts a one-time load that writes into them, and
 * renders a new-shipment button above either the error text or the shipment list.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.LoadShipmentsLambda
import com.briteren.app.model.Shipment
import app.ui.shipment.ShipmentList
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider

@Composable
fun AdminShipments(nav: NavController) {
    // The role must equal the exact string "ADMIN"; any other value, including a null role, takes
    // the error branch.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text(
                text = "Solo admin puede ver envios globales.",
                color = MaterialTheme.colorScheme.error
            )
        }
        // Returning here means non-admins never create the repository, the state holders or the
        // load effect below.
        return
    }

    val context = LocalContext.current
    // remember keeps one repository instance across recompositions instead of asking the provider
    // again on every redraw.
    val repository = remember { RepositoryProvider.shipments(context) }
    val shipmentsState = remember { mutableStateOf(emptyList<Shipment>()) }
    val errorState = remember { mutableStateOf<String?>(null) }

    // Keying on Unit runs the load once when the screen enters composition, not on each
    // recomposition. The loader receives both state holders, the repository, the current profile
    // and the role, and is invoked with the effect's coroutine scope.
    LaunchedEffect(Unit) {
        LoadShipmentsLambda(errorState, shipmentsState, repository, AppSession.currentProfile(), "ADMIN")(this)
    }
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
        Button(
            onClick = remember(nav) { NavigateAction(nav, 23) },
            modifier = Modifier.padding(bottom = 8.dp),
        ) { Text("Nuevo envio") }
        // An error takes precedence, so the list is hidden whenever errorState holds a message.
        if (errorState.value != null) {
            Text(text = errorState.value ?: "Error", color = MaterialTheme.colorScheme.error)
        } else {
            ShipmentList(
                nav = nav,
                shipments = shipmentsState.value
            )
        }
    }
}
