/*
 * Packs several click handlers into one Function0, where kind picks the branch at invoke time.
 * Kinds 0 to 2 treat target as a NavController and payload as a route String, and navigate only
 * when the flag is true. Any other kind treats target as a Context and payload as the quick-login
 * list state: it removes the stored accounts and then reloads the list.
 */
package app.ui.client

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import storage.PreferenceStore
import ui.auth.LoginScreen

class NavigateOrClearAction private constructor(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
    private val shouldNavigate: Boolean
) : Function0<Unit> {
    constructor(c: Context, d: MutableState<List<LoginScreen.QuickLoginAccount>>, b: Boolean) :
        this(3, c, d, b)

    /**
     * Arguments are reordered: i becomes kind and z becomes the flag. i must be 0, 1 or 2, because
     * any other value reaches the Context branch with a NavController.
     */
    constructor(z: Boolean, controller: NavController, s: String, i: Int) :
        this(i, controller, s, z)

    override fun invoke() {
        when (kind) {
            0 -> {
                val c = target as NavController
                val d = payload as String
                if (shouldNavigate) {
                    c.navigate(d)
                }
            }
            1 -> {
                val c = target as NavController
                val d = payload as String
                if (shouldNavigate) {
                    c.navigate(d)
                }
            }
            2 -> {
                val c = target as NavController
                val d = payload as String
                if (shouldNavigate) {
                    c.navigate(d)
                }
            }
            else -> {
                // Forget the stored quick-login accounts, then reload the list
                val c = target as Context
                val d = payload as MutableState<List<LoginScreen.QuickLoginAccount>>
                // The removal is applied before loadQuickLogins runs, and the flag is passed
                // through to that call rather than gating navigation.
                PreferenceStore.open(c, "quick_login_test").edit().remove("accounts").apply()
                LoginScreen.loadQuickLogins(c, d, shouldNavigate)
            }
        }
    }
}
