package device.itl.sspcoms;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the host knows of the connected device: its type, versions, channels (currency), bar code reader, the
 * notes stored in an NV11 note float or the levels of a SMART Payout, and the payout being made.
 * The Set... methods read replies; each takes the whole reply packet (data[3] the generic reply, data[4..] the
 * reply's data).
 */
public class SSPDevice {

    private static final int OK = 0xF0;

    public long serialNumber;
    public String firmwareVersion = "";
    public String datasetVersion = "";
    public SSPDeviceHeaders headerType = SSPDeviceHeaders.Unknown;
    public BarCodeReader barCodeReader = new BarCodeReader();
    public SSPDeviceType type = SSPDeviceType.BillValidator;
    public List<ItlCurrency> currency = new ArrayList<>();
    /** Notes in an NV11 store, from the bottom; the last is the next one paid. */
    public List<ItlCurrency> noteFloatArray = new ArrayList<>();
    public NFReportType noteFloatReportType = NFReportType.NfChannel;
    public PayoutRequest payoutRequest = new PayoutRequest();
    public PayoutRequest minAmountRequest = new PayoutRequest();
    /** Value (minor units) of all notes in a SMART Payout's store. */
    public int storedPayoutValue;

    public SSPDevice() {
    }

    private static int u8(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    private static int le32(byte[] b, int i) {
        return u8(b, i) | u8(b, i + 1) << 8 | u8(b, i + 2) << 16 | u8(b, i + 3) << 24;
    }

    private static boolean ok(byte[] rx) {
        return u8(rx, 3) == OK;
    }

    /**
     * Setup Request reply: unit type, firmware (4), country (3), value multiplier (3), channel count n, n channel
     * values, n security bytes, real value multiplier (3, most significant first), protocol version, and from
     * protocol 6 n country codes (3 each) and n values (4 each, little-endian). False for a failed reply or a
     * unit this library does not drive.
     */
    public boolean SetSetupData(byte[] rx) {
        if (!ok(rx)) return false;
        switch (u8(rx, 4)) {
            case 0x00:
                type = SSPDeviceType.BillValidator;
                break;
            case 0x06:
                type = SSPDeviceType.SmartPayout;
                break;
            case 0x07:
                type = SSPDeviceType.NoteFloat;
                break;
            default:
                return false;
        }
        int n = u8(rx, 15);
        int p = 16 + 2 * n;
        int multiplier = u8(rx, p) << 16 | u8(rx, p + 1) << 8 | u8(rx, p + 2);
        int protocol = u8(rx, p + 3);
        currency.clear();
        for (int i = 0; i < n; i++) {
            ItlCurrency c = new ItlCurrency();
            if (protocol >= 6) {
                c.country = new String(rx, p + 4 + 3 * i, 3);
                c.value = le32(rx, p + 4 + 3 * n + 4 * i) * multiplier;
            } else {
                c.country = new String(rx, 9, 3);
                c.value = u8(rx, 16 + i) * multiplier;
            }
            c.realvalue = c.value / 100.0;
            c.enabled = true;
            currency.add(c);
        }
        return true;
    }

    /** Get Bar Code Reader Configuration: hardware, readers enabled, format, number of characters. */
    public void SetBarCodeConfigData(byte[] rx) {
        if (!ok(rx)) return;
        barCodeReader.hardWareConfig = BarCodeStatus.values()[u8(rx, 4) & 3];
        barCodeReader.numberOfCharacters = u8(rx, 7);
    }

    /** Get Bar Code Inhibit: bit 0 clear = notes read, bit 1 clear = bar codes read. */
    public void SetBarCodeInhibitData(byte[] rx) {
        if (!ok(rx)) return;
        barCodeReader.billReadEnabled = (rx[4] & 1) == 0;
        barCodeReader.barcodeReadEnabled = (rx[4] & 2) == 0;
    }

    /** Get Note Positions: a count, then per note its channel (channel reports) or its value (4 bytes). */
    public void SetNoteFloatPositions(byte[] rx) {
        if (!ok(rx)) return;
        noteFloatArray.clear();
        int n = u8(rx, 4);
        for (int i = 0; i < n; i++) {
            ItlCurrency channel = null;
            if (noteFloatReportType == NFReportType.NfChannel) {
                int c = u8(rx, 5 + i);
                if (c > 0 && c <= currency.size()) channel = currency.get(c - 1);
            } else {
                int value = le32(rx, 5 + 4 * i);
                for (ItlCurrency c : currency) {
                    if (c.value == value) channel = c;
                }
            }
            if (channel == null) continue;
            ItlCurrency note = new ItlCurrency();
            note.value = channel.value;
            note.country = channel.country;
            note.realvalue = channel.realvalue;
            note.enabled = channel.enabled;
            note.route = channel.route;
            noteFloatArray.add(note);
        }
    }

    /** Get All Levels: a count, then per denomination level (2), value (4) and country (3). */
    public void SetPayoutLevelData(byte[] rx) {
        if (!ok(rx)) return;
        for (ItlCurrency c : currency) c.level = 0;
        storedPayoutValue = 0;
        int n = u8(rx, 4);
        for (int i = 0; i < n; i++) {
            int p = 5 + 9 * i;
            int level = u8(rx, p) | u8(rx, p + 1) << 8;
            int value = le32(rx, p + 2);
            String country = new String(rx, p + 6, 3);
            for (ItlCurrency c : currency) {
                if (c.value == value && c.country.equals(country)) c.level = level;
            }
            storedPayoutValue += level * value;
        }
    }

    /** Get Denomination Route reply for a channel: 0 = payout store, 1 = cashbox. */
    public void SetDenominationRoute(int channelIndex, byte[] rx) {
        if (!ok(rx) || channelIndex >= currency.size()) return;
        currency.get(channelIndex).route = rx[4] == 0 ? PayoutRoute.Payout : PayoutRoute.Cashbox;
    }

    public void SetDenominationRoute(ItlCurrency denomination, PayoutRoute route) {
        for (ItlCurrency c : currency) {
            if (c.value == denomination.value && c.country.equals(denomination.country)) c.route = route;
        }
    }

    /**
     * How an NV11 pays value from its store, whose top note alone can be reached: per note from the top, pay it
     * or move it to the cashbox, ending with EndSequence. Only EndSequence when the notes can't make the value.
     */
    public SSPPayBillAction[] IsNFPayoutPossible(String country, int value) {
        List<SSPPayBillAction> actions = new ArrayList<>();
        if (value <= 0 || !nfPlan(noteFloatArray.size() - 1, country, value, actions, new HashSet<>())) {
            actions.clear();
        }
        actions.add(SSPPayBillAction.EndSequence);
        return actions.toArray(new SSPPayBillAction[0]);
    }

    private boolean nfPlan(int top, String country, int remaining, List<SSPPayBillAction> actions, Set<Long> failed) {
        if (remaining == 0) return true;
        if (top < 0 || failed.contains(((long) top << 32) | remaining)) return false;
        ItlCurrency note = noteFloatArray.get(top);
        if (note.country.equals(country) && note.value <= remaining) {
            actions.add(SSPPayBillAction.PayBill);
            if (nfPlan(top - 1, country, remaining - note.value, actions, failed)) return true;
            actions.remove(actions.size() - 1);
        }
        actions.add(SSPPayBillAction.StackBill);
        if (nfPlan(top - 1, country, remaining, actions, failed)) return true;
        actions.remove(actions.size() - 1);
        failed.add(((long) top << 32) | remaining);
        return false;
    }

    /** Whether the notes in a SMART Payout's store make up exactly value. */
    public boolean IsSPPayoutPossible(String country, int value) {
        List<ItlCurrency> stored = new ArrayList<>();
        for (ItlCurrency c : currency) {
            if (c.country.equals(country) && c.level > 0 && c.value > 0) stored.add(c);
        }
        return value > 0 && spPossible(stored, 0, value, new HashSet<>());
    }

    private boolean spPossible(List<ItlCurrency> stored, int index, int remaining, Set<Long> failed) {
        if (remaining == 0) return true;
        if (index >= stored.size() || failed.contains(((long) index << 32) | remaining)) return false;
        ItlCurrency c = stored.get(index);
        for (int count = Math.min(c.level, remaining / c.value); count >= 0; count--) {
            if (spPossible(stored, index + 1, remaining - count * c.value, failed)) return true;
        }
        failed.add(((long) index << 32) | remaining);
        return false;
    }

    /** Whether a SMART Payout can keep value in its store (at least minPayout) and move the rest out. */
    public boolean IsSPFloatPossible(String country, int value, int minPayout) {
        int total = 0;
        for (ItlCurrency c : currency) {
            if (c.country.equals(country)) total += c.level * c.value;
        }
        return value >= minPayout && total >= value;
    }

    public enum BarCodeStatus {None, Top, Bottom, Both}

    public enum NFReportType {NfChannel, NfValue}

    /** A payout or float asked of the device: the value asked, paid so far, and the NV11 step reached. */
    public static class PayoutRequest {
        public int valueRequested;
        public int valuePaid;
        public int sequenceIndex;
        public String country = "";
    }
}
