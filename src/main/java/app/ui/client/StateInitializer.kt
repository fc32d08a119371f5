/*
 * Returns one value per kind when invoked. Kinds 0 to 6 return a new mutable state: an empty
 * string for 0 and 2, false for 3, and true for the rest. Kinds 7 and above act on shared objects
 * and return Unit.
 */
package app.ui.client

import androidx.compose.runtime.mutableStateOf
import com.briteren.app.data.AppSession
import app.map.MapScreenComponents
import app.logging.ErrorEventStore

private class StateInitializer(
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> mutableStateOf("")
            1 -> mutableStateOf(true)
            2 -> mutableStateOf("")
            3 -> mutableStateOf(false)
            4 -> mutableStateOf(true)
            5 -> mutableStateOf(true)
            6 -> mutableStateOf(true)
            // The tile source is read and its value dropped. Kind 8 sets location consent to
            // false, and 9 or any other kind sets the error event to null.
            7 -> {
                MapScreenComponents.voyagerTileSource
                Unit
            }
            8 -> {
                AppSession.locationConsent.value = false
                Unit
            }
            9 -> {
                ErrorEventStore.errorEvent.value = null
                Unit
            }
            else -> {
                ErrorEventStore.errorEvent.value = null
                Unit
            }
        }
    }
}
