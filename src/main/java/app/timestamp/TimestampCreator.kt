/*
 * Rebuilds a Timestamp from a Parcel in the same order writeToParcel used.
 */
package app.timestamp

import android.os.Parcel
import android.os.Parcelable

class TimestampCreator : Parcelable.Creator<Timestamp> {

    override fun createFromParcel(source: Parcel): Timestamp {
        val seconds = source.readLong()
        val nano = source.readInt()
        // Construction reruns the range check, so out-of-range parcel data throws here.
        return Timestamp(seconds, nano)
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }
}
