/*
 * Disposal hook for a DisposableEffect: the id given at construction decides whether dispose calls
 * stopListening on the shared FakeFeatureFlags.INSTANCE.
 */
package app.nav;

import androidx.compose.runtime.DisposableEffectResult;

import com.briteren.app.data.FakeFeatureFlags;

public final class FeatureFlagListenerEffect implements DisposableEffectResult {
    public final int id;

    /**
     * Id 0 makes dispose do nothing.
     */
    public FeatureFlagListenerEffect(int i) {
        this.id = i;
    }

    @Override
    public final void dispose() {
        // Only the non-zero variant holds a feature-flag listener to release.
        switch (this.id) {
            case 0:
                return;
            default:
                FakeFeatureFlags.INSTANCE.stopListening();
                return;
        }
    }
}
