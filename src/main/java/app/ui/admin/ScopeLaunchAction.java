/*
 * Launches a user-review coroutine from a click. invoke starts ApproveUserAction for kind 0 and
 * RequestDocsUserAction for any other kind. Both are built from the same Firestore instance, two
 * profiles and two states, and invoke returns without waiting for either.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import com.google.firebase.firestore.FirebaseFirestore;
import com.briteren.app.model.UserProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeLaunchAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final FirebaseFirestore firestore;
    public final UserProfile profile;
    public final MutableState loading;
    public final MutableState result;
    public final UserProfile profile2;

    /**
     * The two states and the second profile go through unchanged to whichever action runs; the
     * trailing int is kind.
     */
    public ScopeLaunchAction(CoroutineScope scope, FirebaseFirestore firestore, UserProfile profile, MutableState mutableState, MutableState mutableState2, UserProfile userProfile, int i) {
        this.kind = i;
        this.scope = scope;
        this.firestore = firestore;
        this.profile = profile;
        this.loading = mutableState;
        this.result = mutableState2;
        this.profile2 = userProfile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Both branches pass the five stored values in the same order, so swapping the
                // action class is the only difference between kinds.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApproveUserAction(this.firestore, this.profile, this.loading, this.result, this.profile2, null));
                break;
            default:
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestDocsUserAction(this.firestore, this.profile, this.loading, this.result, this.profile2, null));
                break;
        }
        return Unit.INSTANCE;
    }
}
