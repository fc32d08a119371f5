/*
 * Re-invokes one of eight text-taking composables with the stored text and flags, picked by mode,
 * in the Function2 of Composer and int shape Compose uses for a restart callback. Each case sets
 * the low bit of the stored flags and passes them through updateChangedFlags before calling the
 * target, so the call reruns with the original caller's flags. The int argument is checked but its
 * value is ignored.
 */
package app.ui.delivery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import shared.UiSupport;
import roles.RoleSelectComponents;
import app.map.MapScreenComponents;
import app.trips.BillingScreenKt;
import app.ui.supervisor.DeliveryShipmentsScreenKt;
import chips.ChipComponents;
import kotlin.Unit;

public final class ScreenContentWrapper implements Function2 {

    public final int mode;
    public final String text;
    /**
     * Changed flags captured from the original call; every invoke reuses them instead of the
     * argument.
     */
    public final int changed;

    /**
     * Arguments run text, flags, mode, while the targets take composer, flags, text.
     */
    public ScreenContentWrapper(final String str, final int i2, final int i5) {
        this.mode = i5;
        this.text = str;
        this.changed = i2;
    }

    @Override
    public final Object invoke(final Object obj, final Object arg1) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) arg1).intValue();
                DeliveryShipmentsKt.lotKpiItem(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Number) arg1).intValue();
                MapScreenComponents.statusPill(composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            case 2: {
                Composer composer3 = (Composer) obj;
                ((Number) arg1).intValue();
                BillingScreenKt.ChipLabel(composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            case 3: {
                Composer composer4 = (Composer) obj;
                ((Number) arg1).intValue();
                BillingScreenKt.settlementKpiCard(composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            case 4: {
                Composer composer5 = (Composer) obj;
                ((Number) arg1).intValue();
                UiSupport.labelText(composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            case 5: {
                Composer composer6 = (Composer) obj;
                ((Number) arg1).intValue();
                RoleSelectComponents.roleChip(composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            case 6: {
                Composer composer7 = (Composer) obj;
                ((Number) arg1).intValue();
                ChipComponents.chipLabel(composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
            default: {
                Composer composer8 = (Composer) obj;
                // The last case only dereferences the argument to reject null, without requiring a
                // Number.
                arg1.getClass();
                DeliveryShipmentsScreenKt.AssignedClientMapCard(composer8, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.text);
            }
                return Unit.INSTANCE;
        }
    }
}
