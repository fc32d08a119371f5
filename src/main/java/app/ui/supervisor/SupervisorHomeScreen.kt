/*
 * Builds the supervisor panel as a scrollable column: a title, an optional notice, one of two lot
 * cards and a button to the supervisor_lot route. The active lot sits in remembered state that
 * starts as null. A LaunchedEffect keyed on the session profile's id hands that state, the profile
 * and a ServerSupervisorLotRepository to LoadLotStateCoroutine. The null/non-null value of that
 * state picks which card is drawn. The invoke operator forwards to supervisorHome, so the object
 * can be called like a composable function.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerSupervisorLotRepository

/**
 * Home of the supervisor: the active lot's card, polled by LoadLotStateCoroutine, or the way to
 * create one, and the button to manage the lot. readOnly disables the actions; preview shows the
 * preview notice.
 */
object SupervisorHomeScreen {
    /**
     * Lets callers write SupervisorHomeScreen(nav) and passes every argument through unchanged.
     */
    @Composable
    operator fun invoke(nav: NavController, readOnly: Boolean = false, preview: Boolean = false) =
        supervisorHome(nav, readOnly, preview)

    @JvmStatic
    @Composable
    fun supervisorHome(nav: NavController, readOnly: Boolean = false, preview: Boolean = false) {
        val context = LocalContext.current
        val profile = AppSession.currentProfile()
        // Keyed on the context and built from the application context, so the repository holds no
        // activity reference and is rebuilt only when LocalContext changes.
        val repository = remember(context) { ServerSupervisorLotRepository(context.applicationContext) }
        // Null until the loader stores a lot, so the no-lot card is what shows on first
        // composition.
        val activeLot = remember { mutableStateOf<LotSummary?>(null) }
        // Only readOnly disables the buttons. The preview flag just adds the notice below the
        // title.
        val enabled = !readOnly

        // Keyed on the profile id: a new id cancels the running loader and starts another, and
        // leaving composition cancels it too, since it runs in this effect's scope.
        LaunchedEffect(profile.id) {
            LoadLotStateCoroutine(this, profile, repository, activeLot)
        }

        Column(
            modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("Panel Supervisor", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            if (preview) {
                Text("Vista previa: acciones deshabilitadas.", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
            }
            // Read once so the check and the card below use the same lot.
            val lot = activeLot.value
            if (lot != null) {
                // The card content is obtained as a function, then called with the card's
                // ColumnScope as receiver.
                ElevatedCard(
                    colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                    modifier = Modifier.fillMaxWidth(),
                ) { ActiveLotCardContent(lot, enabled, nav)(this) }
            } else {
                ElevatedCard(modifier = Modifier.fillMaxWidth()) { NoActiveLotCardContent(enabled, nav)(this) }
            }
            // With readOnly the button stays visible but disabled.
            FilledTonalButton(
                onClick = { nav.navigate("supervisor_lot") },
                enabled = enabled,
                modifier = Modifier.fillMaxWidth(),
            ) { ManageBatchButtonContent() }
        }
    }

    /** One figure of the active lot's card: who delivers it. */
    @Composable
    fun lotKpiItem(label: String) {
        // The caption is the fixed text Delivery and only the value line takes the label. Both
        // lines use onPrimaryContainer to match the active lot card.
        Column {
            Text("Delivery", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onPrimaryContainer)
            Text(label, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onPrimaryContainer)
        }
    }
}
