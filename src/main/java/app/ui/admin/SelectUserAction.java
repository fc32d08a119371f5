/*
 * Click actions that store a captured user profile into a Compose state, writing either the whole
 * profile or just its id depending on the variant. Each click writes one value to the state and
 * changes nothing else.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import com.briteren.app.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectUserAction implements Function0 {
    public final int variant;
    /**
     * Receives either a String id or the UserProfile, so its holder must accept whichever type the
     * variant writes.
     */
    public final MutableState state;
    public final UserProfile profile;

    public SelectUserAction(MutableState mutableState, UserProfile userProfile, int i) {
        this.variant = i;
        this.state = mutableState;
        this.profile = userProfile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        // Variants 0, 2, 3, 9, 10 and 12 write profile.getId(); variants 1, 4 to 8 and 11, and any
        // other value, write the profile itself.
        switch (i) {
            case 0:
                String id = this.profile.getId();
                this.state.setValue(id);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 2:
                String id2 = this.profile.getId();
                this.state.setValue(id2);
                return Unit.INSTANCE;
            case 3:
                String id3 = this.profile.getId();
                this.state.setValue(id3);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 9:
                String id9 = this.profile.getId();
                this.state.setValue(id9);
                return Unit.INSTANCE;
            case 10:
                String id10 = this.profile.getId();
                this.state.setValue(id10);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
            case 12:
                String id12 = this.profile.getId();
                this.state.setValue(id12);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.profile);
                return Unit.INSTANCE;
        }
    }

    /**
     * The two-argument form fixes variant 0, so a click stores the profile's id.
     */
    public SelectUserAction(UserProfile userProfile, MutableState mutableState) {
        this.variant = 0;
        this.profile = userProfile;
        this.state = mutableState;
    }
}
