/*
 * Shows payment buttons based on the session role string. Only "CLIENT" gets the scan button and
 * only "DELIVERY" gets the generate button, while every role, including null, gets the receipt
 * button.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.admin.NavigationAction as AdminNavigationAction
import app.ui.client.NavigationAction as ClientNavigationAction

@Composable
fun PaymentActionsContent(role: String?, navController: NavController, shipmentId: String) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The match is exact and case-sensitive, so "client" shows neither role button.
        if (role == "CLIENT") {
            // The click builds an action from the controller and a number and invokes it at once.
            // What 5, 1 and 2 select is decided inside those NavigationAction functions.
            Button(onClick = {ClientNavigationAction(navController, 5)()}, modifier = Modifier.fillMaxWidth(),
            ) { Text("Escanear QR de pago") }
        }
        if (role == "DELIVERY") {
            Button(onClick = {AdminNavigationAction(navController, shipmentId, 1)()}, modifier = Modifier.fillMaxWidth(),
            ) { Text("Generar QR de cobro") }
        }
    // This button sits outside both role checks, so it always renders, and it passes the shipment
    // id through the admin alias.
    OutlinedButton(onClick = {AdminNavigationAction(navController, shipmentId, 2)()}, modifier = Modifier.fillMaxWidth(),
    ) { Text("Ver recibo") }
    }
}
