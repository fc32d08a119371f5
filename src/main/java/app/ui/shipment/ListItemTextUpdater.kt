/*
 * Replaces one list entry with an edited copy of the given draft, assigning a new list so the
 * state changes: mode 0 writes digits into quantityText, any other mode writes description.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState

class ListItemTextUpdater(
    private val state: MutableState<List<ShipmentItemDraft>>,
    private val index: Int,
    private val item: ShipmentItemDraft,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                val list = state.value.toMutableList()
                // Keeps only digit characters, so "1a2 3" becomes "123".
                val digits = value.filter { it.isDigit() }
                list[index] = item.copy(quantityText = digits)
                state.value = list
            }

            else -> {
                val list = state.value.toMutableList()
                list[index] = item.copy(description = value)
                state.value = list
            }
        }
    }
}
