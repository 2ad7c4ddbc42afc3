/*
 * Rebuilds a zag from a safe-parcel block. It reads the object header, then loops over fields by
 * id: field 1 is read as a string list, field 2 as a string, and any other id is skipped. A value
 * stays null when its field is absent, and a repeated field keeps its last read.
 */
package signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zag;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopeResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the position where this object's data ends, and it bounds the
        // loop.
        int blockEnd = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> stringList = null;
        String str = null;
        while (parcel.dataPosition() < blockEnd) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    stringList = SafeParcelReader.createStringList(parcel, fieldHeader);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // This throws if reading did not stop exactly at the block end, so a malformed block is
        // rejected instead of being built.
        SafeParcelReader.ensureAtEnd(parcel, blockEnd);
        return new zag(stringList, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zag[i];
    }
}
