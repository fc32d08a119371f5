/*
 * Returned from a Compose disposable effect when nothing needs releasing: both release methods are
 * empty, and a token other than 0 or 1 matches no case, so dispose does nothing for any token.
 */
package app.ui.admin;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {

    public final int token;

    public NoOpDisposable(int token) {
        this.token = token;
    }

    private void releaseOne(){}
    private void releaseTwo(){}

    @Override // androidx.compose.runtime.DisposableEffectResult
    public void dispose() {
        switch (token) {
            case 0 -> releaseOne();
            case 1-> releaseTwo();
        }
    }
}
