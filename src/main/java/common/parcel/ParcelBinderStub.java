package common.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A Binder that is its own IInterface, attached under the descriptor its subclass passes in.
 */
public abstract class ParcelBinderStub extends Binder implements IInterface {
    protected ParcelBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
