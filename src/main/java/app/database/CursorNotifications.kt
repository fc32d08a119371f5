/*
 * Thin wrappers that read a cursor's notification URIs and set several of them at once through the
 * standard Cursor API.
 */
package app.database

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

internal object CursorNotifications {

    /**
     * checkNotNull throws IllegalStateException when the cursor reports no notification URIs, so
     * callers get a non-null list.
     */
    fun getNotificationUris(cursor: Cursor) = checkNotNull(cursor.notificationUris)

    fun setNotificationUris(cursor: Cursor, contentResolver: ContentResolver, uris: List<Uri>) {
        cursor.setNotificationUris(contentResolver, uris)
    }
}
