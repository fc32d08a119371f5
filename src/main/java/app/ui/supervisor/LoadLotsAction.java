/*
 * Click action for the lot commands. classId picks reopen (0), revoke assignment (1) or close (any
 * other value). Each branch resets the same three states and then launches its own coroutine with
 * the same arguments.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.lots.FirebaseFunctionsRepository;

public final class LoadLotsAction implements kotlin.jvm.functions.Function0 {
    public final MutableState $active$delegate;
    public final MutableState $allLots$delegate;
    public final MutableState $breadcrumbText;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final int classId;
    public final FirebaseFunctionsRepository $screen;
    public final LotItem $params;

    /**
     * The first three states are assigned as breadcrumb, active and all lots, which differs from
     * their field order, so callers must pass them in this order.
     */
    public LoadLotsAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, kotlinx.coroutines.CoroutineScope coroutineScope, FirebaseFunctionsRepository firebaseFunctionsRepository, LotItem lotItem, int classId) {
        this.classId = classId;
        this.$breadcrumbText = mutableState;
        this.$active$delegate = mutableState2;
        this.$allLots$delegate = mutableState3;
        this.$scope = coroutineScope;
        this.$screen = firebaseFunctionsRepository;
        this.$params = lotItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch sets the breadcrumb state to true and clears the other two before
        // launching, so the UI changes before the coroutine runs.
        switch (this.classId) {
            case 0:
                this.$breadcrumbText.setValue(Boolean.TRUE);
                this.$active$delegate.setValue(null);
                this.$allLots$delegate.setValue(null);
                // The coroutine receives breadcrumb, repository, lot, all lots and active, in that
                // order.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReopenLotAction(this.$breadcrumbText, this.$screen, this.$params, this.$allLots$delegate, this.$active$delegate, null));
                break;
            case 1:
                this.$breadcrumbText.setValue(Boolean.TRUE);
                this.$active$delegate.setValue(null);
                this.$allLots$delegate.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RevokeAssignmentAction(this.$breadcrumbText, this.$screen, this.$params, this.$allLots$delegate, this.$active$delegate, null));
                break;
            default:
                this.$breadcrumbText.setValue(Boolean.TRUE);
                this.$active$delegate.setValue(null);
                this.$allLots$delegate.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CloseLotAction(this.$breadcrumbText, this.$screen, this.$params, this.$allLots$delegate, this.$active$delegate, null));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
