/*
 * A coroutine body that stores an invite code and a lot id in AppSession when it runs. create
 * copies the two captured strings into a fresh instance bound to the given continuation. invoke
 * builds that instance and runs it, and invokeSuspend does the whole job in one step.
 */
package ui.auth;

import com.briteren.app.data.AppSession;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetInviteCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String inviteCode;
    public final String inviteLotId;

    public SetInviteCoroutine(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.inviteCode = str;
        this.inviteLotId = str2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SetInviteCoroutine(this.inviteCode, this.inviteLotId, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SetInviteCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in from the previous step is rethrown here, before setInvite. Otherwise
        // setInvite runs and Unit is returned, with no suspension point in between.
        ResultKt.throwOnFailure(obj);
        AppSession.INSTANCE.setInvite(this.inviteCode, this.inviteLotId);
        return Unit.INSTANCE;
    }
}
