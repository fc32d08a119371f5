/*
 * Shows admin user counts, which a Unit-keyed effect refreshes every ten seconds while the
 * composable stays in composition. The effect writes loading, error and counts into remembered
 * state, and the column reads that state. A success clears any error, so the display recovers on
 * the next good poll.
 */
package app.ui.shell

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.UsersRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
internal fun AdminUserStats() {
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val stats = remember { mutableStateOf<AdminCounts?>(null) }
    val repository = usersRepository()

    // Polls the user list every 10 seconds while the effect is active.
    LaunchedEffect(Unit) {
        // Loading is set true only once, before the first poll. Later polls leave the previous
        // counts on screen while they run.
        loading.value = true
        error.value = null
        while (isActive) {
            // Pending means unverified and active, and rejected means any inactive user. For
            // example, users (verified, active), (unverified, active) and (unverified, inactive)
            // give total 3, pending 1, verified 1, rejected 1. A verified inactive user counts as
            // both verified and rejected.
            runCatching { repository.listUsers() }
                .onSuccess { users ->
                    stats.value = AdminCounts(
                        users.size,
                        users.count { !it.isVerified && it.isActive },
                        users.count { it.isVerified },
                        users.count { !it.isActive }
                    )
                    error.value = null
                    loading.value = false
                }
                .onFailure {
                    // The stats are kept, but error is checked before stats below, so the message
                    // hides the old counts until a success clears it.
                    error.value = "Usuarios: sin acceso"
                    loading.value = false
                }
            // The delay suspends cancellably, so leaving composition also ends the loop here.
            delay(10_000)
        }
    }

    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = "Usuarios", style = MaterialTheme.typography.titleSmall)
        when {
            loading.value -> LinearProgressIndicator(modifier = Modifier.padding(top = 6.dp))
            error.value != null -> Text(
                text = error.value ?: "Usuarios: sin acceso",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.error
            )
            stats.value != null -> {
                val s = stats.value!!
                Text(
                    text = "Total: ${s.total} · Pend: ${s.pending} · Ver: ${s.verified} · Rech: ${s.rejected}",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            else -> Text(
                text = "Sin datos",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/** The users repository of the app, for the composable that asks. */
@Composable
private fun usersRepository(): UsersRepository {
    val context = LocalContext.current
    // Keyed on context, one repository is kept across recompositions rather than requested from
    // the provider each time.
    return remember(context) { RepositoryProvider.users(context) }
}
