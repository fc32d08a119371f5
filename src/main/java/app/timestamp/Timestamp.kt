/*
 * Holds an immutable instant as whole seconds plus a non-negative nanosecond part. Both are
 * range-checked on every construction. It converts to and from java.util.Date and is parcelable
 * through TimestampCreator. Ordering and equality both compare seconds first, then nanoseconds.
 */
package app.timestamp

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

class Timestamp(
    val seconds: Long,
    val nanoseconds: Int
):Comparable<Timestamp>, Parcelable {

    init {
        // Every constructor path reaches this init, so out-of-range values throw
        // IllegalArgumentException.
        ExecutorProvider.apply { this.validateTimestamp(nanoseconds, seconds) }
    }

    constructor(date: Date) : this(splitDate(date))

    private constructor(pair: Pair<Long,Int>) : this(pair.first, pair.second)

    fun compareWith(other:Timestamp): Int {
        var cmp = seconds.compareTo(other.seconds)
        if (cmp != 0) { return cmp}
        cmp = nanoseconds.compareTo(other.nanoseconds)
        return cmp
    }

    /**
     * Sub-millisecond nanoseconds are truncated: 1 s plus 999_999_999 ns gives 1999 ms.
     */
    fun toDate() : Date = Date((seconds * 1000) + (nanoseconds / 1000000))

    companion object {
        @JvmField
        val CREATOR = TimestampCreator()

        private fun splitDate(date : Date): Pair<Long, Int> {
            // For -1500 ms this gives seconds -1 and nanoseconds -500_000_000, which the borrow
            // turns into -2 and 500_000_000.
            var seconds = date.time / 1000
            var nanoseconds = ((date.time % 1000) * 1000000).toInt()
            // Dates before the epoch give a negative remainder; borrow one second to keep nanoseconds non-negative.
            if (nanoseconds < 0) {
                seconds -= 1
                nanoseconds += 1_000_000_000
            }
            return seconds to nanoseconds
        }
    }

    override fun compareTo(other: Timestamp): Int = compareWith(other)

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean =
        other === this || other is Timestamp && compareWith(other) == 0

    override fun hashCode(): Int {
        // Mixes the low and high 32 bits of seconds with nanoseconds, so timestamps that compare
        // equal hash equally.
        var result = (seconds.toInt() * 1369 + (seconds shr 32).toInt()) * 37 + nanoseconds
        return result
    }

    override fun toString(): String =
        "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
            // Seconds are written before nanoseconds; TimestampCreator reads them back in this
            // order.
            dest.writeLong(seconds)
            dest.writeInt(nanoseconds)
    }
}
