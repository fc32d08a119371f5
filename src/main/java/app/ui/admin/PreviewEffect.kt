package app.ui.admin

import android.content.Context

import androidx.compose.runtime.MutableState

import com.briteren.app.data.AppSession
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

import app.map.MapScreenComponents

/**
 * The meaning of first, second and third depends on kind. A mismatched type throws
 * ClassCastException when invoked.
 */
class PreviewEffect(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Switches the session into preview mode for the given role.
            0 -> {
                val previewRole = first as String
                val profile = second as UserProfile?
                val status = third as UserStatus?
                AppSession.previewMode.value = true
                AppSession.previewRole.value = previewRole
                // The returned result carries the profile and status captured before preview mode
                // was switched on.
                SessionDisposableEffect(0, profile, status)
            }
            // Builds the map view and publishes it through the given state.
            else -> {
                val appContext = first as Context
                val context = second as Context
                @Suppress("UNCHECKED_CAST")
                val viewState = third as MutableState<Any?>
                // The osmdroid user agent is set before the MapView is constructed, so tile
                // requests made by the view carry it.
                Configuration.getInstance().userAgentValue = appContext.packageName
                MapView(context).also { v ->
                    viewState.value = v
                    v.setTileSource(MapScreenComponents.voyagerTileSource)
                    v.setTilesScaledToDpi(true)
                    v.setMultiTouchControls(true)
                    val center = GeoPoint(23.1136, -82.3666)
                    // The initial zoom of 12.8 lies inside the 5.0–20.0 limits set below.
                    v.controller.setZoom(12.8)
                    v.controller.setCenter(center)
                    v.controller.animateTo(center)
                    v.setUseDataConnection(true)
                    v.setMinZoomLevel(5.0)
                    v.setMaxZoomLevel(20.0)
                }
            }
        }
    }
}
