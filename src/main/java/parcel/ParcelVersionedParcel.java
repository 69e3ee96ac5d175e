/*
 * Implements the versioned-parcel field protocol on an Android Parcel. When writing,
 * setOutputField records where a field header starts and writes a zero size and the id, the value
 * writers append raw data, and closeField later goes back to patch the real size. When reading,
 * readField walks the headers from currentPosition and skips whole fields by their stored size
 * until it finds the wanted id, which leaves the parcel at that field's data. Sub-parcels share
 * the same Parcel and method caches but have their own bounds and cursor.
 */
package parcel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * {@link VersionedParcel} backed by a {@link Parcel}.
 * <p>
 * Each field is written with its size and id ahead of its data.
 */
@SuppressLint("RestrictedApi")
public class ParcelVersionedParcel extends VersionedParcel {

    /**
     * Maps each field id to the parcel offset of its header, where closeField writes the size; a
     * repeated id overwrites the earlier offset.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public final Parcel parcel;
    public final int startPosition; // start of this sub-parcel
    public final int endPosition; // end of this sub-parcel
    public final String indent;

    /**
     * Read cursor: the offset of the next unread field header, moved forward one whole field at a
     * time by readField.
     */
    public int currentPosition;

    public int currentKey = -1;
    /**
     * Id from the header readField read last; it stays -1 until the first header is read.
     */
    public int peekKey = -1;

    public ParcelVersionedParcel(@NonNull Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelVersionedParcel(@NonNull Parcel parcel, int start, int end, String indent,
            @NonNull ArrayMap<String, Method> readCache, @NonNull ArrayMap<String, Method> writeCache,
            @NonNull ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.currentPosition = startPosition;
        this.indent = indent;
    }

    @Override
    public void closeField() {
        // A negative key means no field has been opened yet, so there is no header to patch.
        if (currentKey >= 0) {
            int position = positions.get(currentKey);
            // The size covers the 8-byte header plus the data. A header at offset 100 with data
            // ending at 120 gets 20, which readField adds to reach the next header. The end
            // position is restored so writing continues there.
            int size = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(size - position);
            parcel.setDataPosition(size);
        }
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, which matches the 1 or 0 that writeBoolean writes.
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int size = parcel.readInt();
        // A negative length is the marker that writeByteArray writes for a null array.
        if (size < 0) {
            return null;
        }
        byte[] bytes = new byte[size];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public Parcelable readParcelable() {
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(@Nullable byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeByteArray(@Nullable byte[] b, int offset, int len) {
        if (b != null) {
            // The prefix is len, not the array length, because only len bytes starting at offset
            // are written.
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeBundle(@Nullable Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public void writeCharSequence(@Nullable CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(@Nullable IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(@Nullable IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeParcelable(@Nullable Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(@Nullable String s) {
        parcel.writeString(s);
    }

    @Override
    public boolean readField(int fieldId) {
        while (currentPosition < endPosition) {
            if (peekKey == fieldId) {
                return true;
            } else if (String.valueOf(peekKey).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            } else {
                // Reads the size and id at the cursor, then moves the cursor past the whole field,
                // while the parcel stays just after the id at the field's data.
                parcel.setDataPosition(currentPosition);
                int size = parcel.readInt();
                peekKey = parcel.readInt();
                currentPosition += size;
            }
        }
        // Reached once the cursor passes endPosition; it is true only if the last header read
        // carried the wanted id.
        return peekKey == fieldId;
    }

    @NonNull
    @Override
    public VersionedParcel createSubParcel() {
        // The sub-parcel starts at the current data position. It ends at this parcel's end if no
        // field has been stepped over yet; otherwise it ends at the cursor, which readField left
        // at the end of the field just found.
        return new ParcelVersionedParcel(
                parcel,
                parcel.dataPosition(),
                currentPosition == startPosition ? endPosition : currentPosition,
                indent + "  ",
                mReadCache,
                mWriteCache,
                mParcelizerCache);
    }

    @Override
    public void setOutputField(int fieldId) {
        // Patches the size of the previous field before the new header is written.
        closeField();
        currentKey = fieldId;
        positions.put(fieldId, parcel.dataPosition());

        // Placeholder for the field size, filled in by closeField().
        writeInt(0);
        writeInt(fieldId);
    }
}
