/*
 * Builds the body of a sheet that reports a detected error: a heading, the event's message, a text
 * field for extra user details, and two full-width buttons. The caller owns messageState, so the
 * typed text is kept outside this composable and passed on to the submit routine. The filled
 * button launches ErrorReportSubmitCoroutine in the given scope. The outlined button calls
 * ErrorEventStore.clear() directly and sends nothing.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.logging.ErrorEvent
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.ServerErrorReportsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ErrorReportSheetContent(
    form: ErrorEvent,
    scope: CoroutineScope,
    repository: ServerErrorReportsRepository,
    messageState: MutableState<String>
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
        Text("Se detectó un problema")
        Spacer(Modifier.height(8.dp))
        // Shows the event's own message, which is separate from the user's text typed below.
        Text(form.message)
        Spacer(Modifier.height(12.dp))

        OutlinedTextField(
            value = messageState.value,
            onValueChange = { messageState.value = it },
            label = ComposableLambdaHolderF.lambda8,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(12.dp))

        Button(
            onClick = { scope.launch { ErrorReportSubmitCoroutine(repository, form, messageState) } },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableLambdaHolderF.lambda9
        )
        Spacer(Modifier.height(8.dp))
        OutlinedButton(
            onClick = { ErrorEventStore.clear() },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableLambdaHolderF.lambda10
        )
        Spacer(Modifier.height(8.dp))
    }
}
