/*
 * Lets the user generate a delivery OTP for a shipment. On composition it loads the shipments for
 * the session's role and profile through loadShipmentsCoroutine, which fills the list and selects
 * the first entry. The button then runs generateOtpCoroutine on that selection. Both helpers write
 * into the remembered states that this screen reads, so their results trigger recomposition.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment
import kotlinx.coroutines.launch

@Composable
fun OtpGenerateScreen() {
    // remember keeps one repository instance across recompositions instead of building a new one
    // each time.
    val custodyRepository = remember { CustodyRepository() }
    val shipmentsRepository = remember { RepositoryProvider.shipments() }
    val coroutineScope = rememberCoroutineScope()

    val role = AppSession.currentRole.value
    val profile = AppSession.currentProfile()

    val otpCodeState = remember { mutableStateOf<String?>(null) }
    val errorState = remember { mutableStateOf<String?>(null) }
    
    val shipmentsState = remember { mutableStateOf<List<Shipment>>(emptyList()) }
    val selectedShipmentState = remember { mutableStateOf<Shipment?>(null) }
    val loadingState = remember { mutableStateOf(false) }

    // Because the effect is keyed on role and profile id, it cancels and restarts the load when
    // either value changes. Other recompositions do not refetch.
    LaunchedEffect(role, profile.id) {
        loadShipmentsCoroutine(
            shipmentsRepository = shipmentsRepository,
            role = role,
            profile = profile,
            shipmentsState = shipmentsState,
            selectedShipmentState = selectedShipmentState,
            errorState = errorState
        )
    }

    Column(
        modifier = Modifier
            .padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Código OTP", fontSize = 22.sp)
        Spacer(Modifier.height(16.dp))

        // The code appears only after a successful generation. A later failure keeps the previous
        // code on screen next to the error.
        otpCodeState.value?.let { code ->
            Text(code, fontSize = 40.sp, fontWeight = FontWeight.Bold)
        }

        Spacer(Modifier.height(8.dp))

        // The button shows only when a shipment is selected, and generateOtpCoroutine dereferences
        // that selection with !!.
        if (selectedShipmentState.value == null) {
            Text("Sin envíos disponibles.")
            errorState.value?.let { msg ->
                Text(msg, color = MaterialTheme.colorScheme.error)
            }
        } else {
            // Loading is set and any old error is cleared before the launch. The button stays
            // disabled until generateOtpCoroutine resets loading, on either success or failure.
            Button(onClick = {
                loadingState.value = true
                errorState.value = null
                coroutineScope.launch {
                    generateOtpCoroutine(
                        custodyRepository = custodyRepository,
                        selectedShipmentState = selectedShipmentState,
                        otpCodeState = otpCodeState,
                        errorState = errorState,
                        loadingState = loadingState
                    )
                }
            }, enabled = !loadingState.value) {
                Text("Generar nuevo OTP")
            }
            
            errorState.value?.let { msg ->
                Text(msg, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
