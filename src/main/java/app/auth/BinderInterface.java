/*
 * Presents an IBinder as an IInterface; asBinder returns exactly the binder given to the
 * constructor.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterface implements IInterface {
    private final IBinder wrapped;

    protected BinderInterface(IBinder base, String descriptor) {
        this.wrapped = base;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.wrapped;
    }
}
