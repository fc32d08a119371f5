/*
 * Renders a scrollable settings screen that compares the installed version code with the latest
 * version loaded from ServerAppUpdateRepository, offers buttons that request runtime permissions,
 * and lists the entries of FakeFeatureFlags as read-only switches. The load runs once in a
 * LaunchedEffect and writes its results into remembered state. Writing that state triggers
 * recomposition, which is what makes the update section appear after the load.
 */
package app.ui.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.FakeFeatureFlags
import com.briteren.app.data.repository.ServerAppUpdateRepository

@Composable
fun SettingsScreen(padding: PaddingValues) {
    val context = LocalContext.current
    // remember keeps a single repository across recompositions, so redrawing the screen does not
    // create a new one.
    val repository = remember { ServerAppUpdateRepository() }
    // Permission launchers are registered during composition, before any onClick can call launch
    // on them.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val backgroundLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // All four values stay null until the load finishes. updateOrigin starts with a default, but
    // response?.source replaces it and can set it to null.
    var latestVersion by remember { mutableStateOf<Long?>(null) }
    var updateUrl by remember { mutableStateOf<String?>(null) }
    var updateSource by remember { mutableStateOf<String?>(null) }
    var updateOrigin by remember { mutableStateOf<String?>("Firebase") }

    // Keyed on Unit, so it runs once when the screen enters composition, not on every
    // recomposition. If load returns null, every field becomes null and the update section stays
    // hidden.
    LaunchedEffect(Unit) {
        val response = repository.load()
        latestVersion = response?.latestVersion
        updateUrl = response?.updateUrl
        updateSource = response?.message
        updateOrigin = response?.source
    }

    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Ajustes", style = MaterialTheme.typography.titleLarge)
        // longVersionCode is a Long, so it compares directly with latestVersion.
        val currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

        Text("Version actual: $currentVersion")
        // Nothing in this block shows until latestVersion is non-null.
        latestVersion?.let {
            Text("Ultima version: $it")
            Text("Origen update: $updateOrigin", style = MaterialTheme.typography.bodySmall)
            // Example: installed 12, latest 15 and a non-blank URL shows the button and message.
            // Latest 12, or a blank URL, shows only the version lines.
            if (it > currentVersion && !updateUrl.isNullOrBlank()) {
                Button(
                    onClick = {
                        updateUrl?.let { url ->
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Actualizar")
                }
                updateSource?.let { source ->
                    Text(source)
                }
            }
        }

        Text("Permisos", style = MaterialTheme.typography.titleMedium)
        Button(
            onClick = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Permiso ubicacion")
        }

        Button(
            onClick = { notificationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Permiso ubicacion en segundo plano")
        }

        // POST_NOTIFICATIONS only needs a runtime request from API 33, so the button is hidden on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Button(
                onClick = { backgroundLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Permiso notificaciones")
            }
        }

        FakeFeatureFlags.flags.forEach { flag ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(flag.title)
                // A null onCheckedChange together with enabled = false makes the switch display
                // flag.enabled without letting the user change it.
                Switch(checked = flag.enabled, onCheckedChange = null, enabled = false)
            }
        }
        Text(
            "Los flags criticos estan protegidos por seguridad y no se pueden desactivar.",
            style = MaterialTheme.typography.bodySmall
        )
    }
}
