package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** An image loaded from its URL (a document, an avatar, evidence); nothing is drawn for a null URL. */
@Composable
fun ImageFromUrl(url: String?, contentDescription: String? = null, modifier: Modifier = Modifier) {
    if (url != null) AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier)
}
