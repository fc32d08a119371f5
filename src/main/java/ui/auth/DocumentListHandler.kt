/*
 * One handler with the shape of a lambda, whose behaviour is chosen by kind. Kinds 0 and 1 store a
 * Uri argument and set expanded to false. Kind 2 fills a LazyListScope from the two states. Any
 * other kind stores a String argument.
 */
package ui.auth

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.chat.ListIndexAccessor
import app.ui.chat.LazyItemContent
import app.ui.chat.HeaderItemContent

@Suppress("UNCHECKED_CAST")
class DocumentListHandler(
    selected: MutableState<*>,
    expanded: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * These casts are unchecked, so a state holding another type is not rejected here, and the
     * mismatch only surfaces where a value is later read as its real type.
     */
    private val selectedState = selected as MutableState<Any?>
    private val expandedState = expanded as MutableState<Any?>

    override fun invoke(v1: Any?) {
        when (kind) {
            0, 1 -> {
                (v1 as? Uri)?.let {
                    selectedState.value = it
                    expandedState.value = false
                }
            }
            2 -> {
                // For kind 2 the two states take different roles: selectedState may hold a header
                // string, and expandedState must hold a List. A null or non-string header only
                // skips the header item, but a non-list value throws ClassCastException.
                val scope = v1 as LazyListScope
                val header = selectedState.value as? String
                if (header != null) scope.item(content = HeaderItemContent(header, 2))
                val list = expandedState.value as List<*>
                scope.items(list.size, null, ListIndexAccessor(list, 5)) { index -> LazyItemContent(list, 2)(this, index, null, null) }
            }
            else -> {
                selectedState.value = v1 as String
                expandedState.value = false
            }
        }
    }
}
