/*
 * Round-trips data through an Android Parcel with ParcelVersionedParcel under Robolectric. A
 * writer fills the parcel with fields keyed by ids, the data position is rewound to zero, and a
 * new reader over the same parcel reads them back by id. Ids that were never written (2, 5 and 7)
 * are expected to give back the default passed in.
 */
package parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;

import androidx.core.graphics.drawable.IconCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelVersionedParcelTest {

    @Test
    public void versionedParcelableReadsBackWithTheSameContents() {
        // The icon is of URI type, and the read-back check compares its type and its parsed Uri.
        IconCompat icon = IconCompat.createWithContentUri("content://media/icons/1");
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel writer = new ParcelVersionedParcel(parcel);
        writer.writeVersionedParcelable(icon, 1);
        // Both tests call closeField after their last write and before rewinding the parcel for
        // reading.
        writer.closeField();
        parcel.setDataPosition(0);

        // A separate reader instance reads from the same parcel; null is the default and 1 the
        // field id.
        IconCompat read = new ParcelVersionedParcel(parcel).readVersionedParcelable(null, 1);
        assertEquals(IconCompat.TYPE_URI, read.getType());
        assertEquals(Uri.parse("content://media/icons/1"), read.getUri());
    }

    @Test
    public void fieldsReadBackAndMissingFieldsKeepTheirDefaults() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel writer = new ParcelVersionedParcel(parcel);
        writer.writeInt(7, 1);
        // Offset 1 and length 2 of {1, 2, 3, 4} select {2, 3}, which is what field 3 is expected
        // to read back as.
        writer.writeByteArray(new byte[] {1, 2, 3, 4}, 1, 2, 3);
        // 1L << 40 is 1099511627776, which lies beyond int range, so all 64 bits must survive the
        // round trip.
        writer.writeLong(1L << 40, 4);
        writer.writeString("last", 6);
        writer.closeField();
        parcel.setDataPosition(0);

        ParcelVersionedParcel reader = new ParcelVersionedParcel(parcel);
        assertEquals(7, reader.readInt(0, 1));
        assertNull(reader.readString(null, 2));
        assertArrayEquals(new byte[] {2, 3}, reader.readByteArray(null, 3));
        assertEquals(1L << 40, reader.readLong(0L, 4));
        // Id 5 was skipped between 4 and 6, so the default -1 comes back and field 6 must still be
        // found afterwards.
        assertEquals(-1, reader.readInt(-1, 5));
        assertEquals("last", reader.readString(null, 6));
        // Id 7 lies past the last written field; a delta of 0 requires exactly the default 2.5f.
        assertEquals(2.5f, reader.readFloat(2.5f, 7), 0f);
    }
}
