/*
 * Immutable holder of what an open helper needs: a context, an optional database name, the
 * lifecycle callback, and two flags for backup-excluded storage and lossy recovery.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class OpenHelperConfig(
    context: Context,
    databaseName: String?,
    callback: SupportSQLiteOpenHelper.Callback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean
) {
    val context: Context = context
    /**
     * Nullable, and the class itself places no rule on null values.
     */
    val databaseName: String? = databaseName
    val callback: SupportSQLiteOpenHelper.Callback = callback
    val useNoBackupDirectory: Boolean = useNoBackupDirectory
    val allowDataLossOnRecovery: Boolean = allowDataLossOnRecovery
}
