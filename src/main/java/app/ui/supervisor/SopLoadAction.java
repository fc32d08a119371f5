/*
 * Click action that loads one checklist for a lot. classId picks lot creation (0), consolidation
 * (1) or customs (any other value). Each branch launches its own loader in the scope with the same
 * repository, lot and two states. Unlike the other actions it does not reset any state before
 * launching.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.sop.LotSopRepository;

public final class SopLoadAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState $delivered$delegate;
    public final LotItem $inTransit$delegate;
    public final int classId;
    public final MutableState asientoId;
    public final LotSopRepository repository;

    /**
     * The LotItem is stored in $inTransit$delegate and the first state in $delivered$delegate. The
     * second state goes to asientoId.
     */
    public SopLoadAction(kotlinx.coroutines.CoroutineScope coroutineScope, LotSopRepository sopRepository, LotItem lotItem, MutableState mutableState, MutableState mutableState2, int classId) {
        this.classId = classId;
        this.$scope = coroutineScope;
        this.repository = sopRepository;
        this.$inTransit$delegate = lotItem;
        this.$delivered$delegate = mutableState;
        this.asientoId = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The action returns right after the launch and does not wait for the loader to finish.
        switch (this.classId) {
            case 0:
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LotCreateChecklistLoader(this.repository, this.$inTransit$delegate, this.$delivered$delegate, this.asientoId, null));
                break;
            case 1:
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConsolidationChecklistLoader(this.repository, this.$inTransit$delegate, this.$delivered$delegate, this.asientoId, null));
                break;
            default:
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CustomsChecklistLoader(this.repository, this.$inTransit$delegate, this.$delivered$delegate, this.asientoId, null));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
