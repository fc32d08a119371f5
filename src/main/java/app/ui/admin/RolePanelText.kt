/*
 * Renders two parts of the role panel: a fixed string shown as padded body text, and a column of
 * the viewed user's details that ends in error-colored warnings.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.model.UserProfile

class RolePanelText(
    private val text: String
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        Text(
            text = text,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/** The viewed user in the role panel: identity, status banners and a role that differs from the panel. */
@Composable
fun RolePanelDetails(user: UserProfile, banners: List<String>, roleMismatch: Boolean, role: String) {
    Column(modifier = Modifier.padding(12.dp)) {
        // A blank name, whether empty or whitespace only, falls back to the email, so the email
        // then appears both here and on the next line.
        Text(user.name.ifBlank { user.email }, style = MaterialTheme.typography.titleMedium)
        Text(user.email, style = MaterialTheme.typography.bodySmall)
        Text("Rol: ${user.role}")
        banners.forEach { Text(it, color = MaterialTheme.colorScheme.error) }
        if (roleMismatch) Text("El usuario no tiene el rol $role.", color = MaterialTheme.colorScheme.error)
    }
}
