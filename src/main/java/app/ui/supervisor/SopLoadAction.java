package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.sop.LotSopRepository;

public final class SopLoadAction implements F4.a_2 {
    public final O4.D_2 $scope;
    public final MutableState $delivered$delegate;
    /**
     * Despite their names, $inTransit$delegate holds the LotItem and asientoId is a MutableState.
     */
    public final LotItem $inTransit$delegate;
    public final int classId;
    public final MutableState asientoId;
    public final LotSopRepository repository;

    public SopLoadAction(O4.D_2 coroutineScope, LotSopRepository sopRepository, LotItem lotItem, MutableState mutableState, MutableState mutableState2, int classId) {
        this.classId = classId;
        this.$scope = coroutineScope;
        this.repository = sopRepository;
        this.$inTransit$delegate = lotItem;
        this.$delivered$delegate = mutableState;
        this.asientoId = mutableState2;
    }

    @Override // F4.a_2
    public final Object invoke() {
        // The kinds differ only in which loader they launch: 0 for lot creation, 1 for
        // consolidation, any other for customs. No state is touched before the launch.
        switch (this.classId) {
            case 0:
                O4.E_2.v(this.$scope, null, new LotCreateChecklistLoader(this.repository, this.$inTransit$delegate, this.$delivered$delegate, this.asientoId, null), 3);
                break;
            case 1:
                O4.E_2.v(this.$scope, null, new ConsolidationChecklistLoader(this.repository, this.$inTransit$delegate, this.$delivered$delegate, this.asientoId, null), 3);
                break;
            default:
                O4.E_2.v(this.$scope, null, new CustomsChecklistLoader(this.repository, this.$inTransit$delegate, this.$delivered$delegate, this.asientoId, null), 3);
                break;
        }
        return s4.l_2.a;
    }
}
