/*
 * Saved state for a paused call to loadPaymentDetails. It keeps that function's locals in the L
 * fields, its progress in label and the value it resumes with in result.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

public final class LoadPaymentsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public MutableState L$5;
    public MutableState L$6;
    public Object result;
    public int label;

    public LoadPaymentsContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this re-entry as a resumption, so the function takes its
        // state from this object rather than from the null arguments passed here.
        this.label |= Integer.MIN_VALUE;
        return SupervisorPaymentDetailKt.loadPaymentDetails(null, null, null, null, null, null, null, null, this);
    }
}
