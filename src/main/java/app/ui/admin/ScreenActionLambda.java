/*
 * Runs one of five click actions chosen by caseIndex: writing a supervisor_prices document,
 * launching UserDeleter, checking a shipment before ValidateOtpEffect, launching
 * ConfirmPresentialPayment, or launching UpdateProfile. The fields are shared slots whose types
 * change with the action. context is a CoroutineScope or a FirebaseFirestore, repository a
 * repository or a MutableState, and target a NavController, repository, user id string or
 * MutableState. invoke casts the slots back, so a slot holding the wrong type fails with
 * ClassCastException only when that action runs.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.briteren.app.data.AppSession;
import com.briteren.app.data.custody.CustodyRepository;
import com.briteren.app.data.payments.PaymentsRepository;
import com.briteren.app.data.repository.ServerProfileRepository;
import com.briteren.app.data.repository.UsersRepository;
import com.briteren.app.model.Shipment;

import app.ui.otp.ValidateOtpEffectKt;
import app.ui.payments.ConfirmPresentialPayment;
import app.profile.UpdateProfile;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenActionLambda implements Function0<Unit> {

    /**
     * Shipment action (caseIndex 2): uyuInput holds the Shipment or null, usdInput receives TRUE
     * when none is present, and target is the NavController passed on to ValidateOtpEffect.
     */
    public final int caseIndex; public final Object context; public final MutableState uyuInput; public final MutableState usdInput; public final Object repository; public final MutableState supervisorIdState; public final Object target; public ScreenActionLambda(CoroutineScope context, MutableState uyuInput, MutableState usdInput, CustodyRepository repository, MutableState supervisorIdState, NavController target) { this.caseIndex = 2; this.context = context; this.uyuInput = uyuInput; this.usdInput = usdInput; this.repository = repository; this.supervisorIdState = supervisorIdState; this.target = target; }

    /**
     * Reached only from invoke2, once a Shipment is present. Hands the scope, a ValidateOtpEffect
     * and 3 to launch.
     */
    private final Object invoke1() {
        kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ValidateOtpEffectKt.ValidateOtpEffect((CustodyRepository) this.repository, this.uyuInput, this.supervisorIdState, (NavController) this.target, this.usdInput, continuation));
        return Unit.INSTANCE;
    }

    private final Object invoke2() {
        // The cast requires uyuInput to hold a Shipment or null; with null, no coroutine starts
        // and only the usdInput flag is raised.
        if (((Shipment) this.uyuInput.getValue()) == null) {
            this.usdInput.setValue(Boolean.TRUE);
        } else {
            invoke1();
        }
        return Unit.INSTANCE;
    }


    private final Object invoke0() {
        // The aliases rename the shared slots for the payment action: usdInput takes the message,
        // supervisorIdState holds the payment id, and repository holds the PIN state.
        final MutableState uyuValue = usdInput;
        final MutableState onError = supervisorIdState;
        final MutableState onReset = uyuInput;
        final MutableState onQrChange = (MutableState) repository;
        // Both states are cleared before validation, so an earlier message never stays next to a
        // new attempt.
        onReset.setValue(null);
        uyuValue.setValue(null);
        String id =  (String) onError.getValue();

        // A payment id is required and the PIN must have exactly six characters
        if (!kotlin.text.StringsKt.isBlank(id) && ((String) onQrChange.getValue()).length() == 6) {
            // Here target must be the PaymentsRepository; ConfirmPresentialPayment receives the id
            // and PIN states plus the two states cleared above.
            kotlinx.coroutines.BuildersKt.launch((CoroutineScope) context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ConfirmPresentialPayment((PaymentsRepository) target, onError, onQrChange, onReset, uyuValue).confirm(continuation));
        } else {
            // For example, a PIN of "12345" or a blank id ends here, and no coroutine is launched.
            uyuValue.setValue("ID de pago o PIN invalido");
        }

        return Unit.INSTANCE;
    }

    /**
     * Takes caseIndex as its last argument; case 0 needs a FirebaseFirestore context and message
     * states in repository and target, and case 3 needs a CoroutineScope, the PIN state in
     * repository and a PaymentsRepository target.
     */
    public ScreenActionLambda(Object context, MutableState uyuInput, MutableState usdInput, MutableState supervisorIdState, MutableState repository, Object target, int value) {
        this.caseIndex = value;
        this.context = context;
        this.uyuInput =uyuInput;
        this.usdInput = usdInput;
        this.supervisorIdState = supervisorIdState;
        this.repository = repository;
        this.target = target;
    }

    /**
     * Profile action (caseIndex 4, served by the default branch): target is the
     * ServerProfileRepository, and uyuInput receives the preview-mode message.
     */
    public ScreenActionLambda(CoroutineScope context, MutableState uyuInput, ServerProfileRepository target, MutableState usdInput, MutableState supervisorIdState, MutableState repository) {
        this.caseIndex = 4;
        this.context = context;
        this.uyuInput = uyuInput;
        this.target = target;
        this.usdInput = usdInput;
        this.supervisorIdState = supervisorIdState;
        this.repository = repository;
    }

    /**
     * User action (caseIndex 1): target is the user id string given to UserDeleter together with
     * the UsersRepository.
     */
    public ScreenActionLambda(MutableState uyuInput, CoroutineScope context, UsersRepository repository, String target, MutableState usdInput, MutableState supervisorIdState) {
        this.caseIndex = 1;
        this.uyuInput =uyuInput;
        this.context = context;
        this.repository = repository;
        this.target = target;
        this.usdInput = usdInput;
        this.supervisorIdState = supervisorIdState;
    }

    private final Object invoke4() {
        // In preview mode the profile is not sent; the message goes into uyuInput and nothing is
        // launched.
        if (((Boolean) AppSession.INSTANCE.getPreviewMode().getValue()).booleanValue()) {
            this.uyuInput.setValue("Modo auditoria: no se actualiza perfil.");
        } else {
            kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateProfile((ServerProfileRepository) this.target, this.usdInput, this.supervisorIdState, (MutableState) this.repository, this.uyuInput).invoke(scope, continuation));
        }
        return Unit.INSTANCE;
    }

    private final Object invoke5() {
        // uyuInput is already TRUE when the coroutine starts, and UserDeleter also receives
        // uyuInput.
        this.uyuInput.setValue(Boolean.TRUE);
        kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UserDeleter((UsersRepository) this.repository, (String) this.target, this.usdInput, this.supervisorIdState, this.uyuInput).delete(continuation));
        return Unit.INSTANCE;
    }

    private final Object invoke6() {
        // Parsing stops silently: "41.5" becomes 41.5, but "abc" gives null and the method returns
        // without touching any state.
        Double uyu = StringsKt.toDoubleOrNull((String) this.uyuInput.getValue());
        if (uyu == null) {
            return Unit.INSTANCE;
        }
        Double usd = StringsKt.toDoubleOrNull((String) this.usdInput.getValue());
        if (usd == null) {
            return Unit.INSTANCE;
        }
        String uid = (String) this.supervisorIdState.getValue();
        if (kotlin.text.StringsKt.isBlank(uid)) {
            ((MutableState) this.repository).setValue("Selecciona un supervisor.");
            return Unit.INSTANCE;
        }
        ((MutableState) this.repository).setValue(null);
        ((MutableState) this.target).setValue(null);
        // The uid field and the document key both come from supervisorIdState; updatedAt is filled
        // with the server's timestamp, and the merge write keeps the document's other fields.
        Map payload = kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair("uid", (String) this.supervisorIdState.getValue()), new Pair("uyu", uyu), new Pair("usd", usd), new Pair("updatedAt", FieldValue.serverTimestamp())});
        // This check comes after both message states were cleared, so in preview mode they stay
        // null while the exception propagates to the caller.
        if (((Boolean) AppSession.INSTANCE.getPreviewMode().getValue()).booleanValue()) {
            throw new IllegalStateException("Modo auditoría: no se ejecutan acciones reales (save supervisor prices).");
        }
        ((FirebaseFirestore) this.context).collection("supervisor_prices").document((String) this.supervisorIdState.getValue()).set(payload, SetOptions.merge());
        ((MutableState) this.target).setValue("Precios actualizados.");
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {

        // 0 writes the prices, 1 launches UserDeleter, 2 runs the shipment check, 3 the payment
        // confirmation, and any other value the profile update; the Unit cast holds because every
        // helper returns Unit.INSTANCE.
        return (Unit) switch (caseIndex) {
            case 0 -> invoke6();
            case 1 -> invoke5();
            case 2 -> invoke2();
            case 3 -> invoke0();
            default -> invoke4();
        };
    }
}
