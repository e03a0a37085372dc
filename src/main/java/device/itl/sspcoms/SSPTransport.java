package device.itl.sspcoms;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The host's side of the SSP link: packet buffers, response flags and timeouts (counted in loop turns of
 * SSPSystem, 10 ms each), the CRC, and the eSSP key exchange and AES encryption.
 *
 * Packet: STX 0x7F, SEQ/ID (bit 7 the sequence flag, bits 0-6 the address), LEN, LEN data bytes, CRCL, CRCH.
 * The CRC-16 (polynomial 0x8005, seed 0xFFFF) covers SEQ/ID, LEN and the data.
 *
 * eSSP: the host sets a prime generator and modulus, sends G^h mod M and gets the device's G^s mod M; both
 * make the same 64-bit key. The AES-128 key is the fixed key (bytes 0-7) and that key (bytes 8-15), both
 * little-endian. An encrypted packet's data is 0x7E followed by AES-ECB blocks of:
 * eLENGTH, eCOUNT (4 bytes, little-endian), the plain data, random packing to a multiple of 16 bytes, and a
 * CRC of all that. Each side counts the encrypted packets it sends and accepts; a packet whose count is not the
 * one expected is refused.
 */
public class SSPTransport {

    private static final int PACKET_SIZE = 256;
    private static final byte STEX = 0x7E;

    public int address;
    public volatile int sequenceFlag;
    public volatile boolean encryptionStatus;
    public volatile boolean responseReceived;
    public volatile boolean genericResponse;
    public volatile boolean dataToSend;
    public volatile boolean stuffPending;
    public boolean commandFailed;
    public boolean deviceBusy;
    public boolean softwareError;
    public volatile int responseTimer;
    public int responseTimeout;
    public int retryCount;
    public int retryLimit;
    public byte responseLength;
    public byte[] responseData = new byte[255];
    public SSPPacket txPacket = new SSPPacket();
    public SSPPacket rxPacket = new SSPPacket();
    public SSPPacket txPlainPacket = new SSPPacket();
    public SSPPacket rxPlainPacket = new SSPPacket();

    private final SSPExchangeKeys exchangeKeys = new SSPExchangeKeys();
    private final SSPFullKey fullKey = new SSPFullKey();
    private final SecureRandom random = new SecureRandom();
    private long hostRandom;
    private long encryptCount;

    public SSPTransport() {
        responseTimeout = 100;
        retryLimit = 3;
        fullKey.FixedKey = 0x0123456701234567L;
    }

    public void SetAddress(int address) {
        this.address = address & 0x7F;
    }

    /** CRC-16 of count bytes from offset: polynomial 0x8005, seed 0xFFFF, most significant bit first. */
    public char CalculateCRC(byte[] buf, int offset, int count) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + count; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x8005 : crc << 1;
            }
        }
        return (char) (crc & 0xFFFF);
    }

    public SSPExchangeKeys GetExchangeKeys() {
        return exchangeKeys;
    }

    public SSPFullKey GetFullKey() {
        return fullKey;
    }

    /** Makes a new prime generator and modulus and the host's random number, and G^random mod M. */
    public void InitHostKeys() {
        BigInteger a = BigInteger.probablePrime(62, random);
        BigInteger b = BigInteger.probablePrime(63, random);
        while (a.equals(b)) b = BigInteger.probablePrime(63, random);
        exchangeKeys.Generator = a.min(b).longValue();
        exchangeKeys.Modulus = a.max(b).longValue();
        hostRandom = 2 + (random.nextLong() >>> 2) % (exchangeKeys.Modulus - 3);
        exchangeKeys.HostInter = BigInteger.valueOf(exchangeKeys.Generator)
                .modPow(BigInteger.valueOf(hostRandom), BigInteger.valueOf(exchangeKeys.Modulus)).longValue();
    }

    /** The shared key from the device's intermediate key; a new key starts the packet count again. */
    public long CreateKey() {
        encryptCount = 0;
        return BigInteger.valueOf(exchangeKeys.SlaveInterKey)
                .modPow(BigInteger.valueOf(hostRandom), BigInteger.valueOf(exchangeKeys.Modulus)).longValue();
    }

    /**
     * Encrypts the command byte and dataLength bytes of dataInOut; writes 0x7E and the encrypted blocks back
     * into dataInOut and returns their length.
     */
    public int EncryptSSPPacket(byte cmd, byte[] dataInOut, int dataLength) {
        int eLength = dataLength + 1;
        int size = 1 + 4 + eLength + 2;
        size += (16 - size % 16) % 16;
        byte[] plain = new byte[size];
        plain[0] = (byte) eLength;
        for (int i = 0; i < 4; i++) plain[1 + i] = (byte) (encryptCount >> (8 * i));
        plain[5] = cmd;
        System.arraycopy(dataInOut, 0, plain, 6, dataLength);
        byte[] packing = new byte[size - 2 - (5 + eLength)];
        random.nextBytes(packing);
        System.arraycopy(packing, 0, plain, 5 + eLength, packing.length);
        char crc = CalculateCRC(plain, 0, size - 2);
        plain[size - 2] = (byte) crc;
        plain[size - 1] = (byte) (crc >> 8);

        txPlainPacket.length = eLength;
        System.arraycopy(plain, 5, txPlainPacket.data, 0, eLength);

        byte[] enc = aes(Cipher.ENCRYPT_MODE, plain, 0, size);
        dataInOut[0] = STEX;
        System.arraycopy(enc, 0, dataInOut, 1, size);
        encryptCount++;
        return size + 1;
    }

    /**
     * Decrypts a received packet in place: afterwards rxData[2] is the plain length and rxData[3..] the plain
     * reply. Returns that length, or -1 when the packet is not a valid encrypted packet with the expected count.
     */
    public int DecryptSSPPacket(byte[] rxData) {
        int size = (rxData[2] & 0xFF) - 1;
        if (size <= 0 || size % 16 != 0 || rxData[3] != STEX) return -1;
        byte[] plain = aes(Cipher.DECRYPT_MODE, rxData, 4, size);
        char crc = CalculateCRC(plain, 0, size - 2);
        if (plain[size - 2] != (byte) crc || plain[size - 1] != (byte) (crc >> 8)) return -1;
        long count = 0;
        for (int i = 0; i < 4; i++) count |= (long) (plain[1 + i] & 0xFF) << (8 * i);
        int eLength = plain[0] & 0xFF;
        if (count != (encryptCount & 0xFFFFFFFFL) || eLength > size - 7) return -1;
        encryptCount++;
        rxData[2] = (byte) eLength;
        System.arraycopy(plain, 5, rxData, 3, eLength);
        rxPlainPacket.length = eLength;
        System.arraycopy(plain, 5, rxPlainPacket.data, 0, eLength);
        return eLength;
    }

    private byte[] aes(int mode, byte[] data, int offset, int length) {
        byte[] key = new byte[16];
        for (int i = 0; i < 8; i++) {
            key[i] = (byte) (fullKey.FixedKey >> (8 * i));
            key[8 + i] = (byte) (fullKey.VariableKey >> (8 * i));
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A packet buffer: the bytes, their count and the read/write position. */
    public static class SSPPacket {
        public byte[] data = new byte[PACKET_SIZE];
        public int length;
        public int index;
    }

    /** The Diffie-Hellman values of the key exchange. */
    public static class SSPExchangeKeys {
        public long Generator;
        public long Modulus;
        public long HostInter;
        public long SlaveInterKey;
    }

    /** The two halves of the AES key: the fixed key and the negotiated one. */
    public static class SSPFullKey {
        public long FixedKey;
        public long VariableKey;
    }
}
