/*
 * Renders a two-tab access screen: a sign-in form, and a registration flow that collects photos of
 * the front and back of an identity document plus a selfie, then registers the account and uploads
 * the images. State held with remember drives both tabs. attemptLogin applies a per-address rate
 * limit and hands the work to LoginCoroutine, while the register button calls validateInvite,
 * register and submitDocuments in that order. Camera captures go through a permission request and
 * a temp file, whose target and URI are kept until the picture result arrives. Top-level helpers
 * read and write a JSON list of quick-login accounts in a preference file.
 */
package ui.auth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRegistrationDocumentsRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository
import com.briteren.app.data.repository.ServerSessionMetadataRepository
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.security.RateLimiter
import app.security.SecurityLogger
import storage.prefs

/**
 * Navigates to "role_select" from the invitation button and to "pending_validation" after a
 * successful registration; sign-in navigation is left to LoginCoroutine.
 */
@Composable
fun LoginScreen(nav: NavController, paddingValues: PaddingValues = PaddingValues(0.dp)) {
    val context = LocalContext.current
    // This one has no key, so it is built once per composition. The four server repositories below
    // are keyed on context and built from applicationContext, so they are rebuilt when
    // LocalContext changes.
    val authRepository = remember { RepositoryProvider.auth(context) }
    val lotInviteRepository = remember(context) { ServerLotInviteRepository(context.applicationContext) }
    val roleAccessRepository = remember(context) { ServerRoleAccessRepository(context.applicationContext) }
    val registrationDocumentsRepository = remember(context) { ServerRegistrationDocumentsRepository(context.applicationContext) }
    val sessionMetadataRepository = remember(context) { ServerSessionMetadataRepository(context.applicationContext) }
    val scope = rememberCoroutineScope()
    // Remembered as the constant false, so the quick-login card is not shown, quickLoginState
    // starts empty and every reload sets an empty list; readQuickLoginAccounts runs only when this
    // is true.
    val quickLoginEnabled = remember { false }
    var loginInProgress by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than only a delegate so it can be handed whole to
    // LoginCoroutine, which then writes to the same list this screen shows.
    val quickLoginState = remember { mutableStateOf(if (quickLoginEnabled) readQuickLoginAccounts(context) else emptyList()) }
    var quickLoginAccounts by quickLoginState
    var selectedTabIndex by remember { mutableStateOf(0) }
    var emailState by remember { mutableStateOf("") }
    var inviteCodeInput by remember { mutableStateOf("") }
    var documentNumberInput by remember { mutableStateOf("") }
    var passwordState by remember { mutableStateOf("") }
    var confirmPasswordState by remember { mutableStateOf("") }
    // Passed whole to LoginCoroutine for the same reason; whatever it sets here appears in red at
    // the bottom of both tabs.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    var errorState by errorMessage
    var infoState by remember { mutableStateOf<String?>(null) }
    var showPassword by remember { mutableStateOf(false) }
    var showRegisterPassword by remember { mutableStateOf(false) }
    var showConfirmPassword by remember { mutableStateOf(false) }
    var frontDocUri by remember { mutableStateOf<Uri?>(null) }
    var backDocUri by remember { mutableStateOf<Uri?>(null) }
    var selfieUri by remember { mutableStateOf<Uri?>(null) }
    var registering by remember { mutableStateOf(false) }
    var documentsValidated by remember { mutableStateOf(false) }
    // The status, reason, reference and review flag are reset by every capture or pick button and
    // set by "Validar documentos"; they reach submitDocuments unchanged.
    var validationStatus by remember { mutableStateOf("PENDING") }
    var validationReason by remember { mutableStateOf<String?>(null) }
    var validationReference by remember { mutableStateOf<String?>(null) }
    var manualReviewRequired by remember { mutableStateOf(false) }
    var showCameraPermissionDialog by remember { mutableStateOf(false) }
    // Target is "front", "back" or "selfie" and the URI is the temp file the camera writes into.
    // Both outlive the permission request, so the granted callback can resume the capture and the
    // result callback knows which slot to fill.
    var pendingCaptureTarget by remember { mutableStateOf<String?>(null) }
    var pendingCaptureUri by remember { mutableStateOf<Uri?>(null) }

    // Shared by login and registration. Any uncaught throwable replaces errorState with its
    // message, or with a generic text when the message is null. The supervisor keeps a failure
    // from cancelling the screen's scope (and the composition's effects with it).
    val loginExceptionHandler = remember(scope) { SupervisorJob(scope.coroutineContext[Job]) } + CoroutineExceptionHandler { _, throwable ->
        errorState = throwable.message ?: "No se pudo completar la operacion."
    }

    // Called from the LaunchedEffect below; with quick login off it only ever assigns an empty
    // list.
    fun reloadQuickLoginAccounts() {
        quickLoginAccounts = if (quickLoginEnabled) readQuickLoginAccounts(context) else emptyList()
    }

    fun attemptLogin(email: String, password: String) {
        // Drops a second request while one is running. The buttons are also disabled, but a tap
        // can land before the recomposition that disables them.
        if (loginInProgress) return
        infoState = null
        errorState = null
        val input = email.trim()
        val normalized = input.lowercase(Locale.ROOT)
        // When the limiter refuses, the method returns before loginInProgress is set, so the
        // buttons stay enabled and only the error text changes.
        if (!RateLimiter.tryAcquire("login:$normalized")) {
            SecurityLogger.log("LOGIN_BLOCK", "Bloqueo temporal por intentos fallidos ($input)")
            errorState = "Demasiados intentos. Intenta en 2 minutos."
            return
        }
        // Set before launching so the buttons disable on the next recomposition. The finally below
        // clears it on success, failure or cancellation.
        loginInProgress = true
        scope.launch(loginExceptionHandler) {
            try {
                // Signs in, checks the chosen role, joins a pending invite's lot and opens the
                // role's home (or pending_validation); a failure shows the app's message.
                LoginCoroutine(
                    authRepository, input, password, quickLoginEnabled, mutableStateOf(quickLoginEnabled), context, nav,
                    errorMessage, roleAccessRepository, lotInviteRepository, sessionMetadataRepository, quickLoginState
                )(this)
            } finally {
                // Also re-triggers the LaunchedEffect below, which reloads the quick-login list
                // once the attempt ends.
                loginInProgress = false
            }
        }
    }

    // Re-runs whenever the tab, the flag, the progress state or the selected role changes. The
    // reload is skipped while a login runs, so it cannot overwrite quickLoginState while
    // LoginCoroutine holds it.
    LaunchedEffect(selectedTabIndex, quickLoginEnabled, loginInProgress, AppSession.selectedRole.value) {
        if (!loginInProgress) reloadQuickLoginAccounts()
    }

    // TakePicture reports only success. On cancel or failure the slot keeps its previous URI. The
    // buttons that start a capture have already reset documentsValidated, so a retake always needs
    // a new validation.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            when (pendingCaptureTarget) {
                "front" -> frontDocUri = pendingCaptureUri
                "back" -> backDocUri = pendingCaptureUri
                "selfie" -> selfieUri = pendingCaptureUri
            }
        }
    }
    // On grant, resumes the capture saved in pendingCaptureTarget; if no target is set, nothing
    // happens. On denial, shows the dialog whose "Reintentar" asks again.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            pendingCaptureTarget?.let { target ->
                val uri = createTempImageUri(context, target)
                pendingCaptureUri = uri
                cameraLauncher.launch(uri)
            }
        } else {
            showCameraPermissionDialog = true
        }
    }
    // GetContent returns null when the picker is cancelled; the old image then stays and the
    // validation flag is not touched here.
    val frontFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            frontDocUri = uri
            documentsValidated = false
        }
    }
    val backFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            backDocUri = uri
            documentsValidated = false
        }
    }

    // Asks for the camera permission first when it has not been granted yet.
    fun launchCamera(target: String) {
        // Stored before either branch, so the direct launch and the permission callback write the
        // picture into the same slot.
        pendingCaptureTarget = target
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Each capture gets a new file in cacheDir, so a retake does not reuse the previous
            // picture's file.
            val uri = createTempImageUri(context, target)
            pendingCaptureUri = uri
            cameraLauncher.launch(uri)
            return
        }
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    // The scaffold padding is applied first and the 16dp inset inside it; verticalScroll lets the
    // long registration form scroll.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Acceso", style = MaterialTheme.typography.titleLarge)

        TabRow(selectedTabIndex = selectedTabIndex) {
            Tab(selected = selectedTabIndex == 0, onClick = { selectedTabIndex = 0 }, text = { Text("Ingresar") })
            Tab(selected = selectedTabIndex == 1, onClick = { selectedTabIndex = 1 }, text = { Text("Registrarse") })
        }
        // Shown on both tabs, above the tab content.
        OutlinedButton(
            onClick = { nav.navigate("role_select") },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Invitacion")
        }

        if (selectedTabIndex == 0) {
            if (quickLoginEnabled) {
                Card {
                    Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text("Accesos rapidos (prueba local)", fontWeight = FontWeight.Bold)
                        // The list arrives sorted by lastUsed, newest first, from
                        // readQuickLoginAccounts.
                        quickLoginAccounts.forEach { account ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = account.email,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                // Uses the same attemptLogin path as the form, so the rate limit
                                // and the progress guard apply to saved accounts too.
                                Button(
                                    onClick = { attemptLogin(account.email, account.password) },
                                    enabled = !loginInProgress
                                ) {
                                    Text("Probar")
                                }
                            }
                        }
                    }
                }
            }
            OutlinedTextField(
                value = emailState,
                onValueChange = { emailState = it },
                label = { Text("Correo o usuario") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = passwordState,
                onValueChange = { passwordState = it },
                label = { Text("Contrasena") },
                trailingIcon = {
                    TextButton(onClick = { showPassword = !showPassword }) {
                        Text(if (showPassword) "Ocultar" else "Ver")
                    }
                },
                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            // emailState and passwordState are also bound to the register tab, so text typed on
            // one tab appears on the other.
            Button(onClick = { attemptLogin(emailState, passwordState) }, enabled = !loginInProgress, modifier = Modifier.fillMaxWidth()) {
                Text("Ingresar")
            }
        } else {
            // Only informs the user. "ADMIN" is not in roleAllowed below, so canRegister is false
            // and the register button stays disabled for that role.
            if (AppSession.selectedRole.value == "ADMIN") {
                Text(
                    "ADMIN se crea y habilita desde panel interno, no desde registro p\u00fablico.",
                    color = MaterialTheme.colorScheme.secondary
                )
            }
            if (showCameraPermissionDialog) {
                AlertDialog(
                    onDismissRequest = { showCameraPermissionDialog = false },
                    confirmButton = {
                        TextButton(onClick = {
                            showCameraPermissionDialog = false
                            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }) {
                            Text("Reintentar")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showCameraPermissionDialog = false }) {
                            Text("Cancelar")
                        }
                    },
                    title = { Text("Permiso de c\u00e1mara") },
                    text = { Text("Se necesita la c\u00e1mara para tomar las fotos del registro.") }
                )
            }

            // The steps are enforced through enabled flags: the back buttons need a front image,
            // and the selfie button needs both document images.
            Text("Paso 1: Foto documento (frente)")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                frontDocUri?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(72.dp)) }
                // Every capture or pick button first clears the validation fields. Any change to
                // the images therefore turns canRegister false until "Validar documentos" is
                // pressed again.
                OutlinedButton(onClick = {
                    documentsValidated = false
                    validationStatus = "PENDING"
                    validationReason = null
                    validationReference = null
                    manualReviewRequired = false
                    launchCamera("front")
                }) { Text("Tomar foto") }
                OutlinedButton(onClick = {
                    documentsValidated = false
                    validationStatus = "PENDING"
                    validationReason = null
                    validationReference = null
                    manualReviewRequired = false
                    frontFileLauncher.launch("image/*")
                }) { Text("Elegir archivo") }
            }
            Text("Paso 2: Foto documento (dorso)")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                backDocUri?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(72.dp)) }
                OutlinedButton(
                    onClick = {
                        documentsValidated = false
                        validationStatus = "PENDING"
                        validationReason = null
                        validationReference = null
                        manualReviewRequired = false
                        launchCamera("back")
                    },
                    enabled = frontDocUri != null
                ) { Text("Tomar foto") }
                OutlinedButton(
                    onClick = {
                        documentsValidated = false
                        validationStatus = "PENDING"
                        validationReason = null
                        validationReference = null
                        manualReviewRequired = false
                        backFileLauncher.launch("image/*")
                    },
                    enabled = frontDocUri != null
                ) { Text("Elegir archivo") }
            }
            // The selfie has no file picker; it can only come from the camera launcher.
            Text("Paso 3: Selfie (solo c\u00e1mara)")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                selfieUri?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(72.dp)) }
                OutlinedButton(
                    onClick = {
                        documentsValidated = false
                        validationStatus = "PENDING"
                        validationReason = null
                        validationReference = null
                        manualReviewRequired = false
                        launchCamera("selfie")
                    },
                    enabled = frontDocUri != null && backDocUri != null
                ) { Text("Tomar selfie") }
            }

            // Recomputed on each recomposition from the three URIs, so it drives both this button
            // and canRegister.
            val documentsReady = frontDocUri != null && backDocUri != null && selfieUri != null
            // Marks the set as ready without inspecting the images. It fixes the values later sent
            // to submitDocuments: status PENDING, no reason or reference, and manual review on.
            Button(
                onClick = {
                    if (documentsReady) {
                        errorState = null
                        documentsValidated = true
                        validationStatus = "PENDING"
                        validationReason = null
                        validationReference = null
                        manualReviewRequired = true
                        infoState = "Documentos listos. Quedan pendientes de revision."
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = documentsReady
            ) {
                Text("Validar documentos")
            }

            OutlinedTextField(
                value = inviteCodeInput,
                onValueChange = { inviteCodeInput = it },
                label = { Text("Codigo de invitacion") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = documentNumberInput,
                onValueChange = { documentNumberInput = it },
                label = { Text("Numero de documento") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = emailState,
                onValueChange = { emailState = it },
                label = { Text("Correo") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = passwordState,
                onValueChange = { passwordState = it },
                label = { Text("Contrasena") },
                trailingIcon = {
                    TextButton(onClick = { showRegisterPassword = !showRegisterPassword }) {
                        Text(if (showRegisterPassword) "Ocultar" else "Ver")
                    }
                },
                visualTransformation = if (showRegisterPassword) VisualTransformation.None else PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = confirmPasswordState,
                onValueChange = { confirmPasswordState = it },
                label = { Text("Confirmar contrasena") },
                trailingIcon = {
                    TextButton(onClick = { showConfirmPassword = !showConfirmPassword }) {
                        Text(if (showConfirmPassword) "Ocultar" else "Ver")
                    }
                },
                visualTransformation = if (showConfirmPassword) VisualTransformation.None else PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )

            // These trimmed values feed canRegister and are captured by the register click. The
            // passwords are compared and sent as typed, without trimming.
            val email = emailState.trim()
            val inviteCode = inviteCodeInput.trim()
            val documentNumber = documentNumberInput.trim()
            val role = AppSession.selectedRole.value
            // The role comes from AppSession. An empty role or "ADMIN" yields false here, so
            // registration stays disabled.
            val roleAllowed = role in listOf("CLIENT", "DELIVERY", "SUPERVISOR")
            // Every condition must hold. For example, an invite "ABC12" (5 characters) or a
            // document number "1234567" (7 characters) keeps the button disabled, as does a
            // password of 8 or more characters that differs from its confirmation.
            val canRegister = role.isNotBlank() &&
                roleAllowed &&
                inviteCode.length >= 6 &&
                documentNumber.length >= 8 &&
                email.isNotBlank() &&
                passwordState.length >= 8 &&
                passwordState == confirmPasswordState &&
                documentsReady &&
                documentsValidated &&
                !registering
            // Errors from any step are routed through loginExceptionHandler, which puts the
            // throwable's message into errorState.
            Button(
                onClick = {
                    errorState = null
                    infoState = null
                    scope.launch(loginExceptionHandler) {
                        // The URIs are read again inside the coroutine. If any is missing, the
                        // launch ends before registering is set, and nothing is sent.
                        val front = frontDocUri ?: return@launch
                        val back = backDocUri ?: return@launch
                        val selfie = selfieUri ?: return@launch
                        registering = true
                        try {
                            // If this call throws, register and the upload never run.
                            lotInviteRepository.validateInvite(inviteCode)
                            authRepository.register(
                                email = email,
                                password = passwordState,
                                fullName = email.substringBefore("@"),
                                phone = ""
                            ).getOrThrow()
                            // Documents go up only after register returns. The status,
                            // reason, reference and review flag are whatever "Validar documentos"
                            // last set: PENDING, null, null and true.
                            registrationDocumentsRepository.submitDocuments(
                                front = front,
                                back = back,
                                selfie = selfie,
                                status = validationStatus,
                                reason = validationReason,
                                reference = validationReference,
                                manualReview = manualReviewRequired
                            )
                            // Set just before navigating away, so it shows only if this screen is
                            // still displayed afterwards.
                            infoState = "Registro enviado. Queda pendiente de revision."
                            nav.navigate("pending_validation")
                        } finally {
                            // Runs on failure too, so the button can be enabled again once
                            // canRegister is recomputed.
                            registering = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canRegister
            ) {
                Text("Registrarse")
            }
        }

        // Shown below whichever tab is open. Info shows first and the error in the theme's error
        // color.
        infoState?.let { Text(it) }
        errorState?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/**
 * Creates a file such as "reg_front_<random>.jpg" in cacheDir. The authority must match a
 * FileProvider declared as "<package>.fileprovider", otherwise getUriForFile throws
 * IllegalArgumentException.
 */
private fun createTempImageUri(context: Context, prefix: String): Uri {
    val file = File.createTempFile("reg_${prefix}_", ".jpg", context.cacheDir)
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}

/**
 * A missing key parses as "[]". Malformed JSON, or any other exception in parsing, gives an empty
 * list through runCatching. Non-object entries and entries with a blank email or password are
 * skipped. A missing lastUsed counts as 0, so with values 9, 5 and absent the order is 9, 5, then
 * the entry without one. Emails are trimmed; passwords are kept as stored.
 */
internal fun readQuickLoginAccounts(context: Context): List<QuickLoginAccount> {
    val preferences = context.prefs("quick_login_test")
    val raw = preferences.getString("accounts", "[]") ?: "[]"
    return runCatching {
        val array = JSONArray(raw)
        buildList {
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val email = item.optString("email").trim()
                val password = item.optString("password")
                val lastUsed = item.optLong("lastUsed", 0L)
                if (email.isBlank() || password.isBlank()) continue
                add(QuickLoginAccount(email = email, password = password, lastUsed = lastUsed))
            }
        }.sortedByDescending { it.lastUsed }
    }.getOrDefault(emptyList())
}

/**
 * Replaces the whole stored array with the given list in the order given; readers re-sort by
 * lastUsed. apply writes asynchronously, so the call returns before the file is written.
 */
internal fun saveQuickLoginAccounts(context: Context, accounts: List<QuickLoginAccount>) {
    val array = JSONArray()
    for (account in accounts) {
        val item = JSONObject()
        item.put("email", account.email)
        item.put("password", account.password)
        item.put("lastUsed", account.lastUsed)
        array.put(item)
    }
    context.prefs("quick_login_test").edit().putString("accounts", array.toString()).apply()
}

/** Shows the saved quick-login accounts, or none when quick login is off. */
fun loadQuickLogins(context: Context, accounts: MutableState<List<QuickLoginAccount>>, enabled: Boolean) {
    // Follows the same rule as reloadQuickLoginAccounts inside the screen, but writes into a state
    // the caller supplies.
    accounts.value = if (enabled) readQuickLoginAccounts(context) else emptyList()
}
