/*
 * Fetches the invite for the given lot and builds a plain-text message from it. The message holds
 * the lot id, the invite code, a web link, an app deep link and, when one is available, a download
 * link. It then opens the system share chooser. A failed invite fetch goes to setError, with a
 * fallback message when the exception has none. The busy flag is cleared afterwards.
 */
package app.ui.supervisor

import android.content.Context
import android.content.Intent
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.repository.ServerSupervisorLotRepository

suspend fun shareLotInviteAction(
    request: LotItem,
    appContext: Context,
    repository: FirebaseFunctionsRepository,
    lotRepository: ServerSupervisorLotRepository,
    setError: (String?) -> Unit,
    setStatus: (String?) -> Unit,
    setBusy: (Boolean) -> Unit
) {
    runCatching { repository.getLotInvite(request.id) }
        .onSuccess { invite ->
            val fallbackWebUrl = "https://travel-invites.example/join?lot=${invite.lotId}&code=${invite.inviteCode}"
            // The deep link is built from the invite's lot id and code, whichever web link is
            // chosen above.
            val appDeeplink = "travelapp://join?lot=${invite.lotId}&code=${invite.inviteCode}"
            // The server-provided invite URL is only used when it is https.
            val shareUrl = invite.inviteUrl.takeIf { it.startsWith("https://") } ?: fallbackWebUrl
            // A failed download-link lookup does not fail the share: it becomes an empty string,
            // and the builder below then leaves out the download line.
            val distributionUrl = runCatching { lotRepository.getAppDownloadUrl() }.getOrDefault("")
            val shareText = buildString {
                appendLine("Nuevo lote disponible")
                appendLine("Lote: ${invite.lotId}")
                appendLine("Codigo: ${invite.inviteCode}")
                appendLine("Enlace web: $shareUrl")
                appendLine("Enlace app: $appDeeplink")
                if (distributionUrl.isNotBlank()) appendLine("Descarga app: $distributionUrl")
                appendLine()
                appendLine("Importante:")
                appendLine("- El primer delivery que acepta este enlace queda asignado al lote.")
                appendLine("- Si el lote ya tiene delivery asignado, no se reasigna desde el enlace.")
                append("- En ese caso, contactar con el supervisor.")
            }
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText)
            }
            appContext.startActivity(Intent.createChooser(sendIntent, "Compartir lote"))
            // The status is set once the chooser has been started, not once the user has actually
            // shared.
            setStatus("Enlace listo para compartir.")
        }
        .onFailure { setError(it.message ?: "Error generando enlace") }
    setBusy(false)
}
