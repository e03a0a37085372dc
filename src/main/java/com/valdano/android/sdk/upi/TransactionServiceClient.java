/*
 * Binds to TransactionService in the same process and passes the bound service to a
 * ServiceCallback. init must run before connect, because connect builds the bind intent from the
 * stored factory. The callback stored by connect is used once the binding completes.
 */
package com.valdano.android.sdk.upi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.SdkService;
import com.valdano.intent.sdk.device.Logger2;

public class TransactionServiceClient implements ServiceConnection, SdkService {
    private ObjectFactory dataFactory;
    private ServiceCallback callback;

    public final void connect(final ServiceCallback callback) {
        this.callback = callback;
        final Intent createIntent = TransactionService.createIntent(this.dataFactory);
        // The flag value 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is
        // not already running.
        ObjectFactory.getContext().bindService(createIntent, this, 1);
    }

    @Override
    public void init(final ObjectFactory dataFactory, final ObjectFactory.ParamMap paramMap) {
        this.dataFactory = dataFactory;
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // The cast works only for a LocalBinder, that is, for a service running in this process.
        final TransactionService transactionService = ((TransactionService.LocalBinder)binder).getService();
        Logger2.verbose("TrxServiceClient", "service client is connected to TransactionService");
        try {
            this.callback.onConnected(transactionService);
        } catch (DeadObjectException ex) {
            Logger2.wtf("TrxServiceClient", String.format("feeling lucky, caught most rare exception, exception message = {%s}", ex.getMessage()));
            this.callback.onConnectionLost();
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        Logger2.verbose("TrxServiceClient", "service client is disconnected to TransactionService");
    }

    public abstract static class ServiceCallback {
        public abstract void onConnected(final TransactionService p0) throws DeadObjectException;

        public abstract void onConnectionLost();
    }
}
