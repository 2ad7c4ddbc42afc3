/*
 * Drives DefaultSignInCallbacks through raw Binder transact calls and ScopeResponseCreator through
 * hand-built SafeParcel data, both under Robolectric.
 */
package signin.callbacks;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInCallbacksTest {
    /**
     * Counts how often onResolveAccount is reached across all the transact calls.
     */
    private int resolved;
    private final DefaultSignInCallbacks callbacks = new DefaultSignInCallbacks() {
        @Override
        public void onResolveAccount(zak response) {
            resolved++;
        }
    };

    @Test
    public void answersKnownCodesOnly() throws Exception {
        // Each of these six codes must be accepted. reply.readException throws if the reply
        // records an exception.
        for (int code : new int[] {3, 4, 6, 7, 8, 9}) {
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            data.writeInt(0); // null parcelables
            data.writeInt(0);
            assertTrue(callbacks.transact(code, data, reply, 0));
            reply.readException();
        }
        // Only one of the six codes may reach onResolveAccount.
        assertEquals(1, resolved);
        Parcel reply = Parcel.obtain();
        // An unhandled code, such as 5, must return false and write nothing into the reply.
        assertFalse(callbacks.transact(5, Parcel.obtain(), reply, 0));
        assertEquals(0, reply.dataSize());
    }

    @Test
    public void readsZagInEitherOrderSkippingUnknownField() throws Exception {
        // Writes field 1 before and after the others, plus field 7, which the creator must skip.
        for (boolean listFirst : new boolean[] {true, false}) {
            Parcel p = Parcel.obtain();
            // beginObjectHeader reserves the header and finishObjectHeader fills in its size.
            // setDataPosition(0) then rewinds the parcel so it can be read.
            int header = SafeParcelWriter.beginObjectHeader(p);
            if (listFirst) SafeParcelWriter.writeStringList(p, 1, List.of("a", "b"), false);
            SafeParcelWriter.writeInt(p, 7, 42);
            SafeParcelWriter.writeString(p, 2, "s", false);
            if (!listFirst) SafeParcelWriter.writeStringList(p, 1, List.of("a", "b"), false);
            SafeParcelWriter.finishObjectHeader(p, header);
            p.setDataPosition(0);
            zag z = (zag) new ScopeResponseCreator().createFromParcel(p);
            // The private fields are read by reflection under their declared names, zaa and zab.
            assertEquals(List.of("a", "b"), field(z, "zaa"));
            assertEquals("s", field(z, "zab"));
        }
        // newArray must return an array of the length requested.
        assertEquals(3, new ScopeResponseCreator().newArray(3).length);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
