/*
 * Orders trip rows by delivery progress, ignoring case: OUT_FOR_DELIVERY first, then IN_TRANSIT,
 * PAID, CREATED, and every other status last.
 */
package app.map

class TripStatusComparator : Comparator<TripRow> {
    override fun compare(left: TripRow, right: TripRow): Int {
        val leftPriority = rank(left.status.uppercase())
        val rightPriority = rank(right.status.uppercase())
        return leftPriority.compareTo(rightPriority)
    }

    private fun rank(status: String): Int = when (status) {
        "OUT_FOR_DELIVERY" -> 0
        "IN_TRANSIT" -> 1
        "PAID" -> 2
        "CREATED" -> 3
        else -> 4
    }
}
