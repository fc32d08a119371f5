/*
 * A single function object becomes either a barcode scanner view or a pair of Firestore listeners,
 * chosen by kind at construction. Kind 0 takes a Context and returns a scanner that hands one read
 * to PaymentScanCallback. That callback parses the read and launches the matching confirm class in
 * the given scope. Any other kind watches shipments and confirmed payments whose lotId equals
 * codeState and returns a result whose dispose removes both listeners. Results reach the UI only
 * through the shared MutableState fields.
 */
package app.ui.payments

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.launch
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.data.payments.PaymentsRepository
import app.ui.admin.SnapshotCallback2
import app.ui.supervisor.EffectDisposer
import app.ui.supervisor.PaymentsCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Only the two public constructors set kind, and each fills source, scopeOrLoading and
 * apiOrPayload with the types that invoke casts back. Any other combination would make those casts
 * throw ClassCastException.
 */
internal class PaymentScanner private constructor(
    private val kind: Int,
    private val codeState: MutableState<String?>,
    private val paymentIdState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val statusState: MutableState<String?>,
    // Payments repository (kind 0) or Firestore instance (kind 1)
    private val source: Any,
    // Coroutine scope (kind 0) or loading state (kind 1)
    private val scopeOrLoading: Any,
    // Cash payment API (kind 0) or payload state (kind 1)
    private val apiOrPayload: Any
) : (Any?) -> Any? {

    // QR scanner constructor
    constructor(
        codeState: MutableState<String?>,
        paymentIdState: MutableState<String?>,
        errorState: MutableState<String?>,
        statusState: MutableState<String?>,
        repository: PaymentsRepository,
        scope: CoroutineScope,
        api: CashPaymentApi
    ) : this(
        kind = 0,
        codeState = codeState,
        paymentIdState = paymentIdState,
        errorState = errorState,
        statusState = statusState,
        source = repository,
        scopeOrLoading = scope,
        apiOrPayload = api
    )

    // Shipment Query constructor
    constructor(
        codeState: MutableState<String?>,
        db: FirebaseFirestore,
        paymentIdState: MutableState<String?>,
        errorState: MutableState<String?>,
        statusState: MutableState<String?>,
        loadingState: MutableState<String?>,
        payloadState: MutableState<String?>
    ) : this(
        kind = 1,
        codeState = codeState,
        paymentIdState = paymentIdState,
        errorState = errorState,
        statusState = statusState,
        source = db,
        scopeOrLoading = loadingState,
        apiOrPayload = payloadState
    )

    /**
     * The parameter and return types depend on kind. Kind 0 expects a Context and returns the
     * view, while any other kind ignores the parameter and returns a disposal result.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val context = param as Context
                return DecoratedBarcodeView(context).apply {
                    setStatusText(null)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // With decodeSingle, scanning stops after the first barcode read, so one view
                    // confirms at most one QR.
                    decodeSingle(
                        PaymentScanCallback(
                            codeState,
                            paymentIdState,
                            errorState,
                            statusState,
                            source as PaymentsRepository,
                            scopeOrLoading as CoroutineScope,
                            apiOrPayload as CashPaymentApi
                        )
                    )
                }
            }
            else -> {
                val db = source as FirebaseFirestore
                val loadingState = scopeOrLoading as MutableState<String?>
                val payloadState = apiOrPayload as MutableState<String?>
                // A null or blank code registers no listeners and returns early.
                val code = codeState.value?.takeIf { it.isNotBlank() } ?: return EffectDisposer(0)

                // Holds both registrations so that a single dispose releases them
                // together.
                val disposers = mutableListOf<ListenerRegistration>()

                // Matches go to SnapshotCallback2 along with paymentIdState and errorState. A
                // snapshot listener keeps firing on each later change until it is removed.
                disposers.add(
                    db.collection("shipments")
                        .whereEqualTo("lotId", code)
                        .addSnapshotListener(SnapshotCallback2(paymentIdState, errorState, 3))
                )
                // Only payments for the same lotId with status CONFIRMED reach PaymentsCallback,
                // which also receives the loading and payload states.
                disposers.add(
                    db.collection("payments")
                        .whereEqualTo("lotId", code)
                        .whereEqualTo("status", "CONFIRMED")
                        .addSnapshotListener(PaymentsCallback(paymentIdState, statusState, loadingState, payloadState))
                )
                // Without this dispose, both snapshot streams would keep writing to the states
                // after the effect ends.
                return object : DisposableEffectResult {
                    override fun dispose() = disposers.forEach { it.remove() }
                }
            }
        }
    }
}

/**
 * A scanned payment QR: a presential payment (v1|paymentId|code) or a cash session link, each
 * confirmed at once; anything else is reported as unknown.
 */
internal class PaymentScanCallback(
    private val codeState: MutableState<String?>,
    private val paymentIdState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val statusState: MutableState<String?>,
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope,
    private val api: CashPaymentApi,
) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        // A read with no text returns before errorState is cleared, so an earlier error stays
        // visible.
        val text = result.text ?: return
        errorState.value = null
        // Both parsers run on every scan. If both match, the presential branch wins because it is
        // tested first.
        val pay = repository.parsePayQr(text)
        val cash = repository.parseCashQr(text)
        when {
            pay != null -> {
                codeState.value = pay.code6
                paymentIdState.value = pay.paymentId
                // Code and id are set before the launch, so the confirmation coroutine depends on
                // the caller's scope staying active.
                scope.launch { ConfirmQrPayment(repository, pay, statusState, errorState).confirm() }
            }
            cash != null -> {
                paymentIdState.value = cash.sessionId
                // A cash session fills only paymentIdState, and codeState keeps whatever it held
                // before.
                scope.launch { ConfirmCashQr(api, cash, statusState, errorState).confirm() }
            }
            else -> errorState.value = "QR no reconocido"
        }
    }
}
