/*
 * Draws one card in a lazy list of open lots. It decides from the user profile whether the lot can
 * be selected and whether it is already the user's lot. It then hands the card body to
 * OpenLotCardContent, together with the shared selection, attempt and message states.
 */
package app.ui.client

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.model.UserProfile

private class OpenLotItem(
    private val lots: List<FirebaseFunctionsRepository.OpenLot>,
    private val profile: UserProfile,
    private val selectedLotState: MutableState<String?>,
    private val attemptState: MutableState<Int>,
    private val messageState: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the lots list, or this lookup throws.
        val lot = lots[index]
        val alreadyInLot = profile.lotId == lot.lotId
        // Only CLIENT users who have no lot, or who are already in this lot, may select it. For
        // example, a client in lot A sees lot B as not selectable.
        val canSelect = profile.role == "CLIENT" && (profile.lotId.isNullOrBlank() || alreadyInLot)
        val isSelected = selectedLotState.value == lot.lotId
        Card(modifier = Modifier.fillMaxWidth()) {
            OpenLotCardContent(
                lot = lot,
                canSelect = canSelect,
                isSelected = isSelected,
                selectedLotState = selectedLotState,
                attemptState = attemptState,
                messageState = messageState,
                alreadyInLot = alreadyInLot,
                profile = profile
            )
        }
    }
}
