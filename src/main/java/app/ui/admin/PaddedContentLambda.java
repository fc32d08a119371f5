/*
 * Calls one of several padded content composables with the stored Context and PaddingValues. Kind
 * 0 shows the insights content, 1 the lot metrics, 2 the admin metrics, and every other value the
 * map screen. The two constructors take Context and PaddingValues in opposite order but store them
 * the same way, so either one gives identical behaviour.
 */
package app.ui.admin;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.map.MapScreenComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddedContentLambda implements Function2 {
    public final int kind;
    public final Context context;
    public final PaddingValues paddingValues;
    public final int changedBits;

    public PaddedContentLambda(Context context, PaddingValues paddingValues, int i, int i2) {
        this.kind = i2;
        this.context = context;
        this.paddingValues = paddingValues;
        this.changedBits = i;
    }

    /**
     * Differs from the constructor above only in the order of its first two parameters; the
     * changed mask and kind still come last.
     */
    public PaddedContentLambda(PaddingValues paddingValues, Context context, int i, int i2) {
        this.kind = i2;
        this.paddingValues = paddingValues;
        this.context = context;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Only dereferenced below: intValue() or getClass() throws NullPointerException on null,
        // but the value is discarded and changedBits supplies the mask.
        Integer changedFlags = (Integer) obj2;
        switch (i) {
            case 0:
                changedFlags.intValue();
                // Every branch passes the updated mask first, then context, padding and composer.
                // The screens in NavScreenContent2 take their mask after the composer instead.
                AdminInsightsScreenKt.InsightsPrivateContent(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.context, this.paddingValues, composer);
                break;
            case 1:
                changedFlags.intValue();
                AdminLotMetricsScreenKt.PrivateLotMetrics(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.context, this.paddingValues, composer);
                break;
            case 2:
                changedFlags.intValue();
                AdminMetricsComposables.AdminMetricsPrivate(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.context, this.paddingValues, composer);
                break;
            case 3:
                changedFlags.getClass();
                MapScreenComponents.mapScreen(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.context, this.paddingValues, composer);
                break;
            case 4:
                changedFlags.getClass();
                MapScreenComponents.mapScreen(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.context, this.paddingValues, composer);
                break;
            default:
                changedFlags.getClass();
                MapScreenComponents.mapScreen(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.context, this.paddingValues, composer);
                break;
        }
        return Unit.INSTANCE;
    }
}
