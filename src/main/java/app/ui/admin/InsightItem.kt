package app.ui.admin

/**
 * Equality, hashing and copy cover both strings.
 */
data class InsightItem(val period: String, val raw: String)
