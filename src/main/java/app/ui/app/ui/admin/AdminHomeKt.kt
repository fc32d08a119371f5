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

/**
 * The column scrolls vertically so every section stays reachable on short screens; verticalScroll
 * needs a bounded height, so this screen must not be placed inside another vertical scroller.
 */
@Composable
fun AdminHome(nav: NavController){ Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start){ Text("Admin - Control operativo", style = MaterialTheme.typography.titleLarge); Surface(Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, tonalElevation = 2.dp){ ToggleAction(nav) }; Text("Operaciones", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); Button(onClick = { nav.navigate(Routes.ListaClientes) }, modifier = Modifier.fillMaxWidth()){ Text("Clientes") }; Button(onClick = { nav.navigate(Routes.ListaPackGift) }, modifier = Modifier.fillMaxWidth()){ Text("Packs") }; Button(onClick = { nav.navigate(Routes.ProductoListado) }, modifier = Modifier.fillMaxWidth()){ Text("Productos") }; Button(onClick = { nav.navigate(Routes.SucursalesList) }, modifier = Modifier.fillMaxWidth()){ Text("Sucursales") }; Button(onClick = { nav.navigate(Routes.PedidosList) }, modifier = Modifier.fillMaxWidth()){ Text("Pedidos") }; Button(onClick = { nav.navigate(Routes.UsuariosListado) }, modifier = Modifier.fillMaxWidth()){ Text("Usuarios") }; Text("Analitica", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("dashboard") }, modifier = Modifier.fillMaxWidth()){ Text("Dashboard") }; OutlinedButton(onClick = { nav.navigate("metricas") }, modifier = Modifier.fillMaxWidth()){ Text("Metricas") }; OutlinedButton(onClick = { nav.navigate("bi_ventas") }, modifier = Modifier.fillMaxWidth()){ Text("BI Ventas") }; OutlinedButton(onClick = { nav.navigate("marketing_campanias") }, modifier = Modifier.fillMaxWidth()){ Text("Marketing Campanias") }; Text("Configuracion", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("preferencias") }, modifier = Modifier.fillMaxWidth()){ Text("Preferencias") }; Text("Vista por rol", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate(Routes.RoleDash) }, modifier = Modifier.fillMaxWidth()){ Text("Panel de Rol") }; OutlinedButton(onClick = { nav.navigate("role_train_summary") }, modifier = Modifier.fillMaxWidth()){ Text("Resumen Entrenamiento") }; OutlinedButton(onClick = { nav.navigate("cross_training") }, modifier = Modifier.fillMaxWidth()){ Text("Cross-training") }; Text("Herramientas", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall); OutlinedButton(onClick = { nav.navigate("incidencia_new") }, modifier = Modifier.fillMaxWidth()){ Text("Registrar Incidencia") }; OutlinedButton(onClick = { nav.navigate("mbj") }, modifier = Modifier.fillMaxWidth()){ Text("MBJ Minijuego") } } }
