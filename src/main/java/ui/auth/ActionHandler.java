/*
 * Runs one of six click actions picked by an integer variant fixed at construction. Each branch
 * casts the three untyped captured values to the types it needs. The branches start a coroutine,
 * start the scan launcher, copy values into Compose MutableState holders, or pass an address to
 * openMaps. invoke always returns Unit. A value of the wrong type fails its cast when the click
 * runs, not when the handler is built.
 */
package ui.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import app.ui.shipment.ShipmentDetailKt;
import app.ui.supervisor.ShipmentRow;
import com.briteren.app.data.repository.AuthRepository;
import com.briteren.app.model.Shipment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

// Shared click handler; the meaning of the three captured values depends on the variant.
public final class ActionHandler implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 4 have their own cases, and every other value runs
     * the default case.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Values are stored by position with the variant last, so each caller must pass them in the
     * order its branch casts them.
     */
    public ActionHandler(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // launch returns at once with EmptyCoroutineContext and DEFAULT start, so
                // LogoutCoroutine runs in the scope held in first and invoke does not wait for it
                // to finish.
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.first, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LogoutCoroutine((AuthRepository) this.second, (NavController) this.third, null));
                return Unit.INSTANCE;
            case 1:
                {
                    ((MutableState) this.first).setValue(null);
                    ((MutableState) this.second).setValue(null);
                    // The two states are set to null before the launch, so neither still holds the
                    // previous value when the launcher returns.
                    androidx.activity.result.ActivityResultLauncher scanLauncher = (androidx.activity.result.ActivityResultLauncher) this.third;
                    w3.u options = new w3.u();
                    HashMap extras = options.a;
                    // Both extras go into the map held in field a of the options object, and field
                    // b gets a one-element list holding QR_CODE.
                    extras.put("PROMPT_MESSAGE", "Escanea el QR");
                    extras.put("BEEP_ENABLED", Boolean.TRUE);
                    options.b = Arrays.asList(new String[]{"QR_CODE"});
                    scanLauncher.launch(options);
                    return Unit.INSTANCE;
                }
            // Cases 2 and 3 follow one pattern: copy the captured value in first or second into
            // one state, then write false to the state in third.
            case 2:
                ((MutableState) this.second).setValue((Shipment) this.first);
                ((MutableState) this.third).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                ((MutableState) this.first).setValue((String) this.second);
                ((MutableState) this.third).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                {
                    Context context = (Context) this.first;
                    Iterable parts = t4.r.R(new String[]{(String) this.second, (String) this.third});
                    // Keep only the address parts that are not blank.
                    ArrayList nonBlankParts = new ArrayList<>();
                    // Example: with second "Av. 1" and third "  ", the loop drops the blank string
                    // and only "Av. 1" goes to t4.q.w0 with the separator ", ". If both are blank,
                    // the list passed on is empty.
                    for (Object part : parts) {
                        if (!kotlin.text.StringsKt.isBlank((String) part)) {
                            nonBlankParts.add(part);
                        }
                    }
                    ShipmentDetailKt.openMaps(context, t4.q.w0(nonBlankParts, ", ", null, null, null, 62));
                    return Unit.INSTANCE;
                }
            // Variant 5, or any value outside 0 to 4, lands here. Unlike cases 2 and 3, it writes
            // true to the state in third, taking the status from the ShipmentRow in second.
            default:
                ((MutableState) this.first).setValue(((ShipmentRow) this.second).status);
                ((MutableState) this.third).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
