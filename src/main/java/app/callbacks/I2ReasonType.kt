/*
 * Holds one feedback reason, made of its label, its code and whether the user picked it, and can
 * be stored in a Bundle as a Parcelable.
 */
package app.callbacks

import android.os.Parcel
import android.os.Parcelable

data class I2ReasonType(val content: String, val reasonCode: String, var selected: Boolean) :
    Parcelable {

    companion object CREATOR :
        Parcelable.Creator<I2ReasonType> {
        override fun createFromParcel(parcel: Parcel): I2ReasonType {
            val content = parcel.readString() ?: ""
            val reasonCode = parcel.readString() ?: ""
            // Reads the fields in the order writeToParcel writes them; a null string becomes empty
            // and any nonzero byte means selected.
            val selected = parcel.readByte() != 0.toByte()
            return I2ReasonType(content, reasonCode, selected)
        }

        override fun newArray(size: Int): Array<I2ReasonType?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(content)
            writeString(reasonCode)
            writeByte(if (selected) 1 else 0)
        }
    }

}
