package app.nav

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.briteren.app.MainActivity

/**
 * The deep link and its event count are read from the activity each time Content recomposes.
 */
internal class MainContentLambda(private val activity: MainActivity) {
    @Composable
    fun Content() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            AppNav(activity.deepLinkState.value, activity.deepLinkEventCount.value)
        }
    }
}
