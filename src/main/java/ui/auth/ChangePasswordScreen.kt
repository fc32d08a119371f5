/*
 * Renders a change-password form with three masked text fields and a save button, and keeps every
 * typed value and both outcome messages in remembered Compose state. The button's click handler is
 * an AuditActionLambda that receives the five state holders, the coroutine scope, the repository
 * and the navigation controller. The screen itself only reads message and error back to display
 * them. The fields are handed over as state objects rather than as strings, so the handler sees
 * whatever is typed at the moment of the click.
 */
package ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.admin.AuditActionLambda
import com.briteren.app.data.repository.ServerPasswordRepository

@Composable
fun ChangePasswordScreen(nav: NavController, padding: PaddingValues = PaddingValues(0.dp)) {
    val context = LocalContext.current
    // Keyed on context, the repository is built once from the application context and reused
    // across recompositions, and it is rebuilt only if the composition's context changes.
    val auditRepo = remember(context) { ServerPasswordRepository(context.applicationContext) }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val currentPassword = remember { mutableStateOf("") }
    // Message and error are separate nullable states, and each shows its own text line below only
    // while non-null, so both can be visible at the same time.
    val message = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Cambiar contrasena", style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = newPassword.value,
            onValueChange = { newPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Nueva contrasena") },
            visualTransformation = PasswordVisualTransformation()
        )
        OutlinedTextField(
            value = confirmPassword.value,
            onValueChange = { confirmPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Confirmar contrasena") },
            visualTransformation = PasswordVisualTransformation()
        )
        OutlinedTextField(
            value = currentPassword.value,
            onValueChange = { currentPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Contrasena actual (opcional)") },
            visualTransformation = PasswordVisualTransformation()
        )

        // Remembering with scope, auditRepo and nav as keys reuses one handler instance across
        // recompositions. The MutableState holders need not be keys because they are themselves
        // remembered and stay the same objects.
        Button(modifier = Modifier.fillMaxWidth(), onClick = remember(scope, auditRepo, nav) { AuditActionLambda(scope, error, message, currentPassword, newPassword, confirmPassword, auditRepo, nav) }) {
            Text("Guardar contrasena")
        }

        message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
