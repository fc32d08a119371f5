/*
 * Click action for a payment decision. classId picks approve (0) or reject (any other value). Both
 * branches put the screen into a loading state and clear the error first. Each then launches its
 * continuation in the scope with the repository, the asiento id and every state that the
 * continuation updates. The action returns without waiting for the result.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.google.firebase.firestore.FirebaseFirestore;
import com.briteren.app.data.payments.PaymentsRepository;

public final class StartLoadAction implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final MutableState $screenLoading;
    public final MutableState $errorMessage;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final PaymentsRepository $paymentsRepository;
    public final String $asientoId;
    public final MutableState $loadingMessage;
    public final FirebaseFirestore $firestore;
    public final MutableState paymentsList;
    public final MutableState totalUyu;
    public final MutableState totalUsd;
    public final MutableState latestPayment;
    public final MutableState latestPaymentDetails;

    /**
     * The arguments are stored under the matching field names, and classId comes last.
     */
    public StartLoadAction(MutableState screenLoading, MutableState errorMessage, kotlinx.coroutines.CoroutineScope scope, PaymentsRepository repository, String asientoId, MutableState loadingMessage, FirebaseFirestore firestore, MutableState paymentsList, MutableState totalUyu, MutableState totalUsd, MutableState latestPayment, MutableState latestPaymentDetails, int classId) {
        this.classId = classId;
        this.$screenLoading = screenLoading;
        this.$errorMessage = errorMessage;
        this.$scope = scope;
        this.$paymentsRepository = repository;
        this.$asientoId = asientoId;
        this.$loadingMessage = loadingMessage;
        this.$firestore = firestore;
        this.paymentsList = paymentsList;
        this.totalUyu = totalUyu;
        this.totalUsd = totalUsd;
        this.latestPayment = latestPayment;
        this.latestPaymentDetails = latestPaymentDetails;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Loading and error are set before the launch, so the UI is busy and shows no old
                // error until the approval finishes.
                this.$screenLoading.setValue(Boolean.TRUE);
                this.$errorMessage.setValue(null);
                // The approve continuation receives the repository, id and loading message first,
                // then the loading and error states, then the store and the five result states.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApprovePaymentContinuation(this.$paymentsRepository, this.$asientoId, this.$loadingMessage, this.$screenLoading, this.$errorMessage, this.$firestore, this.paymentsList, this.totalUyu, this.totalUsd, this.latestPayment, this.latestPaymentDetails, null));
                break;
            default:
                this.$screenLoading.setValue(Boolean.TRUE);
                this.$errorMessage.setValue(null);
                // The reject path passes the same arguments in the same order, so changing one
                // constructor means changing both.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RejectPaymentContinuation(this.$paymentsRepository, this.$asientoId, this.$loadingMessage, this.$screenLoading, this.$errorMessage, this.$firestore, this.paymentsList, this.totalUyu, this.totalUsd, this.latestPayment, this.latestPaymentDetails, null));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
