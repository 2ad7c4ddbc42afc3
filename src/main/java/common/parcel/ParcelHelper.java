package common.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    /**
     * Reads a nullable parcelable the AIDL way: an int, 0 for null, then the object itself.
     */
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
