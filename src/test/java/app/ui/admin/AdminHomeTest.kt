/*
 * Signs in as administrator and uses eachOpens to tap every entry of the admin home. For each
 * entry it checks that the opened screen shows the paired text, such as "Usuarios CLIENT" for
 * Clientes.
 */
package app.ui.admin

import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminHomeTest : ScreenTest() {
    @Test fun eachEntryOfTheAdminHomeOpensItsScreen() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        // Each pair is an entry label and a text expected on the screen it opens; several entries
        // reach screens of other sections, for example Sucursales opens the supervisor list.
        eachOpens("Admin - Control operativo", listOf("Clientes" to "Usuarios CLIENT", "Packs" to "Metricas por lote",
            "Productos" to "Precios por supervisor", "Sucursales" to "Usuarios SUPERVISOR", "Pedidos" to "Nuevo envio",
            "Usuarios" to "Buscar por nombre, correo, rol o teléfono", "Dashboard" to "Resumen Ejecutivo",
            "Metricas" to "Verificados", "BI Ventas" to "Insights", "Marketing Campanias" to "Registro de llamadas",
            "Preferencias" to "Origen update: Servidor privado", "Panel de Rol" to "Vista SUPERVISOR (solo lectura)",
            "Resumen Entrenamiento" to "Auditoria de usuarios", "Cross-training" to "Usuarios DELIVERY",
            "Registrar Incidencia" to "Levantar disputa", "MBJ Minijuego" to "Tickets pendientes"))
    }
}
