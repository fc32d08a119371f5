/*
 * Packs many small one-argument lambdas into one Function1, and the constructor's kind picks which
 * body runs. Each branch casts its argument to the type it expects, so a kind paired with the
 * wrong argument throws ClassCastException. The branches cover navigation and pop-up options, id
 * and key selectors, an overlay filter, no-op consumers, a DisposableEffect setup, and deep-link
 * and argument setup. Any kind outside 0 to 28 falls to the pay deep-link branch.
 */
package app.fcm

import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import com.briteren.app.model.ChatMessage
import app.ui.delivery.ShipmentRow
import app.ui.supervisor.ClientByShipmentSummary
import app.ui.supervisor.LotClientShipment
import app.navigation.CustodyRow
import com.briteren.app.data.FakeFeatureFlags
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.model.Shipment
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline

class LambdaDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Branches that end in an assignment or a bare cast yield Unit. Only the id, key, filter and
     * division branches return a useful value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { p1 as Void?; Log.d("FCM", "token stored"); Unit }
        // Pops back to the login destination and removes it as well, because inclusive is true.
        1 -> (p1 as NavOptionsBuilder).popUpTo("login") { inclusive = true }
        2 -> { (p1 as PopUpToBuilder).inclusive = true }
        3 -> { val b = p1 as NavOptionsBuilder; b.popUpTo("role_select") { inclusive = true }; b.launchSingleTop = true }
        4 -> { (p1 as PopUpToBuilder).inclusive = true }
        5 -> (p1 as ChatMessage).id
        6 -> (p1 as FirebaseFunctionsRepository.OpenLot).lotId
        7 -> (p1 as Shipment).id
        8 -> (p1 as Shipment).id
        9 -> (p1 as CustodyRow).id
        10 -> "h-${(p1 as ShipmentRow).id}"
        // Returns true only for markers and polylines, so it can pick those out from other map
        // overlays.
        11 -> (p1 as Overlay).let { it is Marker || it is Polyline }
        12 -> { p1 as String; Unit }
        13 -> { p1 as String; Unit }
        14 -> { val s = p1 as NavOptionsBuilder; s.launchSingleTop = true }
        15 -> { val s = p1 as NavOptionsBuilder; s.popUpTo("role_select") { inclusive = true }; s.launchSingleTop = true }
        16 -> { (p1 as PopUpToBuilder).inclusive = true }
        // Integer division truncates toward zero, so 45 gives 2 and 19 gives 0.
        17 -> (p1 as Int) / 20
        18 -> { p1 as Boolean; Unit }
        19 -> { p1 as String; Unit }
        20 -> { p1 as String; Unit }
        21 -> { p1 as String; Unit }
        22 -> (p1 as LotClientShipment).code
        23 -> (p1 as ClientByShipmentSummary).clientUid
        // Starts the flag listener when the effect enters and stops it in onDispose, so each start
        // is paired with a stop.
        24 -> { val s = p1 as DisposableEffectScope; FakeFeatureFlags.startListening(); s.onDispose { FakeFeatureFlags.stopListening() } }
        25 -> { (p1 as NavDeepLinkDslBuilder).uriPattern = "https://travel-app.example/join?lot={lot}&code={code}" }
        26 -> { (p1 as NavDeepLinkDslBuilder).uriPattern = "https://travel-links.example/join?lot={lot}&code={code}" }
        // Declares an optional string argument that is null when it is absent.
        27 -> (p1 as NavArgumentBuilder).run { type = NavType.StringType; nullable = true; defaultValue = null }
        28 -> (p1 as NavArgumentBuilder).run { type = NavType.StringType; nullable = true; defaultValue = null }
        else -> { (p1 as NavDeepLinkDslBuilder).uriPattern = "travelapp://pay?sid={sid}&t={t}" }
    }
}
