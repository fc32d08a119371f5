package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.private_.PrivateServerApiClient
import org.json.JSONObject

class ServerLotInviteRepository(context: Context) {
    private val apiClient = PrivateServerApiClient(context)
    private val firebaseRepo = FirebaseFunctionsRepository()

    /**
     * Uses the private server when that provider is configured; otherwise the same three values go
     * to the Firebase functions join.
     */
    suspend fun joinLotByInvite(lotId: String, inviteCode: String, role: String) {
        val backend = AppConfig.backend
        if (AppConfig.isPrivateProvider) {
            apiClient.post(
                path = "vcw/lots/$lotId/join",
                body = JSONObject()
                    .put("invite_code", inviteCode)
                    .put("role", role)
            )
            // Without this return the join would also be sent through Firebase.
            return
        }
        firebaseRepo.joinLotByInvite(lotId = lotId, code = inviteCode, role = role)
    }
}
