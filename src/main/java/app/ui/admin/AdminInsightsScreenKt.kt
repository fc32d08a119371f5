/*
 * Shows the admin insights screen: a role check lets only the ADMIN role through, and then a
 * config flag picks one of two loading paths. The Firebase path reads the 20 newest insight
 * documents from Firestore as raw field maps. The private path hands three state holders to a
 * loader that fills them through the private server client. Both paths load once when first
 * composed and show each result as a card in a scrolling column, with an empty-state message and
 * an error line.
 */
@file:JvmName("AdminInsightsScreenKt")

package app.ui.admin

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerApiClient
import app.config.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

@Composable
fun AdminInsightsFirebase(values: PaddingValues) {
    val firestore = remember { FirebaseFirestore.getInstance() }
    // Holds raw field maps. Documents whose data is null are dropped by mapNotNull, so the list
    // can be shorter than the 20 fetched.
    var insights by remember { mutableStateOf<List<Map<String, Any>>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the query runs once when this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            insights = firestore.collection("insights")
                .orderBy("weekStart", Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .await()
                .documents
                .mapNotNull { it.data }
        } catch (e: CancellationException) {
            // Rethrown so that leaving the screen cancels the coroutine normally, instead of the
            // cancellation being shown as a load error.
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Error al cargar insights."
        }
    }

    Column(
        modifier = Modifier
            .padding(values)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Insights IA", style = MaterialTheme.typography.titleLarge)
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // There is no loading flag on this path, so this empty message also shows while the query
        // is still pending and after a failed load.
        if (insights.isEmpty()) {
            Text("Sin insights todavia.")
        } else {
            insights.forEach { insight ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    InsightCardContent(data = insight)
                }
            }
        }
    }
}

@Composable
fun AdminInsightsPrivate(values: PaddingValues, context: android.content.Context) {
    // remember keeps one client for the life of this composition instead of building a new one on
    // every recomposition.
    val client = remember { PrivateServerApiClient(context) }
    // The MutableState objects themselves are passed to the loader so it can write to them; the
    // delegated vals only read them for the UI.
    val loadingState = remember { mutableStateOf(true) }
    val loading by loadingState
    val itemsState = remember { mutableStateOf<List<InsightItem>>(emptyList()) }
    val items by itemsState
    val errorState = remember { mutableStateOf<String?>(null) }
    val error by errorState

    // The loader clears the spinner after either outcome, so it never stays up once the request
    // returns.
    LaunchedEffect(Unit) {
            MetricsInsightsLoader(loadingState, client, itemsState, errorState)(this)
    }

    Column(
        modifier = Modifier
            .padding(values)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Insights", style = MaterialTheme.typography.titleLarge)
        if (loading) {
            androidx.compose.material3.CircularProgressIndicator()
        } else {
            // The error line and the empty message can both appear if a failed load leaves items
            // empty.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (items.isEmpty()) {
                Text("Sin datos suficientes para generar insights.")
            } else {
                items.forEach { item ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        AdminInsightCardContent(insight = item)
                    }
                }
            }
        }
    }
}

@Composable
fun AdminInsightsScreen(values: PaddingValues) {
    // Non-admins get only this message and the early return below, so neither loading path is
    // composed and no request is made.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(
            modifier = Modifier
                .padding(values)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text("Solo admin puede ver insights.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    val context = LocalContext.current
    // Checked on every composition; each branch keeps its own remembered state.
    if (AppConfig.isPrivateProvider) {
        AdminInsightsPrivate(values = values, context = context)
    } else {
        AdminInsightsFirebase(values = values)
    }
}
