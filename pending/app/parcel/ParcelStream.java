/*
 * Reads and writes values on an Android Parcel as tagged field records, each an int size, an int
 * tag, then the payload, with the size counted from the record's first byte. Writers open each
 * field with beginField and close the last one with endField, which back-fills the size. Readers
 * call seekToField, which hops between records by their sizes and leaves the parcel at the
 * matching payload for the read methods. Nested streams share the parcel and the parent's method
 * and class caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.appcompat.imgtopdf.pdfeditor.StringHelper;

import app.collection.LookupMap;

import java.lang.reflect.Method;

public final class ParcelStream extends VersionedStream {

    public final Parcel parcel;

    public final int start;

    public final int end;

    public final String prefix;

    /**
     * Maps each written tag to the parcel offset of its size placeholder, so endField can go back
     * and fill it in.
     */
    public final SparseIntArray offsets = new SparseIntArray();

    /**
     * Read cursor: the offset of the next record header, moved forward by each skipped record's
     * size.
     */
    public int position;

    public int openTag = -1;

    /**
     * Starts at -1, whose string form sorts before any non-negative tag's, so the first seek never
     * stops before reading a header.
     */
    public int nextTag = -1;

    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LookupMap<String, Method>(),
                new LookupMap<String, Method>(), new LookupMap<String, Class>());

    }

    public ParcelStream(Parcel parcel, int start, int end, String prefix, LookupMap<String, Method> methodMap, LookupMap<String, Method> methodMap2, LookupMap<String, Class> classMap) {
        super(methodMap, methodMap2, classMap);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public final app.parcel.ParcelStream createNested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // The child begins at the parcel's current position and ends at the next record
        // (position), or at this stream's end if no record has been read yet.
        return new app.parcel.ParcelStream(parcel, dataPosition, i == this.start? this.end : i, StringHelper.concat(new StringBuilder(), this.prefix, "  "), this.readMethodCache, this.writeMethodCache, this.classCache);
    }


    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        Parcel parcel = this.parcel;
        // A negative length marks null, matching writeByteArray's -1; the length
        // Parcel.writeByteArray stores after it must then match the array size, or Parcel's array
        // read throws.
        int readInt = parcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bArr = new byte[readInt];
        parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final boolean seekToField(int tag) {
        while (position < end) {
            if (nextTag == tag) {
                return true;
            }

            // Stop once the tags, compared by their string form, have passed the wanted one.
            if (String.valueOf(nextTag).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }

            // Skip to the next field.
            final Parcel p = parcel;
            // Example: a record at 100 with size 20 and tag 3 sets nextTag to 3, moves position to
            // 120 and leaves the parcel at 108, where the payload starts.
            p.setDataPosition(position);
            final int size = p.readInt();
            nextTag = p.readInt();
            position += size;
        }
        return nextTag != tag ? false : true;
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void beginField(int tag) {
        endField();
        openTag = tag;
        offsets.put(tag, parcel.dataPosition());
        // Size placeholder, overwritten by endField; with the tag it forms the 8-byte header that
        // seekToField reads.
        writeInt(0); // placeholder
        writeInt(tag);
    }

    @Override
    public final void writeBoolean(boolean b) {
        this.parcel.writeInt(b ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bArr) {
        Parcel parcel = this.parcel;
        if (bArr != null) {
            parcel.writeInt(bArr.length);
            parcel.writeByteArray(bArr);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    /**
     * Writes the size of the open field into its placeholder.
     */
    public final void endField() {
        int i = this.openTag;
        if (i >= 0) {
            final int start = offsets.get(i);
            final Parcel p = parcel;
            final int end = p.dataPosition();
            // Example: a field begun at 40 with 12 payload bytes ends at 60, so 20 is written at
            // 40; the position is then restored so writing continues at 60.
            p.setDataPosition(start);
            p.writeInt(end - start);
            p.setDataPosition(end);
        }
    }
}
