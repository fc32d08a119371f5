/*
 * Navigates, when invoked, to a role screen for one user profile. Index 0 and any index other than
 * 1 or 2 open admin_role_preview, while 1 and 2 open admin_role_panel.
 */
package app.ui.admin

import androidx.navigation.NavController
import com.briteren.app.model.UserProfile

class RoleNavigationAction(private val navController: NavController, private val role: String, private val profile: UserProfile, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // The route carries role and then profile id as path segments, so role ADMIN and
                // id u7 give admin_role_preview/ADMIN/u7.
                return navController.navigate("admin_role_preview/${role}/${profile.id}")
            }
            1 -> {
                return navController.navigate("admin_role_panel/${role}/${profile.id}")
            }
            2 -> {
                return navController.navigate("admin_role_panel/${role}/${profile.id}")
            }
            else -> {
                return navController.navigate("admin_role_preview/${role}/${profile.id}")
            }
        }
    }
}
