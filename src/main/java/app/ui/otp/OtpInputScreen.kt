/*
 * Composes the OTP entry screen: on entry it loads the shipments for the session's role and
 * profile and preselects the first, then shows a text field and a validate button. The field, the
 * button and the error line share the input text and the invalid flag. The button's handler also
 * receives the selected shipment, the custody repository, the coroutine scope and the navigation
 * controller.
 */
package app.ui.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.admin.ScreenActionLambda
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment
import ui.auth.DocumentListHandler

@Composable
fun OtpInputScreen(nav: NavController) {
    // remember keeps the same repository instances across recompositions instead of building new
    // ones each time.
    val repository = remember { CustodyRepository() }
    val shipmentsRepository = remember { RepositoryProvider.shipments() }
    val scope = rememberCoroutineScope()
    // Role and profile are read on every composition, and their values key the loading effect
    // below.
    val role = AppSession.currentRole.value
    val profile = AppSession.currentProfile()
    // These states survive recomposition but reset when the screen leaves composition.
    val otpInput = remember { mutableStateOf("") }
    val otpInvalid = remember { mutableStateOf(false) }
    val shipments = remember { mutableStateOf(listOf<Shipment>()) }
    val selectedShipment = remember { mutableStateOf<Shipment?>(null) }

    // The load runs on first composition and again, cancelling the previous run, whenever the role
    // or profile id changes.
    LaunchedEffect(role, profile.id) {
        LoadShipmentsEffect(shipmentsRepository, role, profile, shipments, selectedShipment)
    }

    // The column is centered and scrollable, so the form stays reachable on short screens.
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Ingrese OTP", style = MaterialTheme.typography.headlineMedium, modifier = Modifier.padding(bottom = 16.dp))

        OutlinedTextField(value = otpInput.value, onValueChange = DocumentListHandler(otpInput, otpInvalid, 3), label = { Text("OTP") }, isError = otpInvalid.value, modifier = Modifier.fillMaxWidth())

        Spacer(Modifier.height(16.dp))
        Button(onClick = ScreenActionLambda(scope, selectedShipment, otpInvalid, repository, otpInput, nav)) { Text("Validar") }

        // The field's isError and this message read the same flag, so they always show together.
        if (otpInvalid.value) Text("OTP inválido", color = Color.Red, modifier = Modifier.padding(top = 8.dp))
    }
}
