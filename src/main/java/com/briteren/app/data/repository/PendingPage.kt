package com.briteren.app.data.repository

import com.briteren.app.model.UserProfile

/** Paginated result of pending users with an opaque cursor token. */
data class PendingPage(
    val users: List<UserProfile>,
    val lastToken: Any? = null  // Opaque cursor for the next page
)
