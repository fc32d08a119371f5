/*
 * Holds the current user's profile as observable state, seeded from the admin profile. update
 * replaces the whole value and leaves the FakeUsers entry unchanged.
 */
package com.briteren.app.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.briteren.app.model.UserProfile

object FakeUserProfile {
    val profile: MutableState<UserProfile> = mutableStateOf(FakeUsers.profileForRole("ADMIN"))

    fun update(name: String, phone: String) {
        profile.value = profile.value.copy(name = name, phone = phone)
    }
}
