/*
 * Turns a click into background work for several admin and supervisor screens. Each constructor
 * fills the seven shared fields with one action's repositories, states and data, and fixes kind.
 * invoke() reads kind and casts the fields back to the types that constructor stored. It then
 * makes any state writes the action needs, launches one coroutine in scope and returns at once
 * without waiting for it. Because holder, payload, item and extra change meaning from one kind to
 * another, a field's type is only known together with kind.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import com.briteren.app.data.custody.CustodyRepository;
import com.briteren.app.data.lots.FirebaseFunctionsRepository;
import com.briteren.app.data.repository.DisputesRepository;
import com.briteren.app.data.repository.ServerNotificationsRepository;
import com.briteren.app.data.repository.ShipmentsRepository;
import com.briteren.app.data.repository.TicketsRepository;
import com.briteren.app.data.repository.UsersRepository;
import com.briteren.app.model.Shipment;
import com.briteren.app.model.ShipmentStatus;
import com.briteren.app.model.TicketDoc;
import com.briteren.app.model.UserProfile;
import app.ui.lambdas.PickupQrGenerateCoroutine;
import app.ui.shipment.UpdateShipmentStatusJobKt;
import app.ui.supervisor.AssignShipmentToLotCoroutineKt;
import app.ui.supervisor.LotItem;
import app.ui.supervisor.ShipmentRow;
import app.ui.ticketdetail.ApproveTicketAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Used as a no-argument callback such as a button's onClick. Each call to invoke() starts another
 * coroutine, and nothing here cancels or waits for an earlier one.
 */
public final class AdminActionHandler implements Function0<Unit> {
    // Selects which screen action invoke() launches; set by the constructor used
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final Object holder;
    public final Object payload;
    public final Object item;
    public final Object extra;

    /**
     * Kind 0, delete user: holder is a MutableState passed through to the coroutine, and extra is
     * a second UserProfile. The type of the last argument, UserProfile here and String in the kind
     * 1 constructor, is what lets Java overload resolution tell the two apart.
     */
    public AdminActionHandler(CoroutineScope scope, MutableState primaryState, MutableState secondaryState, MutableState holder, UsersRepository payload, UserProfile item, UserProfile extra) {
        this.kind = 0;
        this.primaryState = primaryState;
        this.scope = scope;
        this.payload = payload;
        this.item = item;
        this.secondaryState = secondaryState;
        this.holder = holder;
        this.extra = extra;
    }

    /**
     * Kind 1: same argument shape as kind 0 except that extra is a String, later handed to
     * ApproveUserAction2 as its last argument.
     */
    public AdminActionHandler(CoroutineScope scope, MutableState primaryState, MutableState secondaryState, MutableState holder, UsersRepository payload, UserProfile item, String extra) {
        this.kind = 1;
        this.scope = scope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.holder = holder;
        this.payload = payload;
        this.item = item;
        this.extra = extra;
    }

    /**
     * Kind 3, pickup QR generation: holder and extra are both MutableState, and item is the String
     * forwarded to the coroutine as its selection.
     */
    public AdminActionHandler(CoroutineScope scope, MutableState primaryState, MutableState secondaryState, MutableState holder, MutableState extra, CustodyRepository payload, String item) {
        this.kind = 3;
        this.scope = scope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.payload = payload;
        this.item = item;
        this.holder = holder;
        this.extra = extra;
    }

    /**
     * Kind 4, shipment status change: here holder carries the ShipmentsRepository rather than a
     * state, and scope is the second parameter, not the first.
     */
    public AdminActionHandler(MutableState primaryState, CoroutineScope scope, ShipmentsRepository holder, Shipment payload, ShipmentStatus item, MutableState secondaryState, ServerNotificationsRepository extra) {
        this.kind = 4;
        this.primaryState = primaryState;
        this.scope = scope;
        this.holder = holder;
        this.payload = payload;
        this.item = item;
        this.secondaryState = secondaryState;
        this.extra = extra;
    }

    /**
     * Kind 5, assign a shipment row to a lot: primaryState, secondaryState and holder are all
     * states that invoke resets before launching.
     */
    public AdminActionHandler(MutableState primaryState, MutableState secondaryState, MutableState holder, CoroutineScope scope, FirebaseFunctionsRepository payload, LotItem item, ShipmentRow extra) {
        this.kind = 5;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.holder = holder;
        this.scope = scope;
        this.payload = payload;
        this.item = item;
        this.extra = extra;
    }

