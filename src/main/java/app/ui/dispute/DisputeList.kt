/*
 * Shows the disputes for the session's current role and profile as a column of tappable cards,
 * with a button that opens the creation route. A launched effect loads the list from the disputes
 * repository into remembered state, and any failure is stored as a message shown above the cards.
 * Tapping a card navigates to the detail route with that dispute's id.
 */
package app.ui.dispute

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CancellationException

import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Dispute

@Composable
fun DisputeList(nav: NavController) {
    val role = AppSession.currentRole.value
    val profile = AppSession.currentProfile()
    // Created once and kept across recompositions, so the effect reuses the same repository.
    val repo = remember { RepositoryProvider.disputes() }
    val disputes = remember { mutableStateOf(listOf<Dispute>()) }
    val error = remember { mutableStateOf<String?>(null) }

    // Reloads whenever the role or profile id changes, cancelling any load still running.
    LaunchedEffect(role, profile.id) {
        try {
            disputes.value = repo.listDisputes(role, profile.id)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled load ends the coroutine instead of showing as an error
            // message.
            throw e
        } catch (e: Exception) {
            error.value = e.localizedMessage ?: "No se pudo cargar la lista"
        }
    }

    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
        error.value?.let { msg -> Text(msg, color = MaterialTheme.colorScheme.error) }
        // The list starts empty, so this text also appears while the first load runs or after it
        // fails.
        if (disputes.value.isEmpty()) {
            Text("No hay disputas.")
        }
        disputes.value.forEach { dispute ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { nav.navigate("dispute_detail/${dispute.id}") }
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text("Disputa #${dispute.id}")
                    Text("Motivo: ${dispute.reason}")
                    Text("Estado: ${dispute.status.name}")
                }
            }
        }
        Button(
            onClick = { nav.navigate("dispute_create") },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Levantar disputa")
        }
    }
}
