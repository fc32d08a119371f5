/*
 * Keeps one live Firestore query on the lot id held in a state and sends each snapshot to the rows
 * and error states through a SnapshotCallback2. Each run reads the current lot id and removes the
 * listener left by an earlier run. It then registers a new listener only when the id is not null.
 * The body never suspends, so a launch finishes in a single pass and the listener goes on
 * delivering updates after the coroutine ends.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import app.ui.admin.SnapshotCallback2;

/**
 * This coroutine looks up confirmed payments for the current lot on $firestore.
 */
public final class ConfirmLotPaymentCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState $rowsState;
    public final MutableState $lotIdState;
    public final FirebaseFirestore $firestore;
    public final MutableState $errorState;
    /**
     * This is static, so one registration is shared by every instance, and a run removes a
     * listener that any earlier instance registered.
     */
    private static ListenerRegistration activeRegistration;

    public ConfirmLotPaymentCoroutine(MutableState lotIdState, FirebaseFirestore firestore, MutableState errorState, MutableState rowsState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$lotIdState = lotIdState;
        this.$firestore = firestore;
        this.$errorState = errorState;
        this.$rowsState = rowsState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Makes a new instance with the same states and store for each launch, so no run shares a
        // continuation with another.
        return new ConfirmLotPaymentCoroutine(this.$lotIdState, this.$firestore, this.$errorState, this.$rowsState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ConfirmLotPaymentCoroutine coroutine = (ConfirmLotPaymentCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend returns without suspending, so invoke runs it directly and returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, before any listener is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // A null lot id means no lot, so nothing is queried.
        final String lotId = (String) this.$lotIdState.getValue();
        // The previous run's listener is removed, so listeners do not pile up across lots.
        if (activeRegistration != null) {
            activeRegistration.remove();
            activeRegistration = null;
        }
        if (lotId == null) {
            return kotlin.Unit.INSTANCE;
        }
        // The query keeps payments whose lotId matches and whose status is CONFIRMED, sorted by
        // confirmedAt. The registration is stored so the next run can remove it.
        activeRegistration = this.$firestore.collection("payments").whereEqualTo("lotId", lotId).whereEqualTo("status", "CONFIRMED").orderBy("confirmedAt").addSnapshotListener(new SnapshotCallback2(this.$errorState, this.$rowsState, 4));
        return kotlin.Unit.INSTANCE;
    }
}
