/*
 * These tests write a user attribute into an Android Parcel, read it back and compare the fields.
 * They also check which values and names the constructor rejects, the switch-map tables, and how a
 * hand-built version-1 parcel is decoded. Each parcel test goes through the same steps: write,
 * rewind with reread, decode through CREATOR, then assert on the decoded copy.
 */
package app.measurement;

import static org.junit.Assert.*;

import android.os.Parcel;
import com.google.android.gms.internal.auth.ParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAttributeParcelTest {
    /**
     * Writing leaves the data position at the end of the parcel, so it is reset to 0 first;
     * without that, createFromParcel would start reading after the data.
     */
    static UserAttributeParcel reread(Parcel p) {
        p.setDataPosition(0);
        return UserAttributeParcel.CREATOR.createFromParcel(p);
    }

    @Test public void roundTrip() {
        // Each supported kind is tried, plus null. At most one typed field is filled: the one that
        // matches the runtime type of v, and none for null. A freshly written parcel always reads
        // back as version 2.
        for (Object v : new Object[] {7L, 2.5, "v", null}) {
            UserAttributeParcel a = new UserAttributeParcel(new AttributeRecord(9L, v, "n", "o"));
            Parcel p = Parcel.obtain();
            a.writeToParcel(p, 0);
            UserAttributeParcel b = reread(p);
            assertEquals(2, b.versionCode);
            assertEquals("n", b.name);
            assertEquals(9L, b.timestamp);
            assertEquals("o", b.origin);
            assertEquals(v, b.getValue());
            assertEquals(v instanceof Long ? v : null, b.longValue);
            assertEquals(v instanceof Double ? v : null, b.doubleValue);
            assertEquals(v instanceof String ? v : null, b.stringValue);
        }
    }

    @Test public void switchMaps() {
        assertArrayEquals(new int[] {0, 1, 2, 3, 4}, SwitchMaps.fiveValueMap);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6}, SwitchMaps.sevenValueMap);
    }

    @Test public void valueRules() {
        // The four-argument constructor rejects boxed Integer and Float with the same message,
        // even though both are numbers; an empty or null name is rejected as well.
        for (Object v : new Object[] {1, 1f}) {
            try {
                new UserAttributeParcel(1L, v, "n", "o");
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("User attribute given of un-supported type", e.getMessage());
            }
        }
        for (String name : new String[] {"", null}) {
            assertThrows(IllegalArgumentException.class, () -> new UserAttributeParcel(1L, 1L, name, "o"));
        }
    }

    @Test public void version1FloatAndUnknownField() {
        Parcel p = Parcel.obtain();
        // Builds a version-1 parcel by hand, where each header gives a field id and its byte size:
        // field 1 holds the int version, field 9 holds an 8-byte long the reader must skip, field
        // 2 holds the name and field 5 holds a 4-byte float. The name still decodes, the float is
        // widened to the double 1.5 (exact in binary, so a delta of 0 holds), and writing the
        // object again keeps 1.5.
        int start = ParcelWriter.openObject(p, 20293);
        ParcelWriter.writeHeader(p, 1, 4);
        p.writeInt(1);
        ParcelWriter.writeHeader(p, 9, 8);
        p.writeLong(-1L);
        ParcelWriter.writeString(p, 2, "n");
        ParcelWriter.writeHeader(p, 5, 4);
        p.writeFloat(1.5f);
        ParcelWriter.close(p, start);
        UserAttributeParcel b = reread(p);
        assertEquals(1, b.versionCode);
        assertEquals("n", b.name);
        assertEquals(1.5, b.doubleValue, 0);
        assertNull(b.longValue);
        Parcel q = Parcel.obtain();
        b.writeToParcel(q, 0);
        assertEquals(1.5, reread(q).doubleValue, 0);
    }
}
