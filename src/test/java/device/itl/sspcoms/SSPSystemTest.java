/*
 * Runs SSPSystem against the SspCashDevice model over its byte interface, covering setup, escrow,
 * enabling, payouts, floats, emptying, routes, bar codes, firmware download and the encrypted
 * link. connect wires every SSPSystem listener to append short text lines to the shared events
 * list, and each setup to the setups list, then attaches the device, whose thread carries the
 * bytes. run then starts SSPSystem and waits for Ready. Tests assert by waiting for event prefixes
 * and by reading the model's own totals, and stop closes SSPSystem and detaches the device after
 * each test.
 */
package device.itl.sspcoms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cashdevice.SspCashDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/** SSPSystem driving the SSP device stand-in over the byte interface, one test per job. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class SSPSystemTest {
    /**
     * Copy-on-write because listeners append from other threads while the test thread iterates the
     * lists in count and await.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Every device reported set up, in order; the download test expects a second entry after the
     * new firmware.
     */
    private final List<SSPDevice> setups = new CopyOnWriteArrayList<>();
    private SSPSystem ssp;
    private SspCashDevice device;

    /**
     * Wires everything but does not start SSPSystem, so a test can pick Run or RunDeviceType, or
     * set the encrypted mode first.
     */
    private SSPSystem connect(SspCashDevice d) {
        // SSPSystem's SystemClock sleeps go through ShadowRealSleep and last a fifth of their
        // length here.
        ShadowRealSleep.divisor = 5;
        device = d;
        ssp = new SSPSystem();
        ssp.setOnDeviceSetupListener(new DeviceSetupListener() {
            @Override
            public void OnNewDeviceSetup(SSPDevice dev) {
                setups.add(dev);
                events.add("setup");
            }

            @Override
            public void OnDeviceDisconnect(SSPDevice dev) {
                events.add("disconnect");
            }
        });
        // Lines are event, currency and value joined by spaces, e.g. "BillEscrow EUR 10.0", the
        // text the await prefixes match.
        ssp.setOnEventUpdateListener(e -> events.add(e.event + " " + e.currency + " " + e.value));
        // Payout lines hold the event and the value in cents, as in "CashPaidOut 1500".
        ssp.setOnPayoutEventListener(e -> events.add(e.event + " " + e.value));
        // File update lines hold only the status name, such as dwnComplete or dwnError.
        ssp.setOnDeviceFileUpdateListener(u -> events.add(u.UpdateStatus.name()));
        device.attach(ssp);
        return ssp;
    }

    private void run(SspCashDevice d) throws InterruptedException {
        connect(d).Run();
        await("Ready", 1);
    }

    /** Waits until count events start with prefix. */
    private void await(String prefix, int count) throws InterruptedException {
        // Counts over the whole list, not only new lines, so await("Ready", 2) waits for a second
        // Ready; after 15 seconds the error lists every event seen.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (count(prefix) >= count) return;
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    private int count(String prefix) {
        int n = 0;
        for (String e : events) if (e.startsWith(prefix)) n++;
        return n;
    }

    private static ItlCurrency eur(int cents) {
        ItlCurrency c = new ItlCurrency();
        c.value = cents;
        c.country = "EUR";
        return c;
    }

    @After
    public void stop() throws Exception {
        if (ssp != null) ssp.Close();
        if (device != null) device.detach();
    }

    @Test
    public void crcIsTheProtocolsCrc16() {
        // A sync packet as the model receives it after the STX: SEQ/ID 0x80, length 1, command
        // 0x11; the expected CRC is over those three bytes.
        byte[] sync = {(byte) 0x80, 0x01, 0x11};
        assertEquals(0x8265, new SSPTransport().CalculateCRC(sync, 0, 3));
    }

    @Test
    public void connectSetsUpAndRuns() throws Exception {
        // The recycler model reports three EUR channels; index 2 is the 20.00 note at 2000 cents.
        run(new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT));
        SSPDevice d = setups.get(0);
        assertEquals(SSPDeviceType.SmartPayout, d.type);
        assertEquals(3, d.currency.size());
        assertEquals(2000, d.currency.get(2).value);
        assertEquals("EUR", d.currency.get(2).country);
        // The model's version string is 100 plus the downloads so far, none yet.
        assertEquals("SSP STANDIN 100", d.firmwareVersion);
        assertTrue(device.isEnabled());
    }

    @Test
    public void identifyOnlyLeavesDeviceIdle() throws Exception {
        // RunDeviceType only identifies: after setup the model stays disabled and no Ready comes
        // within the 300 ms waited.
        connect(new SspCashDevice(SspCashDevice.Kind.NOTE_FLOAT)).RunDeviceType();
        await("setup", 1);
        SSPDevice d = setups.get(0);
        assertEquals(SSPDeviceType.NoteFloat, d.type);
        assertEquals(SSPDeviceHeaders.NV11, d.headerType);
        assertEquals("EUR01001", d.datasetVersion);
        Thread.sleep(300);
        assertFalse(device.isEnabled());
        assertEquals(0, count("Ready"));
    }

    @Test
    public void escrowHoldsNoteUntilAcceptedOrRejected() throws Exception {
        run(new SspCashDevice(SspCashDevice.Kind.VALIDATOR));
        // The model accepts an escrowed note at the next poll, so no credit within 400 ms means
        // SSPSystem keeps sending holds instead.
        ssp.EscrowMode(true);
        device.insertNote(1000);
        await("BillEscrow EUR 10.0", 1);
        Thread.sleep(400);
        assertEquals(0, count("BillCredit"));
        ssp.SetBillEscrowAction(SSPSystem.BillAction.Accept);
        await("BillCredit EUR 10.0", 1);
        await("BillStacked", 1);
        device.insertNote(500);
        await("BillEscrow EUR 5.0", 1);
        // The 5.00 note is rejected, so the cashbox holds only the accepted 10.00 note: 1000
        // cents.
        ssp.SetBillEscrowAction(SSPSystem.BillAction.Reject);
        await("BillReject", 1);
        assertEquals(1, count("BillCredit"));
        assertEquals(1000, device.cashboxValue());
    }

    @Test
    public void disabledDeviceRefusesNotesUntilEnabled() throws Exception {
        run(new SspCashDevice(SspCashDevice.Kind.VALIDATOR));
        // Disabled, the model rejects the inserted note; enabling brings a second Ready, and then
        // the same note is credited.
        ssp.DisableDevice();
        await("Disabled", 1);
        assertFalse(device.isEnabled());
        device.insertNote(500);
        await("BillReject", 1);
        ssp.EnableDevice();
        await("Ready", 2);
        device.insertNote(500);
        await("BillCredit EUR 5.0", 1);
    }

    @Test
    public void paysOutAmountFromStore() throws Exception {
        SspCashDevice d = new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT);
        // Store holds 2 × 10.00 and 1 × 5.00 = 2500; paying 1500 takes one of each, leaving one
        // 10.00, so 1000.
        d.load(1000, 2);
        d.load(500, 1);
        run(d);
        ssp.PayoutAmount(eur(1500));
        await("PayoutEnded", 1);
        assertTrue(events.contains("CashPaidOut 1500"));
        assertEquals(1000, device.storedValue());
    }

    @Test
    public void refusesPayoutItCannotMake() throws Exception {
        SspCashDevice d = new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT);
        // Only 10.00 notes: 700 has no exact combination and 3000 exceeds the 2000 stored, so both
        // requests fail and nothing moves.
        d.load(1000, 2);
        run(d);
        ssp.PayoutAmount(eur(700));
        await("PayoutRequestFail 700", 1);
        ssp.PayoutAmount(eur(3000));
        await("PayoutRequestFail 3000", 1);
        assertEquals(0, count("PayoutStarted"));
        assertEquals(2000, device.storedValue());
    }

    @Test
    public void floatAfterBusyPayoutKeepsAmountAndMovesRestToCashbox() throws Exception {
        SspCashDevice d = new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT);
        d.load(1000, 3);
        d.load(500, 2);
        run(d);
        // The float is asked while the 1000 payout is still moving, which the model answers as
        // busy, yet FloatStarted must still come. After the payout the store holds 2 × 10.00 and 2
        // × 5.00 = 3000; keeping 1000 moves both 10.00 notes (2000) to the cashbox.
        ssp.PayoutAmount(eur(1000));
        ssp.FloatAmount(eur(1000), eur(500));
        await("FloatStarted", 1);
        await("FloatEnded 2000", 1);
        assertEquals(1000, device.storedValue());
        assertEquals(2000, device.cashboxValue());
    }

    @Test
    public void emptyMovesStoreToCashbox() throws Exception {
        SspCashDevice d = new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT);
        // Three 10.00 notes, 3000, all move from the store to the cashbox.
        d.load(1000, 3);
        run(d);
        ssp.EmptyPayout();
        await("EmptyStarted", 1);
        await("EmptyEnded", 1);
        assertEquals(0, device.storedValue());
        assertEquals(3000, device.cashboxValue());
    }

    @Test
    public void noteFloatListsPaysAndStacksStoredNotes() throws Exception {
        run(new SspCashDevice(SspCashDevice.Kind.NOTE_FLOAT));
        device.insertNote(500);
        await("BillStoredInPayout", 1);
        device.insertNote(1000);
        await("BillStoredInPayout", 2);
        await("CashLevelsChanged", 2);
        // The list comes back last stored first: the 10.00 before the 5.00.
        List<Double> stored = new ArrayList<>();
        for (ItlCurrencyValue v : ssp.GetStoredBillPositions()) stored.add(v.realValue);
        assertEquals(List.of(10.0, 5.0), stored);

        // Payout takes the last stored note, the 10.00; stacking then moves the remaining 5.00 to
        // the cashbox.
        ssp.BillPayoutAction(SSPSystem.BillActionRequest.Payout);
        await("Dispensed EUR 10.0", 1);
        await("PayoutEnded 1000", 1);
        await("CashLevelsChanged", 3);
        ssp.BillPayoutAction(SSPSystem.BillActionRequest.Stack);
        await("BillTransferedToStacker EUR 5.0", 1);
        assertEquals(0, device.storedValue());
        assertEquals(500, device.cashboxValue());
    }

    @Test
    public void noteFloatStacksTopNoteToReachAmount() throws Exception {
        SspCashDevice d = new SspCashDevice(SspCashDevice.Kind.NOTE_FLOAT);
        // The 5.00 is loaded last, so it sits on top: paying 10.00 first moves it to the stacker,
        // then dispenses the 10.00, leaving 500 in the cashbox and an empty store, so the second
        // request is invalid.
        d.load(1000, 1);
        d.load(500, 1);
        run(d);
        ssp.PayoutAmount(eur(1000));
        await("PayoutEnded 1000", 1);
        assertTrue(events.contains("BillTransferedToStacker EUR 5.0"));
        assertTrue(events.contains("Dispensed EUR 10.0"));
        assertEquals(500, device.cashboxValue());

        ssp.PayoutAmount(eur(1000));
        await("PayoutAmountInvalid", 1);
    }

    @Test
    public void routeChangeSendsNotesToCashbox() throws Exception {
        run(new SspCashDevice(SspCashDevice.Kind.SMART_PAYOUT));
        // Channel index 1 is the 10.00 note and starts routed to payout.
        assertEquals(PayoutRoute.Payout, setups.get(0).currency.get(1).route);
        ssp.SetPayoutRoute(eur(5000), PayoutRoute.Cashbox); // no such channel: the device keeps running
        device.insertNote(1000);
        // Before the route change a 10.00 note goes to the store; after it the next one is
        // stacked, leaving 1000 in each.
        await("BillStoredInPayout", 1);
        ssp.SetPayoutRoute(eur(1000), PayoutRoute.Cashbox);
        await("RouteChanged 1000", 1);
        assertEquals(PayoutRoute.Cashbox, setups.get(0).currency.get(1).route);
        device.insertNote(1000);
        await("BillStacked", 1);
        assertEquals(1000, device.storedValue());
        assertEquals(1000, device.cashboxValue());
    }

    @Test
    public void readsBarcodeTicket() throws Exception {
        run(new SspCashDevice(SspCashDevice.Kind.VALIDATOR).withBarcodeReader());
        BarCodeReader reader = setups.get(0).barCodeReader;
        assertEquals(SSPDevice.BarCodeStatus.Both, reader.hardWareConfig);
        assertFalse(reader.barcodeReadEnabled);
        BarCodeReader config = new BarCodeReader();
        config.hardWareConfig = SSPDevice.BarCodeStatus.Both;
        config.numberOfCharacters = 18;
        config.billReadEnabled = true;
        config.barcodeReadEnabled = true;
        // The model rejects tickets until its reader is enabled; this turns reading on for
        // 18-character codes, and the 500 ms sleep gives SSPSystem time to send it before the
        // ticket goes in.
        ssp.SetBarCodeConfiguration(config);
        Thread.sleep(500);
        device.insertTicket("123456789012345678");
        await("BarCodeTicketEscrow 123456789012345678", 1);
        await("BarCodeTicketStacked", 1);
    }

    @Test
    public void downloadsFirmware() throws Exception {
        run(new SspCashDevice(SspCashDevice.Kind.VALIDATOR));
        // The fixed seed 7 keeps the random code the same on every run.
        Random random = new Random(7);
        SSPUpdate update = new SSPUpdate();
        // The model takes the header's first byte, 'I', as the command byte, compares byte 6 when
        // the header is echoed and reads the RAM size from byte 7 on, little-endian: 1500 is
        // 0x05DC, sent as 0xDC, 0x05.
        update.headerData[0] = 'I';
        update.headerData[1] = 'T';
        update.headerData[2] = 'L';
        update.headerData[6] = 0x12;
        update.ramSize = 1500;
        update.headerData[7] = (byte) (update.ramSize & 0xFF);
        update.headerData[8] = (byte) (update.ramSize >> 8);
        update.ramData = new byte[update.ramSize];
        random.nextBytes(update.ramData);
        update.numberOfBlocks = 2;
        update.mainData = new byte[2 * SSPUpdate.BLOCK_SIZE];
        random.nextBytes(update.mainData);
        assertTrue(ssp.SetDownload(update));
        await("dwnComplete", 1);
        assertEquals(0, count("dwnError"));
        assertArrayEquals(update.mainData, device.installedCode());
        // After the download the device sets up again and reports 101, one download past the
        // first.
        await("setup", 2);
        assertEquals("SSP STANDIN 101", setups.get(1).firmwareVersion);
    }

    @Test
    public void encryptedLinkUsesCallersFixedKey() throws Exception {
        // The model builds its AES key from this fixed half and the exchanged half; SetESSPMode
        // with the same value before Run lets the exchange work, and more than ten encrypted
        // packets show the link stayed encrypted.
        long key = 0x1122334455667788L;
        SSPSystem s = connect(new SspCashDevice(SspCashDevice.Kind.VALIDATOR).withFixedKey(key));
        s.SetESSPMode(true, key);
        s.Run();
        await("Ready", 1);
        device.insertNote(2000);
        await("BillCredit EUR 20.0", 1);
        assertTrue(device.encryptedPackets() > 10);
    }

    @Test
    public void encryptedLinkWithWrongKeyNeverSetsUp() throws Exception {
        // With differing fixed keys the model's CRC check on decrypted packets fails and it leaves
        // them unanswered, so SSPSystem disconnects with no setup and no encrypted packet counted.
        SSPSystem s = connect(new SspCashDevice(SspCashDevice.Kind.VALIDATOR).withFixedKey(0x1122334455667788L));
        s.SetESSPMode(true, 0x0123456701234567L);
        s.Run();
        await("disconnect", 1);
        assertEquals(0, setups.size());
        assertEquals(0, device.encryptedPackets());
    }
}
