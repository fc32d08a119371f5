/*
 * Writes a value into a shared state, casting to Boolean for mode 8 and String otherwise, so a
 * mismatched type throws.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState

class StringStateSetter(
    private val state: MutableState<Any?>,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            8 -> state.value = value as Boolean
            else -> state.value = value as String
        }
    }
}
