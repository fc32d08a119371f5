package app.ui.shell

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Fills the screen with the outer padding applied and hands zero padding to the content.
internal fun animatedContentWrapper(
    padding: PaddingValues,
    content: @Composable (PaddingValues) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(Modifier.fillMaxSize().padding(padding)) {
        // The Box already applies the outer padding. Passing zero keeps the content from adding it
        // a second time.
        content(PaddingValues(0.dp))
    }
}
