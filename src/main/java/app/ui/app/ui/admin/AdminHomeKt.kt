/*
 * Builds the administrator's home screen as one composable that stacks a title, a stats panel and
 * groups of navigation buttons in a vertically scrolling column. Control flows only outward: each
 * button's click handler calls navigate on the passed NavController with a fixed route string. The
 * screen holds no state of its own beyond the remembered scroll position. The JvmName annotation
 * fixes the Java-facing class name for these top-level functions as AdminHomeKt.
 */
@file:JvmName("AdminHomeKt")

package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.shell.AdminUserStats

/**
 * The stats panel sits in a full-width Surface with 2dp tonal elevation. Operations entries use
 * filled Button, while the analytics, settings, role-view and tools entries use OutlinedButton,
 * and titleSmall headers in onSurfaceVariant separate the groups. Each route string must match a
 * destination registered in the NavController's graph, because navigate throws
 * IllegalArgumentException for an unknown route. The role-view entry passes SUPERVISOR as a path
 * segment in admin_view/SUPERVISOR, so that destination's pattern must accept an argument there.
 * rememberScrollState keeps the scroll offset across recompositions.
 */
@Composable
fun AdminHome(nav: NavController){ Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start){ Text("Admin - Control operativo", style = MaterialTheme.typography.titleLarge); Surface(Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, tonalElevation = 2.dp){ AdminUserStats() }; Text("Operaciones", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); Button(onClick = { nav.navigate("admin_clients") }, modifier = Modifier.fillMaxWidth()){ Text("Clientes") }; Button(onClick = { nav.navigate("admin_lot_metrics") }, modifier = Modifier.fillMaxWidth()){ Text("Packs") }; Button(onClick = { nav.navigate("admin_pricing") }, modifier = Modifier.fillMaxWidth()){ Text("Productos") }; Button(onClick = { nav.navigate("admin_supervisors") }, modifier = Modifier.fillMaxWidth()){ Text("Sucursales") }; Button(onClick = { nav.navigate("admin_shipments") }, modifier = Modifier.fillMaxWidth()){ Text("Pedidos") }; Button(onClick = { nav.navigate("admin_users") }, modifier = Modifier.fillMaxWidth()){ Text("Usuarios") }; Text("Analitica", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("admin_dashboard") }, modifier = Modifier.fillMaxWidth()){ Text("Dashboard") }; OutlinedButton(onClick = { nav.navigate("admin_metrics") }, modifier = Modifier.fillMaxWidth()){ Text("Metricas") }; OutlinedButton(onClick = { nav.navigate("admin_insights") }, modifier = Modifier.fillMaxWidth()){ Text("BI Ventas") }; OutlinedButton(onClick = { nav.navigate("admin_call_events") }, modifier = Modifier.fillMaxWidth()){ Text("Marketing Campanias") }; Text("Configuracion", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("settings") }, modifier = Modifier.fillMaxWidth()){ Text("Preferencias") }; Text("Vista por rol", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("admin_view/SUPERVISOR") }, modifier = Modifier.fillMaxWidth()){ Text("Panel de Rol") }; OutlinedButton(onClick = { nav.navigate("admin_user_audit") }, modifier = Modifier.fillMaxWidth()){ Text("Resumen Entrenamiento") }; OutlinedButton(onClick = { nav.navigate("admin_deliveries") }, modifier = Modifier.fillMaxWidth()){ Text("Cross-training") }; Text("Herramientas", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("disputes") }, modifier = Modifier.fillMaxWidth()){ Text("Registrar Incidencia") }; OutlinedButton(onClick = { nav.navigate("tickets_pending") }, modifier = Modifier.fillMaxWidth()){ Text("MBJ Minijuego") } } }
