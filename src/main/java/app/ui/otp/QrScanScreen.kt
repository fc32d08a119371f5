/*
 * Composable screen that reads a QR payload either from a camera scan or from manual text entry
 * and sends both through handleQrPayload. Valid payloads start confirmCustody in a coroutine with
 * the current role, the repository and the two message state holders. The column at the bottom
 * shows whichever success or error text those states hold.
 */
package app.ui.otp

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import kotlinx.coroutines.launch

@Composable
fun QrScanScreen(nav: NavController, padding: PaddingValues) {
    val repo = remember { CustodyRepository() }
    val role = AppSession.currentRole.value
    var payloadText by remember { mutableStateOf("") }
    // Kept as a state object rather than only a delegate, so the holder itself can be passed to
    // confirmCustody while error reads and writes the same value.
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    val okState = remember { mutableStateOf<String?>(null) }
    var ok by okState
    val scope = rememberCoroutineScope()

    // Expected QR content: v1|id|token
    fun handleQrPayload(raw: String) {
        // For example, "v1|abc|tok" becomes three parts and yields QrPayload("abc", "tok"), while
        // "v1|a|b|c" gives four parts and is rejected, so an id or token containing '|' cannot
        // pass.
        val parsed = raw.trim().split("|")
        val payload = if (parsed.size == 3 && parsed[0] == "v1") {
            QrPayload(parsed[1], parsed[2])
        } else {
            null
        }

        if (payload != null) {
            // Clearing both messages before launching keeps text from an earlier attempt from
            // staying on screen while the new one runs.
            error = null
            ok = null
            // This scope belongs to the composition, so the launched work is cancelled when the
            // screen leaves it.
            scope.launch {
                confirmCustody(role, repo, payload, okState, errorState)
            }
        } else {
            error = "QR inválido. Formato esperado: v1|id|token"
        }
    }

    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        if (!result.contents.isNullOrBlank()) {
            // Copying the scan into the field lets the user see it and resubmit it with the manual
            // button.
            payloadText = result.contents
            handleQrPayload(result.contents)
        }
    }

    Column(
        Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Escanear QR", style = MaterialTheme.typography.titleLarge)
        Text("Rol actual: $role", style = MaterialTheme.typography.bodySmall)

        Button(onClick = {
            error = null
            ok = null
            scanLauncher.launch(
                ScanOptions()
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                    .setPrompt("Escanea el QR del cliente o conductor")
                    .setBeepEnabled(true)
            )
        }, modifier = Modifier.fillMaxWidth()) { Text("Abrir escáner") }

        OutlinedTextField(
            value = payloadText,
            onValueChange = { payloadText = it },
            label = { Text("Contenido del QR (manual)") },
            modifier = Modifier.fillMaxWidth()
        )

        // With blank text, the split yields one part, so the format error is shown.
        Button(onClick = {
            handleQrPayload(payloadText)
        }, modifier = Modifier.fillMaxWidth()) { Text("Confirmar custodia") }

        ok?.let { Text(it) }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
