/*
 * Holds the resumable state of the suspending changePassword call of ServerPasswordRepository. On
 * resume it stores the incoming value and calls the function again, passing itself as the
 * continuation so that the call continues from where it suspended.
 */
package com.briteren.app.data.repository;

import s4.Result;

import w4.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import y4.ContinuationImpl;
import y4.DebugMetadata;

@DebugMetadata(c = "com.briteren.app.data.repository.ServerPasswordRepository", f = "ServerPasswordRepository.kt", l = {21, 32, 33, 34}, m = "changePassword-0E7RQCE")
final class ChangePasswordContinuation extends ContinuationImpl {
    // L$0 to L$3 keep the suspended call's locals between suspension points; label records where
    // to resume.
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final ServerPasswordRepository this$0;

    public ChangePasswordContinuation(ServerPasswordRepository serverPasswordRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = serverPasswordRepository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flags the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.changePassword_0E7RQCE(null, null, this);
        // A suspended outcome is passed up unchanged; any other outcome is wrapped in Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
