// Stand-in for an SSP cash device (a banknote validator, a note recycler like a SMART Payout, or a note float
// like an NV11) on the far side of the serial line. It is a plain model, not the device or its firmware: it
// answers each SSP command with the reply the protocol gives (eSSP-encrypted when the command is), keeps notes
// in a payout store and a cashbox, and raises the poll events for the notes and bar code tickets a caller
// inserts. Its channels are EUR 5, 10 and 20. attach(SSPSystem) plays the host's serial port: it moves the
// bytes through SSPSystem's GetNewData, ProcessResponse and SetComsBufferWritten and applies the baud changes
// SSPSystem asks for (a firmware download runs at 115200).
package cashdevice;

import device.itl.sspcoms.SSPComsConfig;
import device.itl.sspcoms.SSPSystem;
import device.itl.sspcoms.SSPTransport;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SspCashDevice {

    public enum Kind {
        VALIDATOR(0x00, 0x02), SMART_PAYOUT(0x06, 0x04), NOTE_FLOAT(0x07, 0x03);

        final int unitType;
        final int headerType;

        Kind(int unitType, int headerType) {
            this.unitType = unitType;
            this.headerType = headerType;
        }
    }

    // generic replies
    private static final int OK = 0xF0, UNKNOWN = 0xF2, WRONG_PARAMS = 0xF3, OUT_OF_RANGE = 0xF4,
            CANNOT = 0xF5, FAIL = 0xF8;
    // poll events
    private static final int READ = 0xEF, CREDIT = 0xEE, REJECTING = 0xED, REJECTED = 0xEC, STACKING = 0xCC,
            STACKED = 0xEB, DISABLED = 0xE8, STORED = 0xDB, DISPENSING = 0xDA, DISPENSED = 0xD2, FLOATING = 0xD7,
            FLOATED = 0xD8, EMPTYING = 0xB3, EMPTIED = 0xB4, TO_STACKER = 0xC9, TICKET = 0xE5, TICKET_ACK = 0xD1;
    private static final String COUNTRY = "EUR";
    private static final int[] VALUES = {500, 1000, 2000};
    private static final int STORE_CAPACITY = 30;
    /**
     * A fixed 3 ms stands for the line and reply time whatever the packet length or baud rate,
     * where on a real serial line the time grows with length and falls with baud.
     */
    private static final long LINE_DELAY_NS = 3_000_000L;
    /** Time a payout, float or empty takes; the device answers busy until it is over. */
    private static final long MOTION_NS = 200_000_000L;

    private enum Note {NONE, READING, ESCROW, ACCEPTED, RETURNING, REJECTING}

    private final Kind kind;
    private final SSPTransport crc = new SSPTransport();
    private final SecureRandom random = new SecureRandom();
    private long fixedKey = 0x0123456701234567L;
    private boolean barcodeHardware;

    private boolean enabled;
    private boolean payoutEnabled;
    private boolean channelReports = true;
    private int inhibits;
    private final boolean[] toCashbox = new boolean[VALUES.length];
    private final List<Integer> store = new ArrayList<>();
    private final List<Integer> cashbox = new ArrayList<>();
    private final ArrayDeque<Object> inserted = new ArrayDeque<>();
    private final ArrayDeque<byte[]> scheduled = new ArrayDeque<>();
    private long busyUntil;
    private Object current;
    private Note note = Note.NONE;
    private int readersEnabled;
    private int barcodeCharacters = 6;
    private int barcodeInhibit = 0xFE;

    // link and eSSP
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private boolean inFrame;
    private boolean stuffed;
    private int lastSeq = -1;
    private byte[] lastReply;
    private long generator;
    private long modulus;
    private long key;
    private boolean keySet;
    private long count;
    private int encryptedPackets;

    // download
    private boolean programming;
    private boolean raw;
    private int rawStage;
    private byte[] header;
    private int ramSize;
    private int rawCount;
    private byte rawXor;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final ByteArrayOutputStream block = new ByteArrayOutputStream();
    private byte[] installedCode;
    private int downloads;

    private volatile boolean running;
    private Thread link;

    public SspCashDevice(Kind kind) {
        this.kind = kind;
    }

    public synchronized SspCashDevice withFixedKey(long fixedKey) {
        this.fixedKey = fixedKey;
        return this;
    }

    public synchronized SspCashDevice withBarcodeReader() {
        barcodeHardware = true;
        return this;
    }

    /** Puts count notes of a value (cents) in the payout store, as notes left there earlier. */
    public synchronized void load(int value, int count) {
        for (int i = 0; i < count; i++) store.add(channelOf(value));
    }

    /** A customer inserts a note of a value (cents). */
    public synchronized void insertNote(int value) {
        inserted.add(channelOf(value));
    }

    /** A customer inserts a bar code ticket. */
    public synchronized void insertTicket(String barcode) {
        inserted.add(barcode);
    }

    public synchronized int storedValue() {
        return valueOf(store);
    }

    public synchronized int cashboxValue() {
        return valueOf(cashbox);
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** Encrypted command packets the device has accepted. */
    public synchronized int encryptedPackets() {
        return encryptedPackets;
    }

    /** The main code of the last completed download, or null. */
    public synchronized byte[] installedCode() {
        return installedCode;
    }

    private static int channelOf(int value) {
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == value) return i;
        }
        throw new IllegalArgumentException("no channel for " + value);
    }

    private static int valueOf(List<Integer> notes) {
        int total = 0;
        for (int ch : notes) total += VALUES[ch];
        return total;
    }

    // ---- the host's serial port ----

    public void attach(final SSPSystem ssp) {
        running = true;
        link = new Thread(() -> {
            byte[] out = new byte[8192];
            byte[] pending = null;
            long due = 0;
            while (running) {
                int n = ssp.GetNewData(out);
                if (n > 0) {
                    byte[] reply = write(out, n);
                    ssp.SetComsBufferWritten(true);
                    if (reply.length > 0) {
                        pending = reply;
                        due = System.nanoTime() + LINE_DELAY_NS;
                    }
                }
                if (pending != null && System.nanoTime() >= due) {
                    ssp.ProcessResponse(pending, pending.length);
                    pending = null;
                }
                SSPComsConfig config = ssp.GetComsConfig();
                if (config.configUpdate == SSPComsConfig.ComsConfigChangeState.ccNewConfig) {
                    setBaud(config.baud);
                    config.configUpdate = SSPComsConfig.ComsConfigChangeState.ccUpdated;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "ssp-serial");
        link.setDaemon(true);
        link.start();
    }

    public void detach() throws InterruptedException {
        running = false;
        if (link != null) link.join(2000);
    }

    // ---- bytes in, bytes out ----

    /** Bytes written to the device; returns the bytes it answers (maybe none). */
    public synchronized byte[] write(byte[] data, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < length; i++) {
            if (raw) {
                rawByte(data[i], out);
                continue;
            }
            int b = data[i] & 0xFF;
            if (!inFrame) {
                if (b == 0x7F) {
                    inFrame = true;
                    stuffed = false;
                    frame.reset();
                }
                continue;
            }
            if (stuffed) {
                stuffed = false;
                if (b != 0x7F) frame.reset(); // a lone 0x7F started a new packet
                frame.write(b);
            } else if (b == 0x7F) {
                stuffed = true;
                continue;
            } else {
                frame.write(b);
            }
            byte[] f = frame.toByteArray();
            if (f.length >= 2 && f.length == (f[1] & 0xFF) + 4) {
                inFrame = false;
                byte[] reply = packet(f);
                if (reply != null) out.write(reply, 0, reply.length);
            }
        }
        return out.toByteArray();
    }

    /** One packet without its STX: SEQ/ID, LEN, data, CRC. Returns the framed reply or null. */
    private byte[] packet(byte[] f) {
        int len = f[1] & 0xFF;
        char c = crc.CalculateCRC(f, 0, len + 2);
        if (f[len + 2] != (byte) c || f[len + 3] != (byte) (c >> 8)) return null;
        if ((f[0] & 0x7F) != 0) return null;
        int seq = f[0] & 0x80;
        byte[] data = new byte[len];
        System.arraycopy(f, 2, data, 0, len);
        boolean sync = len == 1 && data[0] == 0x11;
        if (!sync && seq == lastSeq && lastReply != null) return lastReply;
        boolean encrypted = len > 0 && data[0] == 0x7E;
        if (encrypted) {
            data = decrypt(data);
            if (data == null) return null;
            encryptedPackets++;
        }
        byte[] reply = command(data);
        if (encrypted) reply = encrypt(reply);
        lastSeq = seq;
        lastReply = frame(f[0], reply);
        return lastReply;
    }

    private byte[] frame(byte seqId, byte[] data) {
        byte[] p = new byte[data.length + 4];
        p[0] = seqId;
        p[1] = (byte) data.length;
        System.arraycopy(data, 0, p, 2, data.length);
        char c = crc.CalculateCRC(p, 0, data.length + 2);
        p[data.length + 2] = (byte) c;
        p[data.length + 3] = (byte) (c >> 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7F);
        for (byte b : p) {
            out.write(b);
            if (b == 0x7F) out.write(b);
        }
        return out.toByteArray();
    }

    // ---- eSSP ----

    private byte[] aes(int mode, byte[] data, int offset, int length) {
        byte[] k = new byte[16];
        for (int i = 0; i < 8; i++) {
            k[i] = (byte) (fixedKey >> (8 * i));
            k[8 + i] = (byte) (key >> (8 * i));
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] decrypt(byte[] data) {
        int size = data.length - 1;
        if (!keySet || size == 0 || size % 16 != 0) return null;
        byte[] plain = aes(Cipher.DECRYPT_MODE, data, 1, size);
        char c = crc.CalculateCRC(plain, 0, size - 2);
        if (plain[size - 2] != (byte) c || plain[size - 1] != (byte) (c >> 8)) return null;
        if (le(plain, 1, 4) != count) return null;
        count++;
        int eLength = plain[0] & 0xFF;
        byte[] out = new byte[eLength];
        System.arraycopy(plain, 5, out, 0, eLength);
        return out;
    }

    private byte[] encrypt(byte[] data) {
        int size = 7 + data.length;
        size += (16 - size % 16) % 16;
        byte[] plain = new byte[size];
        random.nextBytes(plain);
        plain[0] = (byte) data.length;
        for (int i = 0; i < 4; i++) plain[1 + i] = (byte) (count >> (8 * i));
        System.arraycopy(data, 0, plain, 5, data.length);
        char c = crc.CalculateCRC(plain, 0, size - 2);
        plain[size - 2] = (byte) c;
        plain[size - 1] = (byte) (c >> 8);
        count++;
        byte[] enc = aes(Cipher.ENCRYPT_MODE, plain, 0, size);
        byte[] out = new byte[size + 1];
        out[0] = 0x7E;
        System.arraycopy(enc, 0, out, 1, size);
        return out;
    }

    private static long le(byte[] b, int offset, int n) {
        long v = 0;
        for (int i = 0; i < n; i++) v |= (long) (b[offset + i] & 0xFF) << (8 * i);
        return v;
    }

    private static void putLe(ByteArrayOutputStream out, long v, int n) {
        for (int i = 0; i < n; i++) out.write((int) (v >> (8 * i)));
    }

    // ---- commands ----

    private static byte[] reply(int... bytes) {
        byte[] r = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) r[i] = (byte) bytes[i];
        return r;
    }

    private byte[] command(byte[] d) {
        int cmd = d[0] & 0xFF;
        int n = d.length - 1;
        boolean payout = kind != Kind.VALIDATOR;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(OK);
        switch (cmd) {
            case 0x11: // sync
                programming = false;
                lastReply = null;
                break;
            case 0x07:
                return poll();
            case 0x08: // reject
                if (note == Note.ESCROW) note = Note.RETURNING;
                break;
            case 0x18: // hold
                if (note != Note.ESCROW) return reply(CANNOT);
                break;
            case 0x06: // host protocol version
                if (n != 1) return reply(WRONG_PARAMS);
                if (d[1] < 1 || d[1] > 8) return reply(FAIL);
                break;
            case 0x05:
                setup(out);
                break;
            case 0x0C:
                out.write(new byte[]{0x00, (byte) 0xBC, 0x61, 0x4E}, 0, 4);
                break;
            case 0x20:
                // The version is made up from a fixed name and the download count, unlike a real
                // unit, which reports the version of the firmware it runs.
                out.writeBytes(("SSP STANDIN " + (100 + downloads)).getBytes());
                break;
            case 0x21:
                // The same dataset string for every kind, where a real unit reports the dataset it
                // has loaded.
                out.writeBytes("EUR01001".getBytes());
                break;
            case 0x30: // expansion: [0x05, 0x1E] = header type
                if (n != 2 || d[1] != 0x05 || d[2] != 0x1E) return reply(UNKNOWN);
                out.write(kind.headerType);
                break;
            case 0x02:
                if (n != 2) return reply(WRONG_PARAMS);
                inhibits = (d[1] & 0xFF) | (d[2] & 0xFF) << 8;
                break;
            case 0x0A:
                enabled = true;
                break;
            case 0x09:
                enabled = false;
                break;
            case 0x23:
                out.write(barcodeHardware ? 3 : 0);
                out.write(readersEnabled);
                out.write(1);
                out.write(barcodeCharacters);
                break;
            case 0x24:
                if (!barcodeHardware) return reply(CANNOT);
                if (n != 3) return reply(WRONG_PARAMS);
                if (d[3] < 6 || d[3] > 24) return reply(OUT_OF_RANGE);
                readersEnabled = d[1] & 3;
                barcodeCharacters = d[3];
                break;
            case 0x25:
                out.write(barcodeInhibit);
                break;
            case 0x26:
                if (n != 1) return reply(WRONG_PARAMS);
                barcodeInhibit = d[1] & 0xFF;
                break;
            case 0x27:
                if (note == Note.ESCROW && current instanceof String) {
                    byte[] text = ((String) current).getBytes();
                    out.write(1);
                    out.write(text.length);
                    out.write(text, 0, text.length);
                } else {
                    out.write(0);
                    out.write(0);
                }
                break;
            case 0x4A:
            case 0x4B:
                if (n != 8) return reply(WRONG_PARAMS);
                long v = le(d, 1, 8);
                if (v < 2 || !BigInteger.valueOf(v).isProbablePrime(40)) return reply(OUT_OF_RANGE);
                if (cmd == 0x4A) generator = v;
                else modulus = v;
                break;
            case 0x4C:
                if (n != 8) return reply(WRONG_PARAMS);
                if (generator == 0 || modulus == 0) return reply(CANNOT);
                BigInteger m = BigInteger.valueOf(modulus);
                BigInteger s = BigInteger.valueOf(2 + (random.nextLong() >>> 2) % (modulus - 3));
                key = BigInteger.valueOf(le(d, 1, 8)).modPow(s, m).longValue();
                keySet = true;
                count = 0;
                putLe(out, BigInteger.valueOf(generator).modPow(s, m).longValue(), 8);
                break;
            case 0x0B: // program
                if (n != 1 || d[1] != 3) return reply(OUT_OF_RANGE);
                programming = true;
                break;
            case 0x49: // with a download: the file header
                if (!programming || n != 127) return reply(UNKNOWN);
                header = new byte[128];
                System.arraycopy(d, 0, header, 0, 128);
                ramSize = (int) le(header, 7, 4);
                raw = true;
                rawStage = 0;
                rawCount = 0;
                rawXor = 0;
                received.reset();
                block.reset();
                break;
            case 0x5C:
                if (!payout) return reply(UNKNOWN);
                payoutEnabled = true;
                break;
            case 0x45:
                if (kind != Kind.NOTE_FLOAT) return reply(UNKNOWN);
                channelReports = d[1] == 1;
                break;
            case 0x22:
                if (kind != Kind.SMART_PAYOUT) return reply(UNKNOWN);
                out.write(VALUES.length);
                for (int ch = 0; ch < VALUES.length; ch++) {
                    int level = 0;
                    for (int s2 : store) if (s2 == ch) level++;
                    putLe(out, level, 2);
                    putLe(out, VALUES[ch], 4);
                    out.writeBytes(COUNTRY.getBytes());
                }
                break;
            case 0x3C: {
                int ch = routeChannel(d, 1, n);
                if (ch < 0) return reply(OUT_OF_RANGE);
                out.write(toCashbox[ch] ? 1 : 0);
                break;
            }
            case 0x3B: {
                if (!payout || n < 2) return reply(WRONG_PARAMS);
                int ch = routeChannel(d, 2, n - 1);
                if (ch < 0) return reply(OUT_OF_RANGE);
                toCashbox[ch] = d[1] == 1;
                break;
            }
            case 0x41:
                if (kind != Kind.NOTE_FLOAT) return reply(UNKNOWN);
                out.write(store.size());
                for (int ch : store) {
                    if (channelReports) out.write(ch + 1);
                    else putLe(out, VALUES[ch], 4);
                }
                break;
            case 0x42:
            case 0x43:
                if (kind != Kind.NOTE_FLOAT) return reply(UNKNOWN);
                if (busy()) return reply(CANNOT, 3);
                if (store.isEmpty()) return reply(CANNOT, 2);
                int top = store.remove(store.size() - 1);
                if (cmd == 0x42) {
                    schedule(noteEvent(DISPENSING, top), noteEvent(DISPENSED, top));
                } else {
                    cashbox.add(top);
                    schedule(null, noteEvent(TO_STACKER, top));
                }
                break;
            case 0x33:
                return payoutAmount(d, n);
            case 0x3D:
                return floatAmount(d, n);
            case 0x52:
                if (!payout) return reply(UNKNOWN);
                if (busy()) return reply(CANNOT, 3);
                int emptied = valueOf(store);
                cashbox.addAll(store);
                store.clear();
                schedule(valueEvent(EMPTYING, emptied), valueEvent(EMPTIED, emptied));
                break;
            default:
                return reply(UNKNOWN);
        }
        return out.toByteArray();
    }

    private void setup(ByteArrayOutputStream out) {
        out.write(kind.unitType);
        out.writeBytes("0100".getBytes());
        out.writeBytes(COUNTRY.getBytes());
        out.writeBytes(new byte[]{0, 0, 1});
        out.write(VALUES.length);
        for (int v : VALUES) out.write(v / 100);
        for (int ignored : VALUES) out.write(2);
        out.writeBytes(new byte[]{0, 0, 100});
        out.write(6);
        for (int ignored : VALUES) out.writeBytes(COUNTRY.getBytes());
        for (int v : VALUES) putLe(out, v / 100, 4);
    }

    /** A channel named for a route command: 1 byte channel number, or value (4) and country (3). */
    private int routeChannel(byte[] d, int offset, int length) {
        if (length == 1) {
            int ch = (d[offset] & 0xFF) - 1;
            return ch >= 0 && ch < VALUES.length ? ch : -1;
        }
        if (length != 7 || !COUNTRY.equals(new String(d, offset + 4, 3))) return -1;
        for (int ch = 0; ch < VALUES.length; ch++) {
            if (VALUES[ch] == le(d, offset, 4)) return ch;
        }
        return -1;
    }

    private byte[] payoutAmount(byte[] d, int n) {
        if (kind != Kind.SMART_PAYOUT) return reply(UNKNOWN);
        if (n != 8) return reply(WRONG_PARAMS);
        if (busy()) return reply(CANNOT, 3);
        if (!payoutEnabled) return reply(CANNOT, 4);
        int value = (int) le(d, 1, 4);
        if (!COUNTRY.equals(new String(d, 5, 3))) return reply(CANNOT, 2);
        if (valueOf(store) < value) return reply(CANNOT, 1);
        List<Integer> notes = pick(VALUES.length - 1, value);
        if (notes == null) return reply(CANNOT, 2);
        if (d[8] == 0x58) {
            for (Integer ch : notes) store.remove(ch);
            schedule(valueEvent(DISPENSING, value), valueEvent(DISPENSED, value));
        }
        return reply(OK);
    }

    /** Notes from the store (channels up to ch) that make up value exactly, or null. */
    private List<Integer> pick(int ch, int value) {
        if (value == 0) return new ArrayList<>();
        if (ch < 0) return null;
        int have = 0;
        for (int s : store) if (s == ch) have++;
        for (int take = Math.min(have, value / VALUES[ch]); take >= 0; take--) {
            List<Integer> rest = pick(ch - 1, value - take * VALUES[ch]);
            if (rest != null) {
                for (int i = 0; i < take; i++) rest.add(ch);
                return rest;
            }
        }
        return null;
    }

    private byte[] floatAmount(byte[] d, int n) {
        if (kind != Kind.SMART_PAYOUT) return reply(UNKNOWN);
        if (n != 12) return reply(WRONG_PARAMS);
        if (busy()) return reply(CANNOT, 3);
        int keep = (int) le(d, 5, 4);
        if (!COUNTRY.equals(new String(d, 9, 3))) return reply(CANNOT, 2);
        if (valueOf(store) < keep) return reply(CANNOT, 1);
        int moved = 0;
        for (int ch = VALUES.length - 1; ch >= 0; ch--) {
            while (store.contains(ch) && valueOf(store) - VALUES[ch] >= keep) {
                store.remove(Integer.valueOf(ch));
                cashbox.add(ch);
                moved += VALUES[ch];
            }
        }
        schedule(valueEvent(FLOATING, moved), valueEvent(FLOATED, moved));
        return reply(OK);
    }

    // ---- poll ----

    private boolean busy() {
        return System.nanoTime() < busyUntil;
    }

    /** A motion: its first event is reported at the next poll, its last when the motion is over. */
    private void schedule(byte[] first, byte[] last) {
        if (first != null) scheduled.add(first);
        scheduled.add(last);
        // Every motion lasts the same 200 ms here, whether one note or a whole store moves, unlike
        // a real unit, whose motion lasts as long as its notes take.
        busyUntil = System.nanoTime() + MOTION_NS;
    }

    /** An event with one value and country (SMART Payout, or NV11 value reports); for NV11 channel reports a count of 0. */
    private byte[] valueEvent(int code, int value) {
        ByteArrayOutputStream e = new ByteArrayOutputStream();
        e.write(code);
        if (kind == Kind.NOTE_FLOAT && channelReports) {
            e.write(0);
        } else {
            e.write(1);
            putLe(e, value, 4);
            e.writeBytes(COUNTRY.getBytes());
        }
        return e.toByteArray();
    }

    /** An NV11 event of one note: its channel (channel reports, 4 bytes) or its value and country. */
    private byte[] noteEvent(int code, int ch) {
        if (!channelReports) return valueEvent(code, VALUES[ch]);
        return reply(code, 1, ch + 1, 0, 0, 0);
    }

    private boolean acceptable(Object inserted) {
        if (!enabled) return false;
        if (inserted instanceof String) {
            return barcodeHardware && readersEnabled != 0 && (barcodeInhibit & 2) == 0;
        }
        return (barcodeInhibit & 1) == 0 && (inhibits & (1 << (Integer) inserted)) != 0;
    }

    private byte[] poll() {
        ByteArrayOutputStream ev = new ByteArrayOutputStream();
        ev.write(OK);
        if (scheduled.size() > 1 || (scheduled.size() == 1 && System.nanoTime() >= busyUntil)) {
            ev.writeBytes(scheduled.poll());
        }
        boolean ticket = current instanceof String;
        // A note moves one state per poll, so reading, escrow and stacking each last a single poll
        // here, where on a real unit they last as long as the note takes to travel.
        switch (note) {
            case NONE:
                if (inserted.isEmpty() || busy()) break;
                current = inserted.poll();
                if (acceptable(current)) {
                    note = Note.READING;
                    ev.writeBytes(reply(READ, 0));
                } else {
                    note = Note.REJECTING;
                    ev.write(REJECTING);
                }
                break;
            case READING:
                note = Note.ESCROW;
                if (ticket) ev.write(TICKET);
                else ev.writeBytes(reply(READ, (Integer) current + 1));
                break;
            case ESCROW: // a poll, not a hold, while a note is held accepts it
                note = Note.ACCEPTED;
                if (!ticket) ev.writeBytes(reply(CREDIT, (Integer) current + 1));
                ev.write(STACKING);
                break;
            case ACCEPTED:
                note = Note.NONE;
                if (ticket) {
                    ev.write(TICKET_ACK);
                    break;
                }
                int ch = (Integer) current;
                if (kind != Kind.VALIDATOR && payoutEnabled && !toCashbox[ch] && store.size() < STORE_CAPACITY) {
                    store.add(ch);
                    if (kind == Kind.NOTE_FLOAT && channelReports) ev.write(STORED);
                    else ev.writeBytes(valueEvent(STORED, VALUES[ch]));
                } else {
                    cashbox.add(ch);
                    ev.write(STACKED);
                }
                break;
            case RETURNING:
                note = Note.REJECTING;
                ev.write(REJECTING);
                break;
            case REJECTING:
                note = Note.NONE;
                ev.write(REJECTED);
                break;
        }
        if (!enabled) ev.write(DISABLED);
        return ev.toByteArray();
    }

    // ---- download (raw bytes after the file header) ----

    private void rawByte(byte b, ByteArrayOutputStream out) {
        switch (rawStage) {
            case 0: // RAM code; answered with its XOR checksum
                rawXor ^= b;
                if (++rawCount >= ramSize) {
                    out.write(rawXor);
                    rawStage = 1;
                }
                break;
            case 1: // header byte 6
                out.write(b == header[6] ? 0x32 : 0);
                rawStage = 2;
                rawCount = 0;
                break;
            case 2: // the whole header again
                if (b != header[rawCount]) header[0] = 0;
                if (++rawCount == 128) {
                    out.write(header[0] == 0x49 ? 0x32 : 0);
                    rawStage = 3;
                    rawCount = 0;
                    rawXor = 0;
                }
                break;
            default: // 4096-byte blocks, each followed by the host's checksum; answered with the device's
                if (rawCount < 4096) {
                    block.write(b);
                    rawXor ^= b;
                    rawCount++;
                } else {
                    out.write(rawXor);
                    received.writeBytes(block.toByteArray());
                    block.reset();
                    rawCount = 0;
                    rawXor = 0;
                }
        }
    }

    private synchronized void setBaud(int baud) {
        if (raw && baud == 9600) {
            raw = false;
            programming = false;
            if (rawStage == 3 && received.size() > 0) {
                installedCode = received.toByteArray();
                downloads++;
            }
            enabled = false;
            lastSeq = -1;
            lastReply = null;
            keySet = false;
        }
    }
}
