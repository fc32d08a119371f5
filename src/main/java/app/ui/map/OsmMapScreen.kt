package app.ui.map

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.ui.admin.PreviewEffect
import org.osmdroid.views.MapView

// The map the "map" route shows, built by PreviewEffect's map kind.
@Composable
fun OsmMapScreen(context: Context, navController: NavController) {
    val viewState = remember { mutableStateOf<Any?>(null) }
    AndroidView(
        factory = { PreviewEffect(context.applicationContext, it, viewState, 1)(null) as MapView },
        modifier = Modifier.fillMaxSize()
    )
}
