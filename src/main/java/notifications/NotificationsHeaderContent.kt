/*
 * Builds the header item at the top of the notifications list: a column holding a row of two
 * buttons, followed by an error line shown only when errorMessage holds text. Each layout node is
 * created on first insertion and reused afterwards, with its measure policy, composition locals
 * and key hash pushed into it before its modifier is materialized. Both buttons get remembered
 * HeaderButtonClick handlers built from the same scope, repository, profile and states but in
 * different argument orders. The outlined button is disabled while busy is true. Group starts and
 * ends must stay balanced.
 */
package notifications

import androidx.compose.animation.LayoutOutlines
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ArrangementOutlines
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import node.NodeUpdates
import ui.auth.ButtonLabelLambda

@Suppress("UNCHECKED_CAST")
internal class NotificationsHeaderContent(private val coroutineScope: CoroutineScope, private val repository: ServerNotificationsFeedRepository, private val profile: UserProfile, private val loading: MutableState<List<NotificationFeedItem>>, private val errorMessage: MutableState<String?>, private val busy: MutableState<Boolean>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        // The body is skipped only when the composer is skipping and the change flags report
        // nothing changed for this item.
        if ((`$changed` and 17) != 16 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1488133430, `$changed`, -1, "com.briteren.app.ui.notifications.NotificationsScreen.<anonymous>.<anonymous>.<anonymous> (NotificationsScreen.kt:71)")
            }
            val arrangement: Arrangement = Arrangement
            // The same 8f sets the column's gap, the row's padding and the error text's horizontal
            // padding, and is also handed to the row arrangement, so changing it moves all of
            // them.
            val spacing = 8f
            val vertical: Arrangement.HorizontalOrVertical = arrangement.spacedBy(Dp(spacing))
            `$composer`.startReplaceableGroup(-483455358)
            val modifierCompanion: Modifier.Companion = Modifier
            val alignment: Alignment.Companion = Alignment

            // Column node holding the button row and the error text
            val columnPolicy: MeasurePolicy = LayoutOutlines.columnPolicy(alignment, vertical, `$composer`, 6, -1323940314)
            // The composite key hash identifies this position in the composition and is written
            // into the node only when it differs from the remembered one.
            val columnKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val columnLocals: CompositionLocalMap = `$composer`.currentCompositionLocalMap
            val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode
            val columnConstructor = nodeCompanion.Constructor
            val columnMaterializer = LayoutKt.modifierMaterializerOf(modifierCompanion)
            if (`$composer`.applier == null) {
                invalidApplier()
            }
            `$composer`.startReusableNode()
            // On first composition a new layout node is created from the constructor; on
            // recomposition the existing node at this position is reused.
            if (`$composer`.inserting) `$composer`.createNode(columnConstructor) else `$composer`.useNode()
            val columnComposer: Composer = Updater.constructor_impl(`$composer`)
            val setColumnKeyHash = NodeUpdates.setPolicyAndLocals(nodeCompanion, columnComposer, columnPolicy, columnComposer, columnLocals)
            // Writing the hash only on insert or when the remembered value differs avoids
            // rewriting an unchanged node on every recomposition.
            if (columnComposer.inserting || columnComposer.rememberedValue() != columnKeyHash) {
                NodeUpdates.applyKeyHash(columnKeyHash, columnComposer, columnKeyHash, setColumnKeyHash)
            }
            // Runs after the policy and hash are set, then opens the group in which the column's
            // children are emitted.
            NodeUpdates.materializeAndStartGroup(`$composer`, columnMaterializer, `$composer`, 0, 2058660585)
            val columnScope = ColumnScopeInstance

            // Row node holding both buttons
            val rowModifier: Modifier = modifierCompanion.padding(Dp(spacing))
            // The row repeats the column's node steps with its own policy, 8dp padding and key
            // hash, nested inside the column's content group.
            val rowPolicy: MeasurePolicy = LayoutOutlines.rowPolicy(alignment, ArrangementOutlines.rowArrangement(spacing, arrangement, `$composer`, 693286680), `$composer`, 6, -1323940314)
            val rowKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val rowLocals: CompositionLocalMap = `$composer`.currentCompositionLocalMap
            val rowConstructor = nodeCompanion.Constructor
            val rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier)
            if (`$composer`.applier == null) {
                invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) `$composer`.createNode(rowConstructor) else `$composer`.useNode()
            val rowComposer: Composer = Updater.constructor_impl(`$composer`)
            val setRowKeyHash = NodeUpdates.setPolicyAndLocals(nodeCompanion, rowComposer, rowPolicy, rowComposer, rowLocals)
            if (rowComposer.inserting || rowComposer.rememberedValue() != rowKeyHash) {
                NodeUpdates.applyKeyHash(rowKeyHash, rowComposer, rowKeyHash, setRowKeyHash)
            }
            NodeUpdates.materializeAndStartGroup(`$composer`, rowMaterializer, `$composer`, 0, 2058660585)
            val rowScope = RowScopeInstance

            `$composer`.startReplaceableGroup(-1107154081)
            // Only the scope, repository and profile are compared; the three states are not, so a
            // remembered handler keeps the state objects it was first built with.
            val buttonInputsChanged: Boolean = `$composer`.changedInstance(coroutineScope) or `$composer`.changedInstance(repository) or `$composer`.changed(profile)
            var buttonClick: Any? = `$composer`.rememberedValue()
            if (buttonInputsChanged || buttonClick == Composer.Empty) {
                // The filled button's handler receives loading, errorMessage, profile and busy in
                // this order; the outlined button's handler below receives profile, busy,
                // errorMessage and loading.
                buttonClick = HeaderButtonClick(coroutineScope, repository, loading, errorMessage, profile, busy)
                `$composer`.updateRememberedValue(buttonClick)
            }
            `$composer`.endReplaceableGroup()
            // Shows the filled button with its remembered handler and the shared buttonContent
            // label.
            ButtonKt.Button(buttonClick as Function0<Unit>, null, false, null, null, null, null, null, null, NotificationsComposables.buttonContent, `$composer`, 805306368, 510)

            // Reading busy.value here ties the outlined button's enabled state to busy, so it
            // turns off while busy is true and back on when it clears.
            val outlinedEnabled: Boolean = !busy.value
            `$composer`.startReplaceableGroup(-1107148725)
            val outlinedInputsChanged: Boolean = `$composer`.changedInstance(coroutineScope) or `$composer`.changedInstance(repository) or `$composer`.changed(profile)
            var outlinedClick: Any? = `$composer`.rememberedValue()
            if (outlinedInputsChanged || outlinedClick == Composer.Empty) {
                outlinedClick = HeaderButtonClick(coroutineScope, repository, profile, busy, errorMessage, loading)
                `$composer`.updateRememberedValue(outlinedClick)
            }
            `$composer`.endReplaceableGroup()
            // The label lambda is built from busy as well, so the label and the enabled state read
            // the same state.
            ButtonKt.OutlinedButton(outlinedClick as Function0<Unit>, null, outlinedEnabled, null, null, null, null, null, null, composableLambda(`$composer`, 1801318270, true, ButtonLabelLambda(busy, 4)), `$composer`, 805306368, 506)
            // These closing calls must pair with the group and node starts made for the row, in
            // reverse order.
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()

            // The message is read once into a local, so the null check and the text use the same
            // value.
            val message: String? = errorMessage.value
            `$composer`.startReplaceableGroup(766007898)
            // With no message, nothing is emitted inside this group, so the column holds only the
            // row.
            if (message != null) {
                val errorColor: Long = MaterialTheme.INSTANCE.getColorScheme(`$composer`, MaterialTheme.`$stable`).getError_0d7_KjU()
                TextKt.Text__4IGK_g(message, modifierCompanion.padding(horizontal = Dp(spacing)), errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 48, 0, 131064)
            }
            // traceEventEnd is gated on the result of finishLayout, not on isTraceInProgress as at
            // the start of the body.
            if (NodeUpdates.finishLayout(`$composer`)) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
