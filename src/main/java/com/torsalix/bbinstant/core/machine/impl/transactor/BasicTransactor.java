/*
 * Base for socket transactors: it builds a socket URL from scheme, host, port and path hooks that
 * subclasses supply, opens the shared BasicSocket on that URL, and keeps a clock offset and a type
 * for subclasses. hook must run first, since subclass sends go out only while BasicSocket reports
 * this URL as connected.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import android.text.TextUtils;

import com.torsalix.bbinstant.core.io.socket.BasicSocket;
import com.torsalix.bbinstant.core.io.socket.SocketEventBus;
import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.messages.CloudTimeCommand;
import com.torsalix.bbinstant.core.machine.Machine;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class  BasicTransactor implements Machine.Transactor {
    protected Machine machine;

    /**
     * Local clock minus cloud clock in ms, set by deltaTime; it stays 0 until then, so stamps
     * built from it are plain local time.
     */
    protected long timeOffset;
    /**
     * Set by each subclass constructor; it stays null if none does.
     */
    protected Type type;

    public BasicTransactor(Machine machine) {
        this.machine = machine;
    }

    private static void handleCommand(SingleEmitter emitter, Command command) throws Exception {
        // Other commands on the bus are ignored, but each one still restarts the 10 second
        // timeout.
        if (!(command instanceof CloudTimeCommand) || emitter.isDisposed()) {
            return;
        }

        emitter.onSuccess(Long.parseLong(command.message()));
    }

    private static void handleError(SingleEmitter emitter, Throwable throwable) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onError(throwable);
    }

    private void requestCloudTime(final SingleEmitter emitter) throws Exception {
        // The stream errors with a TimeoutException when no command of any kind arrives within 10
        // seconds, and handleError passes that on.
        Disposable sd = SocketEventBus.get().getBus()
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(
                        (Command command) -> BasicTransactor.handleCommand(emitter, command),
                        (Throwable throwable) -> BasicTransactor.handleError(emitter, throwable));

        // Disposing the Single also ends the bus subscription.
        emitter.setCancellable(sd::dispose);

        // The listener is subscribed before the request is sent, so a fast reply is not lost; a
        // disconnected socket and a failed send both end the Single with an error.
        if (BasicSocket.get().isConnected(getUrl())) {
            if (!BasicSocket.get().send("cloud:time"))  {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("Transactor is not hooked"));
                }
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Exception("Transactor is not hooked"));
        }
    }

    protected abstract String getHost();

    protected abstract String getPort();

    protected String getScheme() {
        return "ws://";
    }

    protected abstract String getPath();

    @Override
    public void deltaTime(long cloudTime) {
        // Example: local 1,000,500 and cloud 1,000,000 give 500, and subtracting 500 from later
        // local times gives cloud-aligned times.
        timeOffset = System.currentTimeMillis() - cloudTime;
    }

    @Override
    public String getUrl() {
        StringBuilder b = new StringBuilder(getScheme())
                .append(getHost());
        if (!TextUtils.isEmpty(getPort())) {
            b.append(":")
                    .append(getPort());
        }
        b.append("/")
                .append(getPath());
        return b.toString();
    }

    @Override
    public void hook() {
        BasicSocket.get().connect(getUrl());
    }

    @Override
    public Machine machine() {
        return machine;
    }

    @Override
    public Type type() {
        return type;
    }

}
