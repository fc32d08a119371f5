package app.state;

import androidx.lifecycle.x_2;

/**
 * Adds access to a saved-state StateRegistry on top of x_2.
 */
public interface SavedStateOwner extends x_2 {
    StateRegistry getSavedStateRegistry();
}
