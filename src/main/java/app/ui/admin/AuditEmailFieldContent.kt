/*
 * Shows a user's email above an editable rejection-reason field. The field's text lives in state
 * owned by the caller, so whoever holds that state can read the typed reason.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.model.UserProfile

@Composable
fun AuditEmailFieldContent(
    user: UserProfile,
    fieldState: MutableState<String>,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(user.email)
        // Every edit is written straight into fieldState, so the field keeps no copy of its own
        // and the caller's state is the only source of its text.
        OutlinedTextField(
            value = fieldState.value,
            onValueChange = { fieldState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Motivo de rechazo") },
        )
    }
}
