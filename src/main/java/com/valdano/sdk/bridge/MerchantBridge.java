/*
 * Binder IPC contract with one call, request, which takes three strings and returns a string. Stub
 * is the service side. Its asInterface returns the local object when the binder lives in the same
 * process and otherwise wraps the binder in Proxy. Its onTransact unpacks an incoming call and
 * invokes request. Proxy is the client side: it writes the interface token and the three arguments
 * into a Parcel, then reads back an exception status and the result. Both sides must use the same
 * descriptor and the same string order.
 */
package com.valdano.sdk.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MerchantBridge extends IInterface {
    String request(String type, String data, String secondary) throws RemoteException;

    public static abstract class Stub extends Binder implements MerchantBridge {
        /**
         * Interface token written by Proxy and checked by onTransact, so it must match on both
         * ends or enforceInterface throws.
         */
        private static final String DESCRIPTOR = "com.valdano.app.external.sdksupport.MerchantBridge";
        static final int TRANSACTION_request = 1;

        public static MerchantBridge asInterface(IBinder obja) {
            IInterface o = null;

            if (obja == null) return null;
            o = obja.queryLocalInterface(DESCRIPTOR);

            if (o != null && o instanceof MerchantBridge) {
                return (MerchantBridge) o;
            }
            return new Proxy(obja);

        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_request: {
                    // Checks and consumes the interface token so that the three reads that follow
                    // start at the first string argument.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String extra = data.readString();
                    String _result = this.request(_arg0, _arg1, extra);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);

        }

        static final class Proxy implements MerchantBridge {
            private android.os.IBinder binder;

            Proxy(android.os.IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return binder;
            }

            @Override
            public final String request(String type, String data, String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result = null;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeString(data);
                    _data.writeString(token);
                    binder.transact(TRANSACTION_request, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