    /**
     * Kind 6, handled by invoke's default branch: approves a ticket, with payload as the ticket id
     * and item as the notification repository.
     */
    public AdminActionHandler(MutableState primaryState, CoroutineScope scope, TicketsRepository holder, String payload, ServerNotificationsRepository item, TicketDoc extra, MutableState secondaryState) {
        this.kind = 6;
        this.primaryState = primaryState;
        this.scope = scope;
        this.holder = holder;
        this.payload = payload;
        this.item = item;
        this.extra = extra;
        this.secondaryState = secondaryState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.kind;
        // Read before the switch because several branches share it, each under its own local name.
        MutableState loadingState = this.primaryState;
        switch (i) {
            case 0:
                MutableState errorMessage = this.secondaryState;
                MutableState actor = (MutableState) this.holder;
                UserProfile profile = (UserProfile) this.extra;
                UsersRepository repository = (UsersRepository) this.payload;
                UserProfile us = (UserProfile) this.item;
                // Clears primaryState before the delete starts. deleteUserCoroutine does not
                // receive this state.
                loadingState.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> DeleteUserCoroutineKt.deleteUserCoroutine(repository, us, actor, errorMessage, profile, c));
                return Unit.INSTANCE;
            case 1:
                // Nothing is written before launch here. Every field is read inside the lambda, so
                // ApproveUserAction2 is built only when the coroutine body runs.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new ApproveUserAction2(this.primaryState, this.secondaryState, (MutableState) this.holder, (UsersRepository) this.payload, (UserProfile) this.item, (String) this.extra).invoke(c));
                return Unit.INSTANCE;
            case 3:
                String selection = (String) this.item;
                CustodyRepository repository3 = (CustodyRepository) this.payload;
                MutableState errorState = this.secondaryState;
                MutableState actor3 = (MutableState) this.holder;
                MutableState resultState2 = (MutableState) this.extra;
                // Loading is set and the old error cleared on the caller's thread before launch
                // returns, so both are in place whenever the coroutine first runs. The same
                // loadingState is also handed to the coroutine as its last argument.
                loadingState.setValue(Boolean.TRUE);
                errorState.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new PickupQrGenerateCoroutine(repository3, selection, actor3, resultState2, errorState, loadingState).invoke(c));
                return Unit.INSTANCE;
            case 4:
                ShipmentStatus newStatus = (ShipmentStatus) this.item;
                ShipmentsRepository repository4 = (ShipmentsRepository) this.holder;
                Shipment shipment = (Shipment) this.payload;
                ServerNotificationsRepository notifRepo4 = (ServerNotificationsRepository) this.extra;
                MutableState showSnackbar = this.secondaryState;
                // Only primaryState is cleared up front. It is then passed to updateShipmentStatus
                // together with the snackbar state and the notification repository.
                loadingState.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> UpdateShipmentStatusJobKt.updateShipmentStatus(repository4, shipment, newStatus, loadingState, showSnackbar, notifRepo4, c));
                return Unit.INSTANCE;
            case 5:
                MutableState loading = this.secondaryState;
                FirebaseFunctionsRepository repo = (FirebaseFunctionsRepository) this.payload;
                LotItem lot = (LotItem) this.item;
                // Example: one click sets primaryState to true and both secondaryState and holder
                // to null before launch. The coroutine then receives primaryState first, holder as
                // its error argument and secondaryState as its last state argument.
                loadingState.setValue(Boolean.TRUE);
                loading.setValue(null);
                MutableState error = (MutableState) this.holder;
                error.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> AssignShipmentToLotCoroutineKt.assignShipmentToLotCoroutine(loadingState, repo, lot, (ShipmentRow) this.extra, error, loading, c));
                return Unit.INSTANCE;
            // Reached only for kind 6, the one kind set by a constructor that no case names.
            default:
                MutableState context2 = this.secondaryState;
                TicketsRepository repo2 = (TicketsRepository) this.holder;
                String ticketId = (String) this.payload;
                ServerNotificationsRepository notifRepo = (ServerNotificationsRepository) this.item;
                TicketDoc ticket = (TicketDoc) this.extra;
                loadingState.setValue(null);
                // ApproveTicketAction receives primaryState as its last argument, after it has
                // been set to null just above.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new ApproveTicketAction(repo2, ticketId, notifRepo, ticket, context2, loadingState).invoke(c));
                return Unit.INSTANCE;
        }
    }
}
