/*
 * Shows a screen where the user types a code and validates it against a preselected shipment. On
 * entering composition, and again whenever the role or profile id changes, an effect loads
 * shipments for that role and profile and selects the first one's id. The Validate button then
 * passes that id, the typed code and the shared msg and err states to validateAction, which runs
 * on the screen's coroutine scope. Results appear below the button as a plain message or an
 * error-colored line.
 */
package app.ui.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment

@Composable
fun OtpValidateScreen() {
    // Remembered so the same repository instance survives recomposition and is handed to
    // validateAction on each click.
    val repo = remember { CustodyRepository() }
    val shipRepo = remember { RepositoryProvider.shipments() }
    val scope = rememberCoroutineScope()

    // 1) Contexto del usuario
    val role = AppSession.currentRole.value
    val me = AppSession.currentProfile()

    // 2) Estados UI
    var otp  by remember { mutableStateOf("") }      // cuando se requiere captura manual (u OTP alterno)
    val msg  = remember { mutableStateOf<String?>(null) }
    val err  = remember { mutableStateOf<String?>(null) }
    val myShipments = remember { mutableStateOf<List<Shipment>>(emptyList()) }
    val selectedShipment = remember { mutableStateOf<String?>(null) }

    // 3) Efecto: se relanza al cambiar el rol o el usuario
    LaunchedEffect(role, me.id) {
        // A local state collects the first loaded shipment; if there is none, selectedShipment
        // becomes null and validateAction returns without doing anything.
        val firstShipment = mutableStateOf<Shipment?>(null)
        loadShipmentsCoroutine(shipRepo, role, me, myShipments, firstShipment, err)
        selectedShipment.value = firstShipment.value?.id
    }

    // 4) UI
    Column(
        Modifier
            .padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {

        Text("Validar OTP")
        TextField(otp, { otp = it }, label = { Text("Código") })
        // The code is passed as typed; validateAction trims it and clears old messages before
        // validating.
        Button(onClick = { validateAction(scope, selectedShipment, err, repo, otp, msg) }) { Text("Validar") }

        // Mensajes
        msg.value?.let { Spacer(Modifier.height(16.dp)); Text(it) }
        err.value?.let { Spacer(Modifier.height(8.dp)); Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
