/*
 * Serves as one (Any?) -> Unit callback for navigation builder blocks, where kind picks which
 * builder type the untyped argument is cast to and how it is set. Kinds 0, 2, 3 and 5 declare an
 * optional string argument, while 4, 6 and 7 set deep link patterns. The options kinds clear the
 * back stack up to a route, and kind 1 stores a profile in AppSession.
 */
package app.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

import com.briteren.app.data.AppSession
import com.briteren.app.model.UserProfile

internal class NavBuilderAction(
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * A p1 of a type other than the one the kind expects makes the cast throw ClassCastException,
     * and a null p1 throws as well, since every cast targets a non-null type.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Being nullable with a null default lets a route match even when this argument is
                // absent.
                val arg = p1 as NavArgumentBuilder
                arg.type = NavType.StringType
                arg.nullable = true
                arg.defaultValue = null
            }
            1 -> {
                val p = p1 as UserProfile
                AppSession.setUser(p)
            }
            2 -> {
                val arg = p1 as NavArgumentBuilder
                arg.type = NavType.StringType
                arg.nullable = true
                arg.defaultValue = null
            }
            3 -> {
                val arg = p1 as NavArgumentBuilder
                arg.type = NavType.StringType
                arg.nullable = true
                arg.defaultValue = null
            }
            4 -> {
                val d = p1 as NavDeepLinkDslBuilder
                // Each braced placeholder names an argument filled from the matching query
                // parameter of an incoming link.
                d.uriPattern = "travelapp://payment-result?status={status}&ref={ref}"
            }
            5 -> {
                val arg = p1 as NavArgumentBuilder
                arg.type = NavType.StringType
                arg.nullable = true
                arg.defaultValue = null
            }
            6 -> {
                val d = p1 as NavDeepLinkDslBuilder
                d.uriPattern = "travelapp://join?lot={lot}&code={code}"
            }
            7 -> {
                val d = p1 as NavDeepLinkDslBuilder
                d.uriPattern = "https://travel.example/join?lot={lot}&code={code}"
            }
            8 -> {
                val opt = p1 as NavOptionsBuilder
                // inclusive removes the bootstrap entry itself as well, so Back cannot return to
                // it.
                opt.popUpTo("bootstrap") { inclusive = true }
            }
            9 -> {
                val popUp = p1 as PopUpToBuilder
                popUp.inclusive = true
            }
            10 -> {
                val opt = p1 as NavOptionsBuilder
                opt.popUpTo("role_select") { inclusive = true }
                // launchSingleTop avoids pushing a second copy when the target is already on top.
                opt.launchSingleTop = true
            }
            11 -> {
                val popUp = p1 as PopUpToBuilder
                popUp.inclusive = true
            }
            12 -> {
                val opt = p1 as NavOptionsBuilder
                opt.popUpTo("role_select") { inclusive = true }
            }
            13 -> {
                val popUp = p1 as PopUpToBuilder
                popUp.inclusive = true
            }
            14 -> {
                val arg = p1 as NavOptionsBuilder
                arg.popUpTo("client_shipments") { inclusive = true }
            }
            else -> {
                // Kinds 9, 11, 13 and every unlisted kind all end up here, making the pop also
                // remove the named route.
                val builder = p1 as PopUpToBuilder
                builder.inclusive = true
            }
        }
    }
}
