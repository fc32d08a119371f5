package app.ui.dispute

import androidx.compose.runtime.MutableState

/**
 * Writes an input value into [state]; [kind] selects how text input is cleaned up first.
 */
class StateUpdater(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Each branch casts its input, so a value of the wrong type throws ClassCastException.
        // Unlisted kinds expect a String.
        when (kind) {
            1, 2, 3, 4 -> state.value = p1 as Boolean
            5 -> state.value = p1
            8, 10, 12, 13 -> state.value = (p1 as String).trim()
            // Digits only, at most six of them
            9, 14, 15 -> state.value = (p1 as String).filter { it.isDigit() }.take(6)
            // Decimal number input
            11 -> state.value = (p1 as String).filter { it.isDigit() || it == '.' }
            else -> state.value = p1 as String
        }
    }
}
