/*
 * Runs SSPSystem against a note-recycler SspCashDevice at full speed and prints every setup, event
 * and payout line to standard output. Three latches mark where the host waits: one Ready, two
 * CashLevelsChanged payout events after the notes go in, and PayoutEnded after the payout request.
 * Each wait gives up after 60 seconds with an AssertionError, and the finally block closes
 * SSPSystem and detaches the device even then.
 */
package device.itl.sspcoms;

import cashdevice.SspCashDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Example of a host (README): connects SSPSystem to the cash device stand-in (a note recycler), accepts two
 * notes and pays 15.00 EUR out, printing the events. Not a test; run with -Dtest=SspExample.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class SspExample {

    @Test
    public void run() throws Exception {
        // divisor is static and the tests set it to 5, so it is put back to 1 for sleeps of full
        // length.
        ShadowRealSleep.divisor = 1;
        SspCashDevice device = new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT);
        SSPSystem ssp = new SSPSystem();
        CountDownLatch ready = new CountDownLatch(1);
        // Counted down once per CashLevelsChanged event, so it opens after the second; the payout
        // is asked only then.
        CountDownLatch levels = new CountDownLatch(2);
        CountDownLatch paid = new CountDownLatch(1);
        ssp.setOnDeviceSetupListener(new DeviceSetupListener() {
            @Override
            public void OnNewDeviceSetup(SSPDevice dev) {
                System.out.println("device set up: " + dev.type + ", firmware " + dev.firmwareVersion
                        + ", " + dev.currency.size() + " channels");
            }

            @Override
            public void OnDeviceDisconnect(SSPDevice dev) {
                System.out.println("device disconnected");
            }
        });
        ssp.setOnEventUpdateListener(e -> {
            System.out.println("event: " + e.event + " " + e.currency + " " + e.value);
            if (e.event == DeviceEventType.Ready) ready.countDown();
        });
        ssp.setOnPayoutEventListener(e -> {
            // Payout values are cents, printed divided by 100.
            System.out.println("payout event: " + e.event + " " + e.value / 100.0 + " " + e.country);
            if (e.event == SSPPayoutEvent.PayoutEvent.CashLevelsChanged) levels.countDown();
            if (e.event == SSPPayoutEvent.PayoutEvent.PayoutEnded) paid.countDown();
        });
        device.attach(ssp);
        ssp.Run();
        try {
            await(ready, "ready");
            System.out.println("-- inserting 5.00 and 10.00 EUR");
            device.insertNote(500);
            device.insertNote(1000);
            await(levels, "two notes stored");
            System.out.println("-- paying out 15.00 EUR");
            ItlCurrency amount = new ItlCurrency();
            amount.value = 1500;
            amount.country = "EUR";
            // The store starts empty, so 1500 cents is exactly the 5.00 and 10.00 notes just
            // stored; both leave and the store ends at 0.
            ssp.PayoutAmount(amount);
            await(paid, "payout");
            System.out.println("-- store " + device.storedValue() / 100.0 + " EUR, cashbox "
                    + device.cashboxValue() / 100.0 + " EUR");
        } finally {
            ssp.Close();
            device.detach();
        }
    }

    private static void await(CountDownLatch latch, String what) throws InterruptedException {
        if (!latch.await(60, TimeUnit.SECONDS)) throw new AssertionError("timed out waiting for " + what);
    }
}
