/*
 * Carries an IntentSender, an optional Intent and two ints across a Parcel; the Parcel constructor
 * must read fields in the same order that writeToParcel writes them.
 */
package pendingintent

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.x_2

class PendingActionParcel : Parcelable {
    val intentSender: IntentSender
    val intent: Intent?
    val flags: Int
    val extraFlags: Int

    constructor(parcel: Parcel) {
        // The !! throws if the parcel holds a null sender.
        intentSender = parcel.readParcelable(IntentSender::class.java.classLoader)!!
        intent = parcel.readParcelable(Intent::class.java.classLoader)
        flags = parcel.readInt()
        extraFlags = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(intent, flags)
        // this.flags is the field; the bare flags in this method is the parameter that shadows it.
        dest.writeInt(this.flags)
        dest.writeInt(this.extraFlags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PendingActionParcel> = x_2(9) as Parcelable.Creator<PendingActionParcel>
    }
}
