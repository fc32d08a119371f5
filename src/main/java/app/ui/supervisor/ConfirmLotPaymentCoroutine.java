package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.google.firebase.firestore.FirebaseFirestore;

import app.ui.admin.SnapshotCallback2;

/**
 * This coroutine looks up confirmed payments for the current lot. Despite its name,
 * $offlineEnabled is the Firestore instance the query runs on.
 */
public final class ConfirmLotPaymentCoroutine extends y4.i_2 implements F4.e_2 {
    public final MutableState $errorState;
    public final MutableState $loadingState;
    public final FirebaseFirestore $offlineEnabled;
    public final MutableState $suspendResult;

    public ConfirmLotPaymentCoroutine(MutableState mutableState, FirebaseFirestore firebaseFirestore, MutableState mutableState2, MutableState mutableState3, w4.d_2 continuation) {
        super(2, continuation);
        this.$loadingState = mutableState;
        this.$offlineEnabled = firebaseFirestore;
        this.$suspendResult = mutableState2;
        this.$errorState = mutableState3;
    }

    @Override
    public final w4.d_2 create(Object obj, w4.d_2 continuation) {
        // Each new instance copies the same three states and the Firestore instance.
        return new ConfirmLotPaymentCoroutine(this.$loadingState, this.$offlineEnabled, this.$suspendResult, this.$errorState, continuation);
    }

    @Override // F4.e_2
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy is made through create and run at once. The caller always gets the shared
        // return value, not any query result.
        ConfirmLotPaymentCoroutine coroutine = (ConfirmLotPaymentCoroutine) create((O4.D_2) obj, (w4.d_2) obj2);
        s4.l_2 unit = s4.l_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x4.a_2 suspended = x4.a_2.COROUTINE_SUSPENDED;
        g5.d_2.p(obj);
        // Despite its name, $loadingState holds the lot id as a string. A null id means no lot, so
        // nothing is queried.
        final String str = (String) this.$loadingState.getValue();
        if (str == null) {
            return s4.l_2.a;
        }
        // The query on payments uses the lot id, the CONFIRMED status and confirmedAt. Results and
        // errors go through SnapshotCallback2 with kind 4.
        this.$offlineEnabled.a("payments").i(str, "lotId").i("CONFIRMED", "status").e("confirmedAt").a(new SnapshotCallback2(this.$suspendResult, this.$errorState, 4));
        return s4.l_2.a;
    }
}
