/*
 * Recomposition callback for one of two padded screens. classId picks which screen is drawn again
 * with the captured padding and change flags.
 */
package app.ui.supervisor;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PaddedContentLambda implements kotlin.jvm.functions.Function2 {
    public final PaddingValues $padding;
    public final int $$changed;
    public final int classId;

    public PaddedContentLambda(PaddingValues paddingValues, int changed, int classId) {
        this.classId = classId;
        this.$padding = paddingValues;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // classId 0 redraws SupervisorMetricsScreen and any other value redraws
        // SupervisorUsersScreen. In both branches the second argument is only cast.
        switch (this.classId) {
            case 0:
                ((Integer) obj2).getClass();
                SupervisorMetricsScreenKt.SupervisorMetricsScreen(this.$padding, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                ((Integer) obj2).getClass();
                SupervisorUsersScreenKt.SupervisorUsersScreen(this.$padding, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
