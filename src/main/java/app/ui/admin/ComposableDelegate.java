/*
 * Re-invokes one of four composables with two captured arguments, chosen by the variant, so it can
 * serve as a restart callback that takes a Composer and ignores its second argument.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import app.ui.common.ScreenScaffold;
import app.ui.payments.PaymentQrScreenKt;
import app.ui.shipment.ShipmentListKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    /**
     * Changed flags from the call that created this delegate, reused on every re-invocation.
     */
    public final int changed;

    /**
     * The parameter order is changed flags first, then first, then the variant, then second.
     */
    public ComposableDelegate(int i, Object obj, int i2, Object obj2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String str = (String) this.first;
                // changed | 1 sets the low bit so the callee recomposes rather than skipping; with
                // changed 6 the value becomes 7 before updateChangedFlags adjusts it.
                AdminMetricsComposables.MetricRow(str, this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                PaymentQrScreenKt.PaymentQrScreen(str2, str3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                PaddingValues paddingValues = (PaddingValues) this.first;
                Function0 function0 = (Function0) this.second;
                ScreenScaffold.Content(paddingValues, function0, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any variant other than 0, 1 and 2 renders the shipment list, with second cast to
            // List.
            default:
                NavController navController = (NavController) this.first;
                List list2 = (List) this.second;
                ShipmentListKt.ShipmentList(navController, list2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
