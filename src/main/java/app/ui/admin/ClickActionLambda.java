/*
 * Implements several click handlers as one no-argument function, with the branch fixed by
 * caseIndex at construction. The three constructors store their arguments in the same fields under
 * different roles, so the constructor used decides how invoke casts those fields. Case 0 and the
 * default branch launch a coroutine in the given scope and return at once. Case 2 validates the
 * entered ID before launching. Case 1 resets four states and bumps a counter.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import app.ui.payments.LoadPaymentInfo;
import app.ui.supervisor.RejectUserAction;
import com.briteren.app.data.payments.PaymentsRepository;
import com.briteren.app.data.repository.UsersRepository;
import com.briteren.app.model.UserProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

final public class ClickActionLambda implements Function0 {

    public final int caseIndex;
    public final Object dataSource;
    public final Object errorState;
    public final Object inputState;
    public final MutableState loadingState;
    public final Object scope;

    /**
     * Builds the payment lookup handler. loadingState and errorState are cleared on each click,
     * inputState holds the entered ID text, and dataSource holds the repository.
     */
    public ClickActionLambda(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, PaymentsRepository paymentsRepository) {
        this.caseIndex = 2;
        this.scope = coroutineScope;
        this.loadingState = mutableState;
        this.errorState = mutableState2;
        this.inputState = mutableState3;
        this.dataSource = paymentsRepository;
    }

    /**
     * Used for case 0 and the default branch. For case 0, dataSource must be a String uid and
     * errorState a MutableState. For the default branch, both must be UserProfile values, or
     * invoke's casts fail.
     */
    public ClickActionLambda(CoroutineScope coroutineScope, UsersRepository usersRepository, Object str, MutableState mutableState, Object userProfile, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = coroutineScope;
        this.inputState = usersRepository;
        this.dataSource = str;
        this.loadingState = mutableState;
        this.errorState = userProfile;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                UsersRepository userRepository = (UsersRepository) this.inputState;
                String uid = (String) this.dataSource;
                MutableState mutableState = (MutableState) this.errorState;
                MutableState errorMsg = this.loadingState;

                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the work at once. invoke returns without
                // waiting for UserApprovalCoroutine.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UserApprovalCoroutine(errorMsg, mutableState, userRepository, uid, null));
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState11 = (MutableState) this.errorState;
                MutableState mutableState12 = (MutableState) this.scope;
                MutableState mutableState13 = (MutableState) this.inputState;
                MutableState mutableState14 = (MutableState) this.dataSource;
                MutableState mutableState15 = this.loadingState;

                // Four states are cleared, and the counter in dataSource is incremented, for
                // example from 3 to 4. The counter therefore changes on every click, even when the
                // cleared states were already null. At Integer.MAX_VALUE it wraps to MIN_VALUE.
                mutableState15.setValue(null);
                mutableState11.setValue(null);
                mutableState12.setValue(null);
                mutableState13.setValue(null);
                mutableState14.setValue(Integer.valueOf(((Number) mutableState14.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            case 2:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                MutableState mutableState7 = (MutableState) this.errorState;
                MutableState mutableState8 = (MutableState) this.inputState;
                PaymentsRepository repository = (PaymentsRepository) this.dataSource;
                MutableState loading = this.loadingState;

                // Loading and error values are cleared before validation, so an earlier error does
                // not outlive a new attempt.
                loading.setValue(null);
                mutableState7.setValue(null);
                // When N4.g_2.T returns true for the entered text, only the error message is set
                // and nothing is launched.
                if (kotlin.text.StringsKt.isBlank((String) mutableState8.getValue())) {
                    // Blank covers empty and whitespace-only text, so "   " is rejected as well.
                    // The input state must hold a String for the cast above.
                    mutableState7.setValue("ID de pago requerido");
                } else {
                    // LoadPaymentInfo receives the repository together with the input, loading and
                    // error states.
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope2, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadPaymentInfo(repository, mutableState8, loading, mutableState7, null));
                }

                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope3 = (CoroutineScope) this.scope;
                UsersRepository repointer = (UsersRepository) this.inputState;
                UserProfile userProfile = (UserProfile) this.dataSource;
                UserProfile userId = (UserProfile) this.errorState;
                MutableState loadingState = this.loadingState;

                // Both UserProfile fields go to RejectUserAction with the repository and
                // loadingState, and the click does not wait for the result.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope3, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RejectUserAction(repointer, userProfile, loadingState, userId, null));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the reset handler for case 1. Here scope holds a MutableState rather than a coroutine
     * scope, and dataSource holds the Integer counter.
     */
    public ClickActionLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.caseIndex = 1;
        this.loadingState = mutableState;
        this.errorState = mutableState2;
        this.scope = mutableState3;
        this.inputState = mutableState4;
        this.dataSource = mutableState5;
    }
}
