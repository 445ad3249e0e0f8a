package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected RemoteProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  /**
   * Every outgoing parcel starts with the descriptor token; RemoteStub checks it with
   * enforceInterface for codes up to 0xffffff.
   */
  protected final Parcel newParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  // Sends the given transaction code and returns the reply.
  protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
    Parcel out = Parcel.obtain();
    try {
      binder.transact(code, data, out, 0);
      out.readException();
      return out;
    }
    catch (RemoteException | RuntimeException e) {
      out.recycle();
      throw e;
    }
    finally {
      data.recycle();
    }
  }

  // Sends the given transaction code as a oneway call.
  protected final void transactOneway(int code, Parcel data)
  throws RemoteException {
    try {
      // Oneway calls have no reply parcel and do not wait for the remote side.
      binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
    }
    finally {
      data.recycle();
    }
  }

  /**
   * Like the other two helpers, this one sends the given code. The reply is used only to rethrow
   * a remote exception and is then recycled.
   */
  protected final void transact(int code, Parcel data)
  throws RemoteException {
    Parcel out = Parcel.obtain();
    try {
      binder.transact(code, data, out, 0);
      out.readException();
    }
    finally {
      data.recycle();
      out.recycle();
    }
  }
}
