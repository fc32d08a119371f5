/*
 * Renders one saved-account row, with the account email and a formatted last-used time on the left
 * and two buttons on the right. The filled button runs a ReceptionOtpSection built from the
 * repositories, navigation and form states, and the outlined button runs an OutlinedSessionAction.
 * Both handlers are created inside remember, so recompositions reuse them until one of their keys
 * changes.
 */
package ui.auth

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository
import com.briteren.app.data.repository.ServerSessionMetadataRepository
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
public fun ColumnScope.SessionCardContent(
    session: QuickLoginAccount,
    scope: CoroutineScope,
    host: RequestOtpAction,
    authRepository: AuthRepository,
    roleAccessRepository: ServerRoleAccessRepository,
    lotInviteRepository: ServerLotInviteRepository,
    sessionMetadataRepository: ServerSessionMetadataRepository,
    context: Context,
    navController: NavController,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    enabled: Boolean,
    pendingState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
): Unit {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the buttons leave, so a long email wraps
        // instead of pushing the buttons out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = session.email,
                style = MaterialTheme.typography.bodyMedium
            )
            var lastUsedText: String
            // lastUsed is taken as epoch milliseconds; zero or a negative value shows N/D instead
            // of a 1970 date.
            if (session.lastUsed > 0L) {
                try {
                    // The pattern has no year and uses the default locale and time zone, so a
                    // value for March 5 at 14:07 local time shows as 03-05 14:07.
                    lastUsedText = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(session.lastUsed))
                }
                catch (e: Throwable) {
                    // Any formatting failure falls back to the same N/D text used for a missing
                    // time.
                    lastUsedText = "N/D"
                }
            }
            else {
                lastUsedText = "N/D"
            }
            Text(
                text = "Último uso: $lastUsedText",
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The MutableState arguments are not keys, so the handler keeps the state objects it
            // was built with until one of the listed keys changes.
            val onLogin = remember(scope, host, authRepository, roleAccessRepository, lotInviteRepository, sessionMetadataRepository, context, navController, session, enabled) {
                ReceptionOtpSection(host, session, scope, context, emailState, passwordState, pendingState, loadingState, navController, authRepository, lotInviteRepository, roleAccessRepository, sessionMetadataRepository, enabled)
            }
            // Passing the remembered handler as onClick requires ReceptionOtpSection to be usable
            // as a () -> Unit.
            Button(
                onClick = onLogin,
                content = ComposableLambdaHolder.buttonContent
            )
            // Keyed on context, session and enabled, so this handler is kept across recompositions for
            // the same account and state.
            val onOutlinedClick = remember(context, session, enabled) {
                OutlinedSessionAction(context, session, loadingState, enabled)
            }
            OutlinedButton(
                onClick = onOutlinedClick,
                content = ComposableLambdaHolder.outlinedButtonContent
            )
        }
    }
}
