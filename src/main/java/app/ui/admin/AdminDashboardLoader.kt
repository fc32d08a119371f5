/*
 * Polls users, shipments and optional global metrics every ten seconds. Each successful pass
 * publishes an AdminSummary into statsState. Any failure message goes into errorState. Polling
 * continues until the given scope is cancelled.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.PrivateAdminMetricsRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.data.repository.UsersRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AdminDashboardLoader(
    private val errorState: MutableState<String?>,
    private val usersRepository: UsersRepository,
    private val shipmentsRepository: ShipmentsRepository,
    private val metricsRepository: PrivateAdminMetricsRepository?,
    private val statsState: MutableState<AdminSummary?>
) {
    suspend fun load(scope: CoroutineScope) {
        errorState.value = null
        // The loop runs while the passed scope is active. A failed pass keeps the previous summary
        // in statsState and only replaces the error text.
        while (scope.isActive) {
            try {
                val users = usersRepository.listUsers()
                val total = users.size
                // The three counts overlap. A verified but inactive user adds one to active and
                // one to inactive, so the counts need not sum to total.
                val pending = users.count { !it.isVerified && it.isActive }
                val active = users.count { it.isVerified }
                val inactive = users.count { !it.isActive }
                val shipments = shipmentsRepository.listForRole("ADMIN", "")
                // With no metrics repository, the revenue and payment fields fall back to zero.
                val metrics = metricsRepository?.getGlobalMetrics()
                statsState.value = AdminSummary(
                    total,
                    pending,
                    active,
                    inactive,
                    shipments.size,
                    metrics?.revenueUYU ?: 0.0,
                    metrics?.revenueUSD ?: 0.0,
                    metrics?.paymentsConfirmed ?: 0
                )
                errorState.value = null
            } catch (e: Exception) {
                errorState.value = e.message ?: "Error cargando datos"
            }
            delay(10000)
        }
    }
}
