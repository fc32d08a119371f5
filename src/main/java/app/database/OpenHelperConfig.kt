package app.database

import android.content.Context

/**
 * Holds the settings unchanged; each constructor argument is exposed as a read-only property.
 */
class OpenHelperConfig(
    context: Context,
    databaseName: String?,
    callback: ComposableLambdaHolderD,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean
) {
    val context: Context = context
    val databaseName: String? = databaseName
    val callback: ComposableLambdaHolderD = callback
    val useNoBackupDirectory: Boolean = useNoBackupDirectory
    val allowDataLossOnRecovery: Boolean = allowDataLossOnRecovery
}
