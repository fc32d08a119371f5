/*
 * Builds one of two objects from the service's application context when invoked: kind 0 gives a
 * SessionIdentityRepository, and any other kind gives a DeliveryLocationTracker.
 */
package app.tracking

import com.briteren.app.core.location.DeliveryTrackingService
import com.briteren.app.data.repository.SessionIdentityRepository

class DependencyProvider(private val service: DeliveryTrackingService, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> SessionIdentityRepository(service.applicationContext)
            else -> DeliveryLocationTracker(service.applicationContext)
        }
    }
}
