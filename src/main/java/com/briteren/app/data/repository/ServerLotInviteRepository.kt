/*
 * Sends lot-invite actions to one of two backends, chosen on each call by
 * AppConfig.isPrivateProvider. With the private provider, requests go to the REST API through
 * PrivateServerApiClient; otherwise joins go through FirebaseFunctionsRepository. validateInvite
 * contacts only the private server, and it stores the lot it finds, with the code, in AppSession.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.private_.PrivateServerApiClient
import org.json.JSONObject

class ServerLotInviteRepository(context: Context) {
    private val apiClient = PrivateServerApiClient(context)
    private val firebaseRepo = FirebaseFunctionsRepository()

    suspend fun joinLotByInvite(lotId: String, inviteCode: String, role: String) {
        val backend = AppConfig.backend
        if (AppConfig.isPrivateProvider) {
            apiClient.post(
                path = "vcw/lots/$lotId/join",
                body = JSONObject()
                    .put("invite_code", inviteCode)
                    .put("role", role)
            )
            // Returning here stops the Firebase join from also running after the private-server
            // join.
            return
        }
        firebaseRepo.joinLotByInvite(lotId = lotId, code = inviteCode, role = role)
    }

    /**
     * Checks an invite code typed at registration and keeps its lot as the pending invite, which
     * the next login joins.
     */
    suspend fun validateInvite(inviteCode: String) {
        val code = inviteCode.trim()
        require(code.isNotBlank()) { "Codigo de invitacion requerido" }
        // Under the Firebase provider, only the blank check applies: no lookup is made and
        // AppSession is left unchanged.
        if (!AppConfig.isPrivateProvider) return
        // The code is URL-encoded because it forms a path segment, and it is sent unauthenticated.
        val lot = apiClient.get("vcw/lots/invites/" + java.net.URLEncoder.encode(code, "UTF-8"), authenticated = false)
        // lot_id is read with optString, so a response without it stores an empty lot id instead
        // of failing.
        AppSession.setInvite(lot.optString("lot_id"), code)
    }
}
