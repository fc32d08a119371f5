/*
 * Passes a service's token to TokenRegistrar.storeToken, using the service's application context.
 */
package app.fcm

import com.briteren.app.core.notifications.FcmService

suspend fun storeTokenFromService(service: FcmService, uid: String, token: String) {
    TokenRegistrar.storeToken(service.applicationContext, uid, token)
}
