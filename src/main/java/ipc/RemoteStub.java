/*
 * Service-side binder base that registers itself under a descriptor and routes checked incoming
 * calls to handleTransaction.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected RemoteStub(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
  throws RemoteException {
    // Codes above 0xffffff lie past IBinder's user range, so Binder handles them first; any it
    // does not claim still reach handleTransaction.
    if (code > 0xffffff) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    }
    else {
      // User codes must carry this descriptor's interface token, or enforceInterface throws.
      data.enforceInterface(this.getInterfaceDescriptor());
    }
    return this.handleTransaction(code, data, reply, flags);
  }

  // Throws NullPointerException unless overridden.
  protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
  throws RemoteException {
    throw null;
  }
}
