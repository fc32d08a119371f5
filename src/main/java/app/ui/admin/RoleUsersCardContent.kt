/*
 * Renders one role's user list inside a card, with a header, a search field, an optional error
 * line and one block per matching user. The caller owns the searchQuery and errorMessage state.
 * Typing writes into searchQuery, which recomposes this function and refilters users on each pass.
 * All navigation goes through the supplied NavController, using either the bare route or the route
 * with a uid query parameter.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.model.UserProfile

/**
 * Card content for a role's user list: header with a manage button, a search field,
 * an optional error message and up to 20 matching users with their status and actions.
 */
@Composable
fun RoleUsersCardContent(
    roleTitle: String,
    route: String,
    users: List<UserProfile>,
    navController: NavController,
    searchQuery: androidx.compose.runtime.MutableState<String>,
    errorMessage: androidx.compose.runtime.MutableState<String?>
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(roleTitle, style = MaterialTheme.typography.titleMedium)
            Button(
                onClick = { navController.navigate(route) },
                content = { Text("Administrar") }
            )
        }

        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            label = { Text(roleTitle) },
            modifier = Modifier.fillMaxWidth()
        )

        // Nothing is drawn while errorMessage holds null, and this composable only reads the
        // message and never sets it.
        errorMessage.value?.let { msg ->
            Text(msg, color = MaterialTheme.colorScheme.error)
        }

        // Case-insensitive match on name, e-mail or phone
        val filtered = if (searchQuery.value.isBlank()) {
            // A query made only of spaces counts as blank, so it shows the whole list rather than
            // filtering on spaces.
            users
        } else {
            // The query is trimmed and lowercased once, so " Ana " matches a name "ana maria"
            // after that name is lowercased too.
            val q = searchQuery.value.trim().lowercase()
            users.filter { u ->
                u.name.lowercase().contains(q) ||
                    u.email.lowercase().contains(q) ||
                    u.phone.lowercase().contains(q)
            }
        }

        // The same text appears whether users is empty or no user matched the query.
        if (filtered.isEmpty()) {
            Text("Sin resultados.")
        } else {
            // Only the first 20 matches, in list order, are drawn, and the rest appear only once
            // the query narrows the list.
            for (u in filtered.take(20)) {
                val status = if (u.isVerified) "VERIFICADO" else "PENDIENTE"
                // Any one of the three signals raises the alert, so needsDocReview false with
                // docStatus "MISMATCH" still gives an alert, and the string comparisons are exact
                // and case-sensitive.
                val docAlert = u.needsDocReview || u.faceMatchStatus == "MISMATCH" || u.docStatus == "MISMATCH"
                val docLabel = if (docAlert) "Docs: ALERTA" else "Docs: OK"
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text("${u.name} • ${u.email}")
                    Text("Estado: $status")
                    Text(docLabel, color = if (docAlert) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Adds the user id as a query parameter, so route "x" with id 42 navigates
                        // to "x?uid=42".
                        Button(
                            onClick = { navController.navigate("${route}?uid=${u.id}") },
                            content = { Text("Ver") }
                        )
                        // Every row navigates to the same fixed route and passes no user id.
                        OutlinedButton(
                            onClick = { navController.navigate("admin_users") },
                            content = { Text("Docs") }
                        )
                    }
                }
            }
        }
    }
}
