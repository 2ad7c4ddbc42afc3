/*
 * Receives incoming binder transactions for the sign-in callbacks interface and decodes each one's
 * arguments by transaction code. Codes 3, 4, 6, 7, 8 and 9 read their parcelables in the order
 * they were written, and only code 8 hands its value on, to onResolveAccount. Known codes then
 * write an empty no-exception reply and return true; any other code returns false.
 */
package signin.callbacks;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import common.parcel.ParcelBinderStub;
import common.parcel.ParcelHelper;

public abstract class SignInCallbacksStub extends ParcelBinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        // This is the interface descriptor for this binder; callers must send under the same name.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean onTransact(int code, Parcel requestParcel, Parcel responseParcel, int flags) {
        ConnectionResult connectionResult;
        zaa response;
        Status status;
        GoogleSignInAccount account;
        zak resolveResponse;
        zag scopeResponse;

        switch (code) {
            case 3:
                // Parcelables must be read in the order they were written; swapping these two
                // reads would decode the wrong data.
                connectionResult = ParcelHelper.readParcelable(requestParcel, ConnectionResult.CREATOR);
                response = ParcelHelper.readParcelable(requestParcel, zaa.CREATOR);
                break;
            case 4:
            case 6:
                status = ParcelHelper.readParcelable(requestParcel, Status.CREATOR);
                break;
            case 7:
                status = ParcelHelper.readParcelable(requestParcel, Status.CREATOR);
                account = ParcelHelper.readParcelable(requestParcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                resolveResponse = ParcelHelper.readParcelable(requestParcel, zak.CREATOR);
                onResolveAccount(resolveResponse);
                break;
            case 9:
                scopeResponse = ParcelHelper.readParcelable(requestParcel, zag.CREATOR);
                break;
            default:
                // An unknown code returns false without writing a reply.
                return false;
        }

        // This writes the reply header that tells the caller the call completed without an
        // exception.
        responseParcel.writeNoException();
        return true;
    }
}
