/*
 * Renders a form for confirming an in-person cash payment by code plus either a six-digit token or
 * a reference, with code and reference prefilled from the optional arguments. Field values, a
 * loading flag and a result message live in remembered state holders. Pressing the button sets
 * loading, clears the message and launches confirmCashPayment, which writes the outcome back into
 * those same holders.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.payments.CashPaymentApi
import kotlinx.coroutines.launch

/**
 * Valida código + token de 6 dígitos (o una referencia) de un pago presencial.
 */
@Composable
public fun ClientCashConfirmScreen(
    padding: PaddingValues,
    prefillCode: String?,
    prefillReference: String?,
) {
    // The client is remembered, so recompositions reuse one instance instead of constructing a new
    // one each time.
    val api = remember { CashPaymentApi() }
    val scope = rememberCoroutineScope()

    // Prefill values seed the state only on first composition, because remember has no keys; later
    // changes to prefillCode or prefillReference are ignored.
    val code = remember { mutableStateOf(prefillCode.orEmpty()) }
    val token = remember { mutableStateOf("") }
    val reference = remember { mutableStateOf(prefillReference.orEmpty()) }

    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }

    // The lambda captures the state holders rather than their values, so each launch sends
    // whatever the fields hold at that moment.
    val confirm: () -> Unit = remember(scope, api) {
        {
            // Setting loading before the launch disables the button at once, which blocks a second
            // tap while a request runs; confirmCashPayment resets it.
            loading.value = true
            message.value = null
            scope.launch {
                confirmCashPayment(api, code, token, reference, message, loading)
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Confirmar pago presencial", style = MaterialTheme.typography.titleLarge)

        OutlinedTextField(
            value = code.value,
            onValueChange = { code.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Código") },
        )

        OutlinedTextField(
            value = token.value,
            onValueChange = { token.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Token") },
        )

        OutlinedTextField(
            value = reference.value,
            onValueChange = { reference.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Referencia") },
        )

        // Example: code "A1", token "12345" and a blank reference give false; a sixth token
        // character or any reference enables the button. Only the length is checked, not that the
        // characters are digits.
        val canConfirm = !loading.value && code.value.isNotBlank() &&
            (token.value.length == 6 || reference.value.isNotBlank())

        Button(
            onClick = confirm,
            enabled = canConfirm,
            content = { Text("Confirmar") },
        )

        if (loading.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        message.value?.let { msg ->
            val isOk = msg.contains("confirmado", ignoreCase = true)
            val tone = if (isOk) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            Text(msg, color = tone)
        }
    }
}
