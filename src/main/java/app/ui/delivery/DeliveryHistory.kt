/*
 * Shows the delivery user's finished shipment history in a padded lazy column with 8 dp between
 * items. The loaded list and any error message live in remembered state. They are filled by
 * loadHistory and passed to DocumentListHandler, which supplies the column's content.
 */
package app.ui.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment
import ui.auth.DocumentListHandler

@Composable
fun DeliveryHistoryScreen(padding: PaddingValues) {
    val profile = AppSession.currentProfile()
    val repository = remember { RepositoryProvider.shipments() }
    val historyState = remember { mutableStateOf<List<Shipment>>(emptyList()) }
    val errorState = remember { mutableStateOf<String?>(null) }
    // Keyed on the profile id, so a profile change cancels the running load and starts a new one.
    LaunchedEffect(profile.id) {
        loadHistory(errorState, historyState, repository, profile)
    }
    LazyColumn(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = DocumentListHandler(errorState, historyState, 2)
    )
}
