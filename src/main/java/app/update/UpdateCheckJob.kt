/*
 * Checks for a newer app build and publishes the outcome through Compose state holders supplied by
 * the caller. The installed version code is compared first with the latest release from the
 * private update API. Unless that release gives a usable download URL or the private provider is
 * configured, it is then compared with a remote document read through Firestore. That remote path
 * can be limited to devices whose manufacturer or model appears in allow-lists stored in the same
 * document. Any exception inside the check is swallowed, leaving whatever state was already
 * written.
 */
package app.update

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import app.config.AppConfig
import app.tracking.ShipmentComparator
import checks.NullCheckHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateApkUpdateApi
import document.FieldKey
import document.RemoteDocument
import java.util.Locale
import labels.LabelFormatter
import model.StoredDocument
import tasks.TaskAwait
import text.StringUtils

class UpdateCheckJob(
    private val context: Context,
    private val api: PrivateApkUpdateApi,
    private val latestVersionCodeState: MutableState<Long?>,
    private val updateRequiredState: MutableState<Boolean>,
    private val changelogState: MutableState<String?>,
    private val downloadUrlState: MutableState<String?>,
    private val updateEnabledState: MutableState<Boolean>
) {
    suspend fun checkForUpdate() {
        // Read outside the try block, so a failure to look up this package propagates to the
        // caller.
        val currentVersionCode = context.packageManager
            .getPackageInfo(context.packageName, 0)
            .longVersionCode
        try {
            // A failed fetch becomes null via getOrNull and simply falls through to the remote
            // check.
            val release = api.fetchLatestRelease().getOrNull()
            if (release != null && release.versionCode > currentVersionCode) {
                latestVersionCodeState.value = release.versionCode
                updateRequiredState.value = false
                changelogState.value = release.changelog
                    ?: "Hay una actualizacion disponible en tu servidor privado."
                downloadUrlState.value = release.downloadUrl
                // Stops here only when the private release has a non-blank download URL; otherwise
                // the values just written stay and the remote document may overwrite them.
                updateEnabledState.value = !StringUtils.isBlank(downloadUrlState.value)
                if (updateEnabledState.value) return
            }

            // With the private provider configured, the remote document is never consulted.
            if (AppConfig.isPrivateProvider) return

            val task = FirebaseFirestore.b()
                .a("public")
                .l("app")
                .d(2)
            val snapshot = TaskAwait.await(task) as RemoteDocument
            val firestore: FirebaseFirestore = snapshot.firestore
            val record: StoredDocument? = snapshot.record
            // A missing or non-numeric field ends the check; a stored 42.0 becomes 42L via toLong.
            val latestVersionCode = (snapshot.getField(
                Number::class.java,
                "latestVersionCode"
            ) as Number?)?.toLong() ?: return
            // Set even when the remote version is not newer and even if the device filter below
            // rejects this device.
            latestVersionCodeState.value = latestVersionCode

            // Trimmed and lowercased like the allow-list entries, so matching ignores case and
            // surrounding spaces; e.g. " Samsung" becomes "samsung".
            val manuf = StringUtils.trim(Build.MANUFACTURER ?: "")
                .toString()
                .lowercase(Locale.ROOT)
            val model = StringUtils.trim(Build.MODEL ?: "")
                .toString()
                .lowercase(Locale.ROOT)

            val fieldPath = FieldKey.of("allowedManufacturers")
            NullCheckHelper.checkNotNull(
                LabelFormatter.behavior,
                "Provided serverTimestampBehavior value must not be null."
            )
            val rawArrayManuf = record?.let { it.fields.valueAt(fieldPath.path) }
                ?.let { ShipmentComparator(firestore, 17).decodeValue(it) }
            // Non-list values, null entries and blank strings are dropped, leaving an empty list
            // when the field is absent.
            val allowedManufacturers = (rawArrayManuf as? List<*>)
                ?.mapNotNull { it?.toString()?.let { value -> StringUtils.trim(value).toString().lowercase(Locale.ROOT) } }
                ?.filter { !StringUtils.isBlank(it) }
                ?: emptyList()

            val fieldPathModels = FieldKey.of("allowedModels")
            NullCheckHelper.checkNotNull(
                LabelFormatter.behavior,
                "Provided serverTimestampBehavior value must not be null."
            )
            val rawArrayModels = record?.let { it.fields.valueAt(fieldPathModels.path) }
                ?.let { ShipmentComparator(firestore, 17).decodeValue(it) }
            val allowedModels = (rawArrayModels as? List<*>)
                ?.mapNotNull { it?.toString()?.let { value -> StringUtils.trim(value).toString().lowercase(Locale.ROOT) } }
                ?.filter { !StringUtils.isBlank(it) }
                ?: emptyList()

            // An empty list allows every device; a non-empty one requires an exact match of the
            // normalized value.
            if (allowedManufacturers.isNotEmpty() && manuf !in allowedManufacturers) return
            if (allowedModels.isNotEmpty() && model !in allowedModels) return

            if (latestVersionCode > currentVersionCode) {
                // A missing forceUpdate means the update is not required; a missing message keeps
                // the existing changelog text.
                updateRequiredState.value = snapshot.getBoolean("forceUpdate") ?: false
                snapshot.getString("message")?.let { changelogState.value = it }
                // A missing updateUrl becomes an empty string, which leaves the update disabled.
                downloadUrlState.value = snapshot.getString("updateUrl") ?: ""
                updateEnabledState.value = !StringUtils.isBlank(downloadUrlState.value)
            }
        } catch (e: Exception) {
            // Silently abort check
        }
    }
}
