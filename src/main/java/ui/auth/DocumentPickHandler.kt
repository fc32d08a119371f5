/*
 * Handles a permission result. It records whether access was denied, and on a grant it turns the
 * stored path into a Uri, saves it in uriState and passes it to callback.onPicked. The two public
 * constructors take the same arguments in different orders, and that order alone selects kind.
 */
package ui.auth

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.profile.createDocumentUri
import launcher.LotActions

// kind 0 builds the uri with createTempImageUri, kind 1 with createDocumentUri
class DocumentPickHandler private constructor(
    private val kind: Int,
    private val denied: MutableState<Boolean>,
    private val pathState: MutableState<String?>,
    private val uriState: MutableState<Uri?>,
    private val callback: LotActions,
    private val context: Context
) : (Boolean) -> Unit {
    /**
     * With denied first, this signature selects kind 1. The signature with callback first selects
     * kind 0, so reordering arguments at a call site changes which Uri builder runs.
     */
    constructor(
        denied: MutableState<Boolean>,
        pathState: MutableState<String?>,
        uriState: MutableState<Uri?>,
        callback: LotActions,
        context: Context
    ) : this(1, denied, pathState, uriState, callback, context)

    constructor(
        callback: LotActions,
        denied: MutableState<Boolean>,
        pathState: MutableState<String?>,
        context: Context,
        uriState: MutableState<Uri?>
    ) : this(0, denied, pathState, uriState, callback, context)

    override fun invoke(granted: Boolean) {
        // Denied is written before the early return, so a refusal is recorded even though nothing
        // else happens.
        denied.value = !granted
        if (!granted) return
        when (kind) {
            // If pathState is null, both the Uri build and the callback are skipped and uriState
            // keeps its old value.
            0 -> pathState.value?.let { path -> createTempImageUri(context, path).also { uriState.value = it }.also { callback.onPicked(it) } }
            1 -> pathState.value?.let { path -> createDocumentUri(context, path).also { uriState.value = it }.also { callback.onPicked(it) } }
        }
    }
}
