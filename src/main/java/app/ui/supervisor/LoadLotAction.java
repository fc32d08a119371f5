/*
 * Click action that starts loading lot data. It first puts the screen into a busy state and clears
 * the lot list and the breadcrumb. It then launches CreateLotCoroutine in the given scope, passing
 * the repository, the user and every state it must fill. The action returns as soon as the
 * coroutine is launched, without waiting for it.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.lots.FirebaseFunctionsRepository;
import com.briteren.app.model.UserProfile;

public final class LoadLotAction implements kotlin.jvm.functions.Function0 {
    public final MutableState $active$delegate;
    public final MutableState $allLots$delegate;
    public final MutableState $breadcrumbText;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final FirebaseFunctionsRepository $screen;
    public final UserProfile $user;
    public final MutableState $nextShipment$delegate;
    public final MutableState $consolidatedPendingUSD$delegate;
    public final MutableState $consolidatedPendingUYU$delegate;
    public final MutableState $pendingInCustoms$delegate;
    public final MutableState $inTransit$delegate;
    public final MutableState $delivered$delegate;
    public final MutableState $currentLoc$delegate;

    /**
     * Arguments are stored in the order given: active, all lots, breadcrumb, scope, repository,
     * user, then the seven state holders from next shipment through current location.
     */
    public LoadLotAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, kotlinx.coroutines.CoroutineScope coroutineScope, FirebaseFunctionsRepository firebaseFunctionsRepository, UserProfile userProfile, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10) {
        this.$active$delegate = mutableState;
        this.$allLots$delegate = mutableState2;
        this.$breadcrumbText = mutableState3;
        this.$scope = coroutineScope;
        this.$screen = firebaseFunctionsRepository;
        this.$user = userProfile;
        this.$nextShipment$delegate = mutableState4;
        this.$consolidatedPendingUSD$delegate = mutableState5;
        this.$consolidatedPendingUYU$delegate = mutableState6;
        this.$pendingInCustoms$delegate = mutableState7;
        this.$inTransit$delegate = mutableState8;
        this.$delivered$delegate = mutableState9;
        this.$currentLoc$delegate = mutableState10;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // These states are reset before the launch, so the UI shows busy and empty values before
        // any result arrives. A tap made while a load is still running resets them again and
        // launches a second coroutine.
        this.$active$delegate.setValue(Boolean.TRUE);
        this.$allLots$delegate.setValue(null);
        this.$breadcrumbText.setValue(null);
        // The coroutine gets the same states in a different order than the constructor takes them,
        // so any change to CreateLotCoroutine's parameters must follow that order.
        kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateLotCoroutine(this.$active$delegate, this.$screen, this.$user, this.$nextShipment$delegate, this.$consolidatedPendingUSD$delegate, this.$consolidatedPendingUYU$delegate, this.$pendingInCustoms$delegate, this.$inTransit$delegate, this.$delivered$delegate, this.$currentLoc$delegate, this.$breadcrumbText, this.$allLots$delegate, null));
        return kotlin.Unit.INSTANCE;
    }
}
