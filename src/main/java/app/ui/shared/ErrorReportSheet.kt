/*
 * Shows a modal bottom sheet for the current ErrorEventStore event, and renders nothing when there
 * is none. The sheet body receives the event, a coroutine scope, a report repository and an
 * editable note, all set up here. Dismissing the sheet calls ErrorEventStore.clear().
 */
package app.ui.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.ServerErrorReportsRepository

/** Offers the error published last (ErrorEventStore) for a report until it is sent or dismissed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ErrorReportSheet() {
    // Everything below depends on this read. With no event the composable returns before it
    // creates any state or sheet.
    val event = ErrorEventStore.errorEvent.value ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered without a key, so recompositions while the sheet is shown reuse one repository.
    val repository = remember { ServerErrorReportsRepository(context) }
    // Keyed on the event, so a newly published event starts with an empty note instead of the text
    // typed for the previous one.
    val note = remember(event) { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = { ErrorEventStore.clear() }) {
        ErrorReportSheetContent(event, scope, repository, note)
    }
}

/** The report sheet's words: the note's label and its two buttons. */
internal object ComposableLambdaHolderF {
    /**
     * Held as vals of an object, so every read returns the same lambda instance instead of a new
     * one per recomposition.
     */
    val lambda8: @Composable () -> Unit = { Text("Comentario") }
    val lambda9: @Composable RowScope.() -> Unit = { Text("Enviar reporte") }
    val lambda10: @Composable RowScope.() -> Unit = { Text("Descartar") }
}
