package device.itl.sspcoms;

/**
 * A firmware or dataset download: the host fills the 128-byte file header, the RAM code and the main code
 * (in 4096-byte blocks), then hands it to SSPSystem.SetDownload; the status is reported to the listeners.
 */
public class SSPUpdate {
    public static final int BLOCK_SIZE = 4096;

    public volatile SSPDownloadStatus UpdateStatus = SSPDownloadStatus.dwnInitialise;
    public byte[] headerData = new byte[128];
    public byte[] ramData;
    public int ramSize;
    public int ramFileRemaining;
    public int blockIndex;
    public int numberOfBlocks;
    public int bufferLength;
    public int timerCount;
    public byte[] mainData;
    public byte[] buffer = new byte[BLOCK_SIZE];
    public byte chkSum;
    public volatile byte downloadResponse;
    public volatile boolean newDownloadResponse;

    public SSPUpdate() {
    }

    public enum SSPDownloadStatus {dwnInitialise, dwnRamCode, dwnMainCode, dwnComplete, dwnError}
}
