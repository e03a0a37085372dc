/*
 * Drives a serial SSP note device from the host side. A polling thread (mLoop) walks a SystemState
 * machine: each step either builds one command packet with sendCommand and enters the response
 * step, or reads the reply that step left in sys.rxPacket and picks the next step. A shorter loop
 * (mTypeLoop) only reads the device identity. The I/O layer owns the wire: it pulls outgoing bytes
 * with GetNewData and feeds received bytes to ProcessResponse, where BuildResponsePacket
 * reassembles and checks them and ParseSSPPacket sets the reply flags the loops wait on. Public
 * calls from other threads queue SSPLoopRequest items, which the loop turns into commands one per
 * poll cycle. Results go to registered listeners as setup, device, payout and file-update events,
 * and RunDownload streams firmware as raw blocks while asking the I/O layer to change baud rate
 * through SSPComsConfig.
 */
package device.itl.sspcoms;

import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * State lives in plain fields shared by three parties: the loop thread, the I/O thread calling
 * ProcessResponse and GetNewData, and callers of the public methods. Only loopRequests is a
 * synchronized collection; the other fields are read and written directly.
 */
public class SSPSystem {

    /**
     * Start byte of every packet. Inside a packet, any data byte equal to it is sent doubled;
     * sendCommand adds the extra byte and BuildResponsePacket removes it.
     */
    private static final byte SSP_PKT_START = 0x7F;
    /**
     * Bytes that frame the data of a packet: start, address, length and the two CRC bytes. The
     * expected total is the length byte plus this, so a length byte of 3 gives a packet of 8
     * bytes.
     */
    private static final int SSP_FIXED_PACKET_LENGTH = 5;
    /**
     * Size of the stuffing scratch buffer in sendCommand and cap on a received packet;
     * BuildResponsePacket drops any byte that arrives once its index has reached this.
     */
    private static final int MAX_BUFFER_SIZE = 256;
    /**
     * Set by BillPayoutAction so that the next NewPayoutProcessRequest ends the payout after one
     * note, whatever valuePaid holds. PayoutAmount and EmptyPayout clear it.
     */
    private boolean nfSinglePay;
    /**
     * When true, a note or ticket in escrow (newEscrow) is held with repeated bill-hold commands
     * until SetBillEscrowAction supplies accept or reject.
     */
    private boolean escrowMode;
    /**
     * Accept and reject requests from SetBillEscrowAction. RunDevice acts on them only while
     * escrowMode and newEscrow are both set, then clears them.
     */
    private boolean newAccept;
    private boolean newReject;
    /**
     * Records that a software-error status was already reported during the connect check. The
     * check then reports it once and afterwards keeps re-polling until the status changes.
     */
    private boolean newSoftwareError;
    /**
     * Target of the pending NewPayoutRoute request, filled by SetPayoutRoute and read in the
     * setnewroute and setnewrouteresponse steps.
     */
    private ItlCurrency routeCurrency;
    /**
     * Note float plan of pay and stack actions from IsNFPayoutPossible.
     * sspDevice.payoutRequest.sequenceIndex walks it as each note completes.
     */
    private SSPPayBillAction[] payoutActions;
    private PayoutRoute newRoute;
    /**
     * Listener lists. Each event is delivered synchronously, in registration order, to every
     * listener in the matching list, and a listener added twice is called twice.
     */
    private ArrayList<DeviceSetupListener> devSetuplisteners = new ArrayList<>();
    private ArrayList<DeviceEventListener> eventListeners = new ArrayList<>();
    private ArrayList<DeviceFileUpdateListener> deviceFileUpdateListeners = new ArrayList<>();
    private ArrayList<DevicePayoutEventListener> devPayoutEventlisteners = new ArrayList<>();
    /**
     * Keep-running flags for the two loops. Each run method sets its own flag on entry, and Close
     * clears both.
     */
    private boolean mThreadRun;
    private boolean mThreadTypeRun;
    /**
     * Set to 1 while a loop thread is inside its run method and to 0 when it leaves; Close waits
     * on this value.
     */
    private int threadState;
    /**
     * Set once BillRead has been reported for a note still being read, and cleared by Stacking or
     * Rejecting, so each read gives one event.
     */
    private boolean newRead;
    /**
     * Fault latches for unsafe jam, jam, disabled, stacker full, channel disable, note path open
     * and cashbox removed. Each suppresses repeat events until ResetPollFlags runs on an empty
     * poll or a Read event.
     */
    private boolean newUnsafeJam;
    /**
     * Set when a note or barcode ticket sits in escrow. With escrowMode on, it sends pollresponse
     * into billhold.
     */
    private boolean newEscrow;
    /**
     * Set by a BarCodeTicketValidated poll event so that pollresponse fetches the barcode text
     * next.
     */
    private boolean newBarCodeTicket;
    private boolean newSafeJam;
    private boolean newDisabled;
    private boolean newStackerFull;
    private boolean newChannelDisable;
    private boolean newNotePathOpen;
    private boolean newCashboxRemoved;
    /**
     * Stored payout value expected to remain after a float. The floatamount step computes it, and
     * float events report it as valueRequested and, in whole units, as valueEx; 10000 stored and
     * 2500 requested give 7500.
     */
    private int totalValueAtRequest;
    /**
     * Index into sspDevice.currency while each channel's route is read during setup.
     */
    private int cindex;
    /**
     * Chooses whether the key exchange runs after the connect check. SetESSPMode sets it, and
     * pollcheckresponse reads it on every connection.
     */
    private boolean useESSP;
    /**
     * Coarse phase of the connection. The poll step sets Running, and queued loop requests are
     * taken only while the phase is Running.
     */
    private RunState runState;
    /**
     * Download request state. DownloadSetupState.active switches GetNewData and ProcessResponse
     * from framed packets to raw download bytes.
     */
    private DownloadSetupState newDownload;
    /**
     * Step of RunDownload; it is idle whenever no download is running.
     */
    private FileUpdateState updateState;
    /**
     * Step RunDownload enters after an OK reply, or after a raw block has been written by the I/O
     * layer.
     */
    private FileUpdateState nextUpdateState;
    /**
     * Firmware image and progress for a download. It is null until SetDownload, and every non-idle
     * RunDownload step reads it.
     */
    private SSPUpdate download;
    private int Address;
    /**
     * Current step of the state machine. The response step holds while a reply is awaited and then
     * copies nextState.
     */
    private SystemState state;
    /**
     * Step to repeat when the device answers busy. It is set only after sendCommand, because
     * sendCommand resets it to null.
     */
    private SystemState busyState;
    /**
     * Step taken once the outstanding reply arrives as a generic response; the response step may
     * override it.
     */
    private SystemState nextState;
    /**
     * Transport holding the packet buffers, sequence flag, CRC, encryption keys and the send and
     * receive flags shared with the I/O thread.
     */
    private SSPTransport sys;
    private SSPDevice sspDevice;
    private SSPComsConfig sspComsConfig;
    /**
     * Code and text of the last generic reply, written by ParseSSPPacket.
     */
    private SSPGenericFail genFail;
    /**
     * Note last seen in escrow. Later stacked, stored and rejected events report its country and
     * value.
     */
    private ItlCurrency lastEscrowCurrency;
    /**
     * Queue of pending host requests. Public methods append from caller threads and the loop
     * removes the head, hence the synchronized list.
     */
    private List<SSPLoopRequest> loopRequests;
    /**
     * Barcode reader settings to send, set by SetBarCodeConfiguration and read by the
     * setbarcodeconfig and setbarcodeinhibit steps.
     */
    private BarCodeReader bcConfig;
    /**
     * Makes DeviceDisconnect fire once per loss of contact; the next generic reply clears it.
     */
    private boolean disconnectNotified;
    /**
     * Set by the I/O layer through SetComsBufferWritten once a raw download buffer is on the wire;
     * waitblockgone waits for it.
     */
    private boolean comsDatawritten;
    /**
     * Ready is reported on the first empty poll, and again only after a fault event clears this
     * flag.
     */
    private boolean readySent;
    /**
     * When true, every sent packet and every received packet addressed to this unit is appended to
     * the log file.
     */
    private boolean writeLogFile;
    /**
     * Identification-only loop started by RunDeviceType. It syncs, reads protocol setup, firmware,
     * dataset and header type, reports the device once through AddSetUpDevice and then sits in
     * idle. It drives the same state fields as mLoop.
     */
    private final Runnable mTypeLoop = new Runnable() {
        // Parameter scratch reused by every command this loop sends. sendCommand copies from it
        // into the packet before the buffer is reused.
        byte[] commandBuffer = new byte[255];

        @Override
        public void run() {
            mThreadTypeRun = true;
            threadState = 1;
            while (mThreadTypeRun) {
                // Sets the pace of the loop. Each pass through the response step counts one tick
                // of sys.responseTimer, so the timeout is measured in passes of at least 10 ms.
                SystemClock.sleep(10);
                switch (state) {
                    case idle:
                        break;
                    case protocol:
                        // Single parameter byte sent with the protocol version command.
                        commandBuffer[0] = 0x06;
                        sendCommand(SSPCommand.cmdProtocolVersion, commandBuffer, 1);
                        state = SystemState.response;
                        nextState = SystemState.setup;
                        break;
                    case setup:
                        sendCommand(SSPCommand.cmdSetupRequest, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.setupdata;
                        break;
                    case setupdata:
                        // SetSetupData decides the next step. True continues with the firmware and
                        // dataset reads; false goes to poll, which has no case in this switch, so
                        // the loop then waits without sending.
                        state = SystemState.connect;
                        if (sspDevice.SetSetupData(sys.rxPacket.data)) {
                            state = SystemState.firmwareversion;
                        } else {
                            state = SystemState.poll;
                        }
                        break;
                    case serailnumber:
                        sendCommand(SSPCommand.cmdGetSerialNumber, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.setserialnumber;
                        break;
                    case setserialnumber:
                        // The serial number is the four bytes after the status byte, most
                        // significant first. For example, 00 01 E2 40 gives 123456.
                        sspDevice.serialNumber = 0;
                        for (int b = 0; b < 4; b++) {
                            int i = sys.rxPacket.data[b + 4];
                            // Java bytes are signed, so values above 0x7F are brought back into
                            // 0..255 before shifting.
                            if (i < 0)
                                i += 0x100;
                            sspDevice.serialNumber += (i << (3 - b) * 8);
                        }
                        state = SystemState.firmwareversion;
                        break;
                    case firmwareversion:
                        sendCommand(SSPCommand.cmdFirmwareVersion, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.setfirmware;
                        break;
                    case setfirmware:
                        // The length byte counts the status byte, so the text is data[2]-1 bytes
                        // starting right after it; a length of 5 gives 4 characters, decoded in
                        // the platform default charset.
                        sspDevice.firmwareVersion = new String(sys.rxPacket.data, 4, sys.rxPacket.data[2] - 1);
                        state = SystemState.datasetversion;
                        break;
                    case datasetversion:
                        sendCommand(SSPCommand.cmdDatasetVersion, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.setdataset;
                        break;
                    case setdataset:
                        sspDevice.datasetVersion = new String(sys.rxPacket.data, 4, sys.rxPacket.data[2] - 1);
                        state = SystemState.headertype;
                        break;
                    case headertype:
                        // The header type is read through the expansion command, with the real
                        // command code as its second parameter byte.
                        commandBuffer[0] = 0x05;
                        commandBuffer[1] = (byte) SSPCommand.cmdGetHeaderType.getValue();
                        sendCommand(SSPCommand.cmdExpansion, commandBuffer, 2);
                        state = SystemState.response;
                        nextState = SystemState.settype;
                        break;
                    case settype:
                        sspDevice.headerType = SSPDeviceHeaders.convert(sys.rxPacket.data[4]);
                        state = SystemState.sendsetupevent;
                        break;
                    case connect:
                        // Encryption is switched off before SYNC so the sync and the setup after
                        // it go out in plain. sendCommand also restarts the sequence flag for
                        // SYNC.
                        sys.encryptionStatus = false;
                        runState = RunState.Connecting;
                        sendCommand(SSPCommand.cmdSYNC, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.startreject;
                        newSoftwareError = false;
                        break;
                    case startreject:
                        runState = RunState.Setup;
                        // A reject is sent right after sync, before any status is read.
                        sendCommand(SSPCommand.cmdRejectBill, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.pollcheck;
                        break;
                    case pollcheck:
                        // Short pause before the status poll of the connect check.
                        SystemClock.sleep(200);
                        sendCommand(SSPCommand.cmdPOLL, null, 0);
                        state = SystemState.response;
                        nextState = SystemState.pollcheckresponse;
                        break;
                    case pollcheckresponse:
                        // Byte 3 is the reply status. 0xF6, which ParseSSPPacket labels a software
                        // error, is reported once and then only re-polled.
                        int i = sys.rxPacket.data[3];
                        if (i < 0)
                            i += 256;
                        if (i == 0xf6) {
                            if (!newSoftwareError) {
                                DeviceEvent event = new DeviceEvent(DeviceEventType.SoftwareError, "", 0.0);
                                EventNotify(event);
                                newSoftwareError = true;
                                // After the first software error this loop reads the header type
                                // and finishes by reporting the device.
                                state = SystemState.headertype;
                            } else {
                                state = SystemState.pollcheck;
                            }
                        } else {
                            newSoftwareError = false;
                            state = SystemState.protocol;
                        }
                        break;
                    case response:
                        // The loop waits for ParseSSPPacket to set responseReceived. A generic
                        // reply moves on to nextState; any other reply counts as loss of contact
                        // and restarts at connect.
                        if (sys.responseReceived) {
                            if (sys.genericResponse) {
                                // While a note is being held, only an OK reply keeps the hold
                                // going; any other status returns to poll.
                                if ((nextState == SystemState.billhold)
                                        && (sys.rxPacket.data[3] != (byte) 0xF0)) {
                                    nextState = SystemState.poll;
                                }
                                state = nextState;
                                disconnectNotified = false;
                            } else {
                                if (!disconnectNotified) {
                                    DeviceDisconnect();
                                }
                                disconnectNotified = true;
                                state = SystemState.connect;
                            }
                        } else {
                            // On timeout the same packet is sent again by raising dataToSend. With
                            // a retryLimit of 3 the packet goes out three times in all before a
                            // disconnect is reported.
                            if (sys.responseTimer >= sys.responseTimeout) {
                                if (++sys.retryCount < sys.retryLimit) {
                                    // Buffers and flags are reset as in sendCommand, but the
                                    // packet bytes and retryCount are kept, so GetNewData hands
                                    // out identical bytes.
                                    sys.dataToSend = true;
                                    sys.responseTimer = 0;
                                    sys.txPacket.index = 0;
                                    sys.rxPacket.index = 0;
                                    sys.responseReceived = false;
                                    sys.genericResponse = false;
                                    sys.stuffPending = false;
                                } else {
                                    if (!disconnectNotified) {
                                        DeviceDisconnect();
                                    }
                                    disconnectNotified = true;
                                    state = SystemState.connect;
                                }
                            }
                        }
                        // Counts passes toward the timeout. GetNewData resets it when the packet
                        // is actually taken for sending, so the wait is measured from that moment.
                        sys.responseTimer++;
                        break;
                    case sendsetupevent:
                        // Reports the identified device and stops. The loop keeps running in idle
                        // until Close.
                        AddSetUpDevice(sspDevice);
                        state = SystemState.idle;
                        break;
                }
            }
            // Marks the thread as finished so that Close can return.
            threadState = 0;
        }
    };

    /**
     * Builds the transport and the device at address 0 with all flags cleared. InitValues leaves
     * state at connect, so a later Run starts with the connection sequence.
     */
    public SSPSystem() {
        state = SystemState.idle;
        sys = new SSPTransport();
        useESSP = false;
        nfSinglePay = false;
        newDownload = DownloadSetupState.idle;
        updateState = FileUpdateState.idle;
        runState = RunState.None;
        Address = 0x00;
        sys.SetAddress(Address);
        sspDevice = new SSPDevice();
        download = null;
        sspComsConfig = new SSPComsConfig();
        genFail = new SSPGenericFail();
        lastEscrowCurrency = new ItlCurrency();
        // Producers are caller threads and the consumer is the loop thread.
        loopRequests = Collections.synchronizedList(new ArrayList<>());
        mThreadRun = false;
        mThreadTypeRun = false;
        threadState = 0;
        InitValues();
        newRead = false;
        newUnsafeJam = false;
        newEscrow = false;
        newBarCodeTicket = false;
        newSafeJam = false;
        newDisabled = false;
        newStackerFull = false;
        newChannelDisable = false;
        newNotePathOpen = false;
        newCashboxRemoved = false;
        writeLogFile = false;
        totalValueAtRequest = 0;
        escrowMode = false;
        newAccept = false;
        newReject = false;
        newSoftwareError = false;
        cindex = 0;
    }

    /**
     * Main loop started by Run. Every 10 ms it runs one step of RunDevice, which connects, sets
     * the device up, then polls while serving queued requests, escrow actions and downloads.
     */
    private final Runnable mLoop = new Runnable() {
        // Runs one step of the state machine. Before the switch it applies a pending escrow accept
        // or reject, starts a requested download when no reply is awaited, and takes one queued
        // request when sitting in poll. The switch then either sends a command and enters
        // response, or interprets the reply the previous command left in sys.rxPacket.
        private void RunDevice() {
            int i;
            // The parameter buffer is fresh and zeroed on every step, so parameter bytes that a
            // step does not set are 0.
            byte[] b = new byte[255];
            // Accept leaves the hold cycle by going to poll. If a reply is pending, the change
            // goes through nextState so the outstanding command still completes first.
            if (escrowMode && newEscrow && newAccept) {
                if (state == SystemState.response) {
                    nextState = SystemState.poll;
                } else {
                    state = SystemState.poll;
                }
                newAccept = false;
            }
            // Reject goes through the reject step, which sends the reject command. As with accept,
            // nextState is changed instead when a reply is pending.
            if (escrowMode && newEscrow && newReject) {
                if (state == SystemState.response) {
                    nextState = SystemState.reject;
                } else {
                    state = SystemState.reject;
                }
                newReject = false;
            }
            // A download starts only between commands, never while a reply is outstanding, so no
            // reply is left unhandled when RunDownload takes over.
            if (state != SystemState.response) {
                if (newDownload == DownloadSetupState.setup) {
                    state = SystemState.update;
                    updateState = FileUpdateState.connect;
                    newDownload = DownloadSetupState.inprogress;
                }
            }
            // Queued requests are served one per pass through poll, and only once polling is
            // Running. GetNextLoopRequest may itself return poll when a request only queues more
            // work.
            if ((state == SystemState.poll) && (runState == RunState.Running) && (loopRequests.size() > 0)) {
                state = GetNextLoopRequest(state);
            }
            switch (state) {
                case idle:
                    break;
                case connect:
                    // Same connect sequence as in mTypeLoop: plain SYNC, a reject, then a status
                    // poll that decides how setup continues.
                    sys.encryptionStatus = false;
                    runState = RunState.Connecting;
                    sendCommand(SSPCommand.cmdSYNC, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.startreject;
                    newSoftwareError = false;
                    break;
                case startreject:
                    runState = RunState.Setup;
                    sendCommand(SSPCommand.cmdRejectBill, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.pollcheck;
                    break;
                case pollcheck:
                    SystemClock.sleep(200);
                    sendCommand(SSPCommand.cmdPOLL, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.pollcheckresponse;
                    break;
                case pollcheckresponse:
                    int j = sys.rxPacket.data[3];
                    if (j < 0)
                        j += 256;
                    // On the first check, 0xF6 raises SoftwareError once and reads the header
                    // type; settype then returns to pollcheck because newSoftwareError is set.
                    // Later 0xF6 replies only re-poll.
                    if (j == 0xf6) {
                        if (!newSoftwareError) {
                            DeviceEvent event = new DeviceEvent(DeviceEventType.SoftwareError, "", 0.0);
                            EventNotify(event);
                            newSoftwareError = true;
                            state = SystemState.headertype;
                        } else {
                            state = SystemState.pollcheck;
                        }
                    } else {
                        newSoftwareError = false;
                        // Any other status continues setup. With ESSP the key exchange runs first
                        // and ends at protocol, so the remaining setup commands are encrypted.
                        if (useESSP) {
                            state = SystemState.esspgenerator;
                        } else {
                            state = SystemState.protocol;
                        }
                    }
                    break;
                case response:
                    // A generic reply moves to nextState after three overrides. Any other reply is
                    // handled as loss of contact.
                    if (sys.responseReceived) {
                        if (sys.genericResponse) {
                            // Bill hold continues only on an OK reply.
                            if (nextState == SystemState.billhold && sys.rxPacket.data[3] != (byte) 0xF0)
                                nextState = SystemState.poll;
                            // A 0xFA reply to the protocol version command restarts from connect
                            // instead of reading the setup data.
                            if (nextState == SystemState.setup && sys.rxPacket.data[3] == (byte) 0xFA)
                                nextState = SystemState.connect;
                            // Busy reply (0xF5 with one data byte of 3): after 300 ms the step
                            // saved in busyState is sent again. Steps that do not set busyState
                            // carry on to nextState.
                            if (sys.rxPacket.data[3] == (byte) 0xf5 && sys.rxPacket.data[2] == 2 && sys.rxPacket.data[4] == 3 && busyState != null) {
                                SystemClock.sleep(300);
                                nextState = busyState;
                            }
                            state = nextState;
                            disconnectNotified = false;
                        } else {
                            if (!disconnectNotified) {
                                DeviceDisconnect();
                            }
                            disconnectNotified = true;
                            state = SystemState.connect;
                        }
                    } else if (sys.responseTimer >= sys.responseTimeout) {
                        if (++sys.retryCount < sys.retryLimit) {
                            sys.dataToSend = true;
                            sys.responseTimer = 0;
                            sys.txPacket.index = 0;
                            sys.rxPacket.index = 0;
                            sys.responseReceived = false;
                            sys.genericResponse = false;
                            sys.stuffPending = false;
                        } else {
                            if (!disconnectNotified) {
                                DeviceDisconnect();
                            }
                            disconnectNotified = true;
                            state = SystemState.connect;
                        }
                    }
                    sys.responseTimer++;
                    break;
                case protocol:
                    // Single parameter byte sent with the protocol version command.
                    b[0] = 0x06;
                    sendCommand(SSPCommand.cmdProtocolVersion, b, 1);
                    state = SystemState.response;
                    nextState = SystemState.setup;
                    break;
                case setup:
                    sendCommand(SSPCommand.cmdSetupRequest, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.setupdata;
                    break;
                case setupdata:
                    state = SystemState.connect;
                    // True continues with the firmware and dataset reads; false goes straight to
                    // poll.
                    if (sspDevice.SetSetupData(sys.rxPacket.data)) {
                        state = SystemState.firmwareversion;
                    } else {
                        state = SystemState.poll;
                    }
                    break;
                case serailnumber:
                    sendCommand(SSPCommand.cmdGetSerialNumber, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.setserialnumber;
                    break;
                case setserialnumber:
                    // Big-endian serial number from the four bytes after the status; for example,
                    // 00 01 E2 40 gives 123456.
                    sspDevice.serialNumber = 0;
                    for (i = 0; i < 4; i++) {
                        int ii = sys.rxPacket.data[i + 4];
                        if (ii < 0)
                            ii += 0x100;
                        sspDevice.serialNumber += (ii << (3 - i) * 8);
                    }
                    state = SystemState.firmwareversion;
                    break;
                case firmwareversion:
                    sendCommand(SSPCommand.cmdFirmwareVersion, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.setfirmware;
                    break;
                case setfirmware:
                    // Text length is the length byte minus the status byte, starting at byte 4.
                    sspDevice.firmwareVersion = new String(sys.rxPacket.data, 4, sys.rxPacket.data[2] - 1);
                    state = SystemState.datasetversion;
                    break;
                case datasetversion:
                    sendCommand(SSPCommand.cmdDatasetVersion, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.setdataset;
                    break;
                case setdataset:
                    sspDevice.datasetVersion = new String(sys.rxPacket.data, 4, sys.rxPacket.data[2] - 1);
                    state = SystemState.headertype;
                    break;
                case headertype:
                    // Header type goes through the expansion command with the real command code as
                    // the second byte.
                    b[0] = 0x05;
                    b[1] = (byte) SSPCommand.cmdGetHeaderType.getValue();
                    sendCommand(SSPCommand.cmdExpansion, b, 2);
                    state = SystemState.response;
                    nextState = SystemState.settype;
                    break;
                case settype:
                    sspDevice.headerType = SSPDeviceHeaders.convert(sys.rxPacket.data[4]);
                    // Normal setup continues with the barcode configuration. After a software
                    // error it goes back to polling the status.
                    if (!newSoftwareError) {
                        state = SystemState.barcodeconfg;
                    } else {
                        state = SystemState.pollcheck;
                    }
                    break;
                case update:
                    // Stays in update while RunDownload advances; download errors and completion
                    // set state back to connect.
                    runState = RunState.Downloading;
                    RunDownload();
                    break;
                case esspgenerator:
                    // Generator, modulus and host intermediate key each go out as 8 bytes, least
                    // significant first. The replies to the first two are only required to be
                    // generic.
                    sys.InitHostKeys();
                    long l = sys.GetExchangeKeys().Generator;
                    LongToByteArray(l, b);
                    sendCommand(SSPCommand.cmdSetGenerator, b, 8);
                    state = SystemState.response;
                    nextState = SystemState.esspgeneratorresponse;
                    break;
                case esspgeneratorresponse:
                    // Nothing is read from this reply; any generic status moves on.
                    state = SystemState.esspmodulus;
                    break;
                case esspmodulus:
                    l = sys.GetExchangeKeys().Modulus;
                    LongToByteArray(l, b);
                    sendCommand(SSPCommand.cmdSetModulus, b, 8);
                    state = SystemState.response;
                    nextState = SystemState.esspmodulusresponse;
                    break;
                case esspmodulusresponse:
                    state = SystemState.esspexhangekeys;
                    break;
                case esspexhangekeys:
                    l = sys.GetExchangeKeys().HostInter;
                    LongToByteArray(l, b);
                    sendCommand(SSPCommand.cdmKeyExchange, b, 8);
                    state = SystemState.response;
                    nextState = SystemState.esspexchangekeysresponses;
                    break;
                case esspexchangekeysresponses:
                    // The device's intermediate key is the 8 bytes after the status, least
                    // significant first; for example, 01 02 followed by six zero bytes gives
                    // 0x0201.
                    long ll = 0;
                    for (i = 0; i < 8; i++) {
                        long k = sys.rxPacket.data[i + 4];
                        if (k < 0)
                            k += 256;
                        ll += k << (i * 8);
                    }
                    sys.GetExchangeKeys().SlaveInterKey = ll;
                    sys.GetFullKey().VariableKey = sys.CreateKey();
                    // Set only after the key is built, because sendCommand encrypts whenever this
                    // flag is true.
                    sys.encryptionStatus = true;
                    state = SystemState.protocol;
                    break;
                case barcodeconfg:
                    // Reads the barcode reader configuration before deciding the device-specific
                    // setup.
                    sendCommand(SSPCommand.cmdGetBarCodeReaderConfig, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.barcodeconfigresponse;
                    break;
                case barcodeconfigresponse:
                    sspDevice.SetBarCodeConfigData(sys.rxPacket.data);
                    // Without barcode hardware, setup branches by device type. Validators report
                    // setup at once, note floats set the value report type, smart payouts enable
                    // the payout unit, and any other type reconnects.
                    if (sspDevice.barCodeReader.hardWareConfig == SSPDevice.BarCodeStatus.None) {
                        switch (sspDevice.type) {
                            case BillValidator:
                                state = SystemState.sendsetupevent;
                                break;
                            case NoteFloat:
                                state = SystemState.setvaluereporttype;
                                break;
                            case SmartPayout:
                                state = SystemState.enablepayout;
                                break;
                            default:
                                state = SystemState.connect;
                        }
                    } else {
                        // With barcode hardware, the inhibit settings are read first and the same
                        // type branch follows.
                        state = SystemState.getbarcodeinhibit;
                    }
                    break;
                case getbarcodeinhibit:
                    sendCommand(SSPCommand.cmdGetBarCodeInhibit, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.barcodeinhibitresponse;
                    break;
                case barcodeinhibitresponse:
                    sspDevice.SetBarCodeInhibitData(sys.rxPacket.data);
                    switch (sspDevice.type) {
                        case BillValidator:
                            state = SystemState.sendsetupevent;
                            break;
                        case NoteFloat:
                            state = SystemState.setvaluereporttype;
                            break;
                        case SmartPayout:
                            state = SystemState.enablepayout;
                            break;
                        default:
                            state = SystemState.connect;
                    }
                    break;
                case sendsetupevent:
                    // Setup is reported before inhibits and enable, so listeners see the device
                    // before it accepts notes.
                    AddSetUpDevice(sspDevice);
                    state = SystemState.inhibits;
                    break;
                case inhibits:
                    // The inhibit mask goes out low byte first; with channels 0 and 2 enabled the
                    // bytes are 05 00.
                    short inhibit = GetInhibitChannels();
                    b[0] = (byte) (inhibit & 0xff);
                    b[1] = (byte) ((inhibit >> 8) & 0xff);
                    sendCommand(SSPCommand.cmdSetInhibits, b, 2);
                    state = SystemState.response;
                    nextState = SystemState.enable;
                    break;
                case enable:
                    sendCommand(SSPCommand.cmdEnable, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.poll;
                    break;
                case disable:
                    sendCommand(SSPCommand.cmdDisable, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.poll;
                    break;
                case poll:
                    // Reaching poll marks the unit Running. The 500 ms pause sets the polling
                    // rate.
                    runState = RunState.Running;
                    SystemClock.sleep(500);
                    sendCommand(SSPCommand.cmdPOLL, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.pollresponse;
                    break;
                case pollresponse:
                    // ParsePoll raises events and queues requests. A validated barcode ticket is
                    // fetched first; otherwise an escrowed note is held when escrowMode is on.
                    ParsePoll(sys.rxPacket.data);
                    if (newBarCodeTicket) {
                        state = SystemState.getbarcodevalue;
                        newBarCodeTicket = false;
                    } else if (escrowMode && newEscrow) {
                        state = SystemState.billhold;
                    } else {
                        state = SystemState.poll;
                    }
                    break;
                case billhold:
                    // The hold is sent again every 500 ms. The response step returns here after
                    // each OK reply and to poll otherwise, and an accept or reject breaks the
                    // cycle.
                    SystemClock.sleep(500);
                    sendCommand(SSPCommand.cmdBillHold, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.billhold;
                    break;
                case reject:
                    // Used both at escrow reject and as a plain command; polling resumes after any
                    // generic reply.
                    sendCommand(SSPCommand.cmdRejectBill, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.poll;
                    break;
                case setbarcodeconfig:
                    // Hardware position maps to 0 for none, 1 for top, 2 for bottom and 3
                    // otherwise. The second byte is fixed at 1 and the third is the ticket length.
                    if (bcConfig.hardWareConfig == SSPDevice.BarCodeStatus.None) {
                        b[0] = 0;
                    } else if (bcConfig.hardWareConfig == SSPDevice.BarCodeStatus.Top) {
                        b[0] = 1;
                    } else if (bcConfig.hardWareConfig == SSPDevice.BarCodeStatus.Bottom) {
                        b[0] = 2;
                    } else {
                        b[0] = 3;
                    }
                    b[1] = 1;
                    b[2] = (byte) bcConfig.numberOfCharacters;
                    sendCommand(SSPCommand.cmdSetBarCodeReaderConfig, b, 3);
                    state = SystemState.response;
                    nextState = SystemState.setbarcodeinhibit;
                    break;
                case setbarcodeinhibit:
                    // Starts from 0xFC. Bit 0 is set when bill reading is off and bit 1 when
                    // barcode reading is off, so barcode reading off alone gives 0xFE.
                    b[0] = (byte) 0xfc;
                    if (!bcConfig.billReadEnabled) {
                        b[0] = (byte) (b[0] | 1);
                    }
                    if (!bcConfig.barcodeReadEnabled) {
                        b[0] = (byte) (b[0] | 2);
                    }
                    sendCommand(SSPCommand.cmdSetBarCodeInhibit, b, 1);
                    state = SystemState.response;
                    nextState = SystemState.poll;
                    break;
                case getbarcodevalue:
                    // The barcode text is read after a BarCodeTicketValidated poll event.
                    sendCommand(SSPCommand.cmdGetBarCodeData, null, 0);
                    nextState = SystemState.setbarcodevalue;
                    state = SystemState.response;
                    break;
                case setbarcodevalue:
                    // A non-zero byte 4 means a code is present. Its text starts at byte 6, and
                    // its length is in byte 5.
                    if (sys.rxPacket.data[4] != 0) {
                        sspDevice.barCodeReader.lastBarCodeValue = new String(sys.rxPacket.data, 6, sys.rxPacket.data[5]);
                    } else {
                        sspDevice.barCodeReader.lastBarCodeValue = "";
                    }
                    DeviceEvent event = new DeviceEvent(DeviceEventType.BarCodeTicketEscrow,
                            sspDevice.barCodeReader.lastBarCodeValue, 0.0);
                    EventNotify(event);
                    // The ticket is treated like an escrowed note, so with escrowMode it is held
                    // until accepted or rejected.
                    newEscrow = true;
                    if (escrowMode) {
                        state = SystemState.billhold;
                    } else {
                        state = SystemState.poll;
                    }
                    break;
                case setnewroute:
                    // Defaults to poll. It is replaced only when a matching channel is found and a
                    // command sent, so a currency not on the device ends the request with no
                    // command and no event.
                    state = SystemState.poll;
                    // Route byte: 1 for the cashbox, 0 for anything else.
                    if (newRoute == PayoutRoute.Cashbox)
                        b[0] = 1;
                    else
                        b[0] = 0;
                    switch (sspDevice.type) {
                        case NoteFloat:
                            b[1] = -1;
                            // Note float routes by 1-based channel number; a match on the third
                            // currency entry sends channel 3.
                            int n =1;
                            for (ItlCurrency channel : sspDevice.currency) {
                                if ((routeCurrency.value == channel.value) && (routeCurrency.country.equals(channel.country))) {
                                    b[1] = (byte) n;
                                    break;
                                }
                                n++;
                            }
                            if (b[1] != -1) {
                                sendCommand(SSPCommand.cmdSetDenominationRoute, b, 2);
                                state = SystemState.response;
                                nextState = SystemState.setnewrouteresponse;
                            }
                            break;
                        case SmartPayout:
                            // Smart payout sends the route byte, then the value in 4 bytes least
                            // significant first, then the 3-byte country: 8 bytes in all. A value
                            // of 500 gives F4 01 00 00.
                            for (ItlCurrency channel : sspDevice.currency) {
                                if ((routeCurrency.value == channel.value) && (routeCurrency.country.equals(channel.country))) {
                                    n = 1;
                                    for (int k = 0; k < 4; k++) {
                                        b[n++] = (byte) (channel.value >> (k * 8));
                                    }
                                    byte[] bytes = channel.country.getBytes();
                                    for (int k = 0; k < 3; k++)
                                        b[n++] = bytes[k];
                                    sendCommand(SSPCommand.cmdSetDenominationRoute, b, 8);
                                    state = SystemState.response;
                                    nextState = SystemState.setnewrouteresponse;
                                    break;
                                }
                            }
                            break;
                        case BillValidator:
                            break;
                    }
                    break;
                case setnewrouteresponse:
                    state = SystemState.poll;
                    // Runs after any generic reply. It records the route locally, then announces
                    // RouteChanged with the currency.
                    sspDevice.SetDenominationRoute(routeCurrency, newRoute);
                    SSPPayoutEvent routeEvent = new SSPPayoutEvent();
                    routeEvent.event = SSPPayoutEvent.PayoutEvent.RouteChanged;
                    routeEvent.country = routeCurrency.country;
                    routeEvent.value = routeCurrency.value;
                    routeEvent.valueRequested = 0;
                    AddPayoutEvent(routeEvent);
                    break;
                case getnotefloatlevels:
                    // Both level reads update sspDevice and announce CashLevelsChanged before
                    // polling resumes.
                    sendCommand(SSPCommand.cmdGetBillPositions, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.getnotefloatlevelsresponse;
                    break;
                case getsplevels:
                    sendCommand(SSPCommand.cmdGetAllLevels, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.getsplevelsresponse;
                    // Set after sendCommand, which clears busyState, so a busy reply repeats the
                    // level read.
                    busyState = SystemState.getsplevels;
                    break;
                case getnotefloatlevelsresponse:
                    sspDevice.SetNoteFloatPositions(sys.rxPacket.data);
                    SSPPayoutEvent event1 = new SSPPayoutEvent();
                    event1.event = SSPPayoutEvent.PayoutEvent.CashLevelsChanged;
                    event1.value = 0;
                    event1.country = "";
                    event1.valueRequested = 0;
                    AddPayoutEvent(event1);
                    state = SystemState.poll;
                    break;
                case getsplevelsresponse:
                    sspDevice.SetPayoutLevelData(sys.rxPacket.data);
                    SSPPayoutEvent event2 = new SSPPayoutEvent();
                    event2.event = SSPPayoutEvent.PayoutEvent.CashLevelsChanged;
                    event2.value = 0;
                    event2.country = "";
                    event2.valueRequested = 0;
                    AddPayoutEvent(event2);
                    state = SystemState.poll;
                    break;
                case paynotefloatbill:
                    sendCommand(SSPCommand.cmdPayBill, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.billactionresponse;
                    // busyState makes a busy reply repeat the pay or stack command; both commands
                    // lead to billactionresponse.
                    busyState = SystemState.paynotefloatbill;
                    break;
                case stacknotefloatbill:
                    sendCommand(SSPCommand.cmdStackBill, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.billactionresponse;
                    busyState = SystemState.stacknotefloatbill;
                    break;
                // Payload is the value in 4 bytes least significant first, 3 country bytes, then
                // 'X': 8 bytes. A value of 2500 gives C4 09 00 00 followed by the country code.
                case payoutamout:
                    for (i = 0; i < 4; i++) {
                        b[i] = (byte) (sspDevice.payoutRequest.valueRequested >> (i * 8));
                    }
                    byte[] bytes = sspDevice.payoutRequest.country.getBytes();
                    for (i = 0; i < 3; i++)
                        b[i + 4] = bytes[i];
                    b[7] = 'X';
                    sendCommand(SSPCommand.cmdPayoutAmount, b, 8);
                    state = SystemState.response;
                    nextState = SystemState.payoutamoutresponse;
                    busyState = SystemState.payoutamout;
                    break;
                case floatamount:
                    // Computed from the stored value before the float command goes out, and
                    // reported later by Floating and Floated events.
                    totalValueAtRequest = sspDevice.storedPayoutValue - sspDevice.payoutRequest.valueRequested;
                    // Payload is the minimum value (4 bytes), the float value (4 bytes), the
                    // country (3 bytes) and 'X': 12 bytes, with values least significant first.
                    for (i = 0; i < 4; i++) {
                        b[i] = (byte) (sspDevice.minAmountRequest.valueRequested >> (i * 8));
                    }
                    for (i = 0; i < 4; i++) {
                        b[i + 4] = (byte) (sspDevice.payoutRequest.valueRequested >> (i * 8));
                    }
                    bytes = sspDevice.payoutRequest.country.getBytes();
                    for (i = 0; i < 3; i++)
                        b[i + 8] = bytes[i];
                    b[11] = 'X';
                    sendCommand(SSPCommand.cmdFloatAmount, b, 12);
                    state = SystemState.response;
                    nextState = SystemState.floatamountresponse;
                    busyState = SystemState.floatamount;
                    break;
                case payoutamountsetup:
                    // Checks locally whether the request can be met before sending anything. A
                    // failure gives one payout event and returns to poll.
                    switch (sspDevice.type) {
                        case NoteFloat:
                            // For a note float the plan is a sequence of pay and stack actions;
                            // EndSequence as the first action means nothing can be paid.
                            payoutActions = sspDevice.IsNFPayoutPossible(sspDevice.payoutRequest.country, sspDevice.payoutRequest.valueRequested);
                            if (payoutActions[0] == SSPPayBillAction.EndSequence) {
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.PayoutAmountInvalid;
                                event1.value = sspDevice.payoutRequest.valueRequested;
                                // Amounts are held in hundredths, and real values divide by 100;
                                // 2500 becomes 25.0.
                                event1.realvalue = event1.valueRequested / 100.0;
                                event1.realvalueRequested = sspDevice.payoutRequest.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                state = SystemState.poll;
                            } else {
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.PayoutStarted;
                                event1.value = 0;
                                event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                                event1.realvalueRequested = sspDevice.payoutRequest.valueRequested / 100.0;
                                event1.realvalue = event1.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                // The first planned action decides whether the first note is paid
                                // out or sent to the stacker.
                                if (payoutActions[0] == SSPPayBillAction.PayBill) {
                                    state = SystemState.paynotefloatbill;
                                } else {
                                    state = SystemState.stacknotefloatbill;
                                }
                            }
                            break;
                        case SmartPayout:
                            // Smart payout only asks whether the amount is possible; the payout
                            // command carries the whole amount.
                            if (!sspDevice.IsSPPayoutPossible(sspDevice.payoutRequest.country, sspDevice.payoutRequest.valueRequested)) {
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.PayoutRequestFail;
                                event1.value = sspDevice.payoutRequest.valueRequested;
                                event1.realvalueRequested = sspDevice.payoutRequest.valueRequested / 100.0;
                                event1.realvalue = event1.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                state = SystemState.poll;
                            } else {
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.PayoutStarted;
                                event1.value = 0;
                                event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                                event1.realvalueRequested = sspDevice.payoutRequest.valueRequested / 100.0;
                                event1.realvalue = event1.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                state = SystemState.payoutamout;
                            }
                            break;
                    }
                    break;
                case floatamountsetup:
                    // Float uses both the amount to float and the minimum payout amount in the
                    // local check.
                    if (!sspDevice.IsSPFloatPossible(sspDevice.payoutRequest.country, sspDevice.payoutRequest.valueRequested, sspDevice.minAmountRequest.valueRequested)) {
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.FloatRequestFail;
                        event1.value = sspDevice.payoutRequest.valueRequested;
                        event1.realvalueRequested = sspDevice.payoutRequest.valueRequested / 100.0;
                        event1.realvalue = event1.valueRequested / 100.0;
                        event1.country = sspDevice.payoutRequest.country;
                        AddPayoutEvent(event1);
                        state = SystemState.poll;
                    } else {
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.FloatStarted;
                        event1.value = 0;
                        event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                        event1.realvalueRequested = sspDevice.payoutRequest.valueRequested / 100.0;
                        event1.realvalue = event1.valueRequested / 100.0;
                        event1.country = sspDevice.payoutRequest.country;
                        AddPayoutEvent(event1);
                        state = SystemState.floatamount;
                    }
                    break;
                case payoutamoutresponse:
                    // Error replies: 0xF5 with one data byte carries a reason, where 1, 2 and 4
                    // map to events and other values give none; 0xF4, or 0xF5 with more data,
                    // gives a general failure. Success raises nothing here, because progress
                    // arrives through later poll events.
                    if ((sys.rxPacket.data[3] == (byte) 0xf5) || (sys.rxPacket.data[3] == (byte) 0xf4)) {
                        event1 = new SSPPayoutEvent();
                        event1.value = 0;
                        event1.country = "";
                        event1.valueRequested = 0;
                        if ((sys.rxPacket.data[3] == (byte) 0xf5) && (sys.rxPacket.data[2] == 2)) {
                            switch (sys.rxPacket.data[4]) {
                                case 0x01:
                                    event1.event = SSPPayoutEvent.PayoutEvent.InsufficientValueInDevice;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x02:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutAmountInvalid;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x04:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutDeviceDisabled;
                                    AddPayoutEvent(event1);
                                    break;
                            }
                        } else {
                            event1.event = SSPPayoutEvent.PayoutEvent.PayoutRequestFail;
                            AddPayoutEvent(event1);
                        }
                    }
                    state = SystemState.poll;
                    break;
                case floatamountresponse:
                    if ((sys.rxPacket.data[3] == (byte) 0xf5) || (sys.rxPacket.data[3] == (byte) 0xf4)) {
                        event1 = new SSPPayoutEvent();
                        event1.value = 0;
                        event1.country = "";
                        event1.valueRequested = 0;
                        if ((sys.rxPacket.data[3] == (byte) 0xf5) && (sys.rxPacket.data[2] == 2)) {
                            switch (sys.rxPacket.data[4]) {
                                case 0x01:
                                    event1.event = SSPPayoutEvent.PayoutEvent.InsufficientValueInDevice;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x02:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutAmountInvalid;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x04:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutDeviceDisabled;
                                    AddPayoutEvent(event1);
                                    break;
                            }
                        } else {
                            event1.event = SSPPayoutEvent.PayoutEvent.FloatRequestFail;
                            AddPayoutEvent(event1);
                        }
                    }
                    state = SystemState.poll;
                    break;
                case billactionresponse:
                    // Only 0xF5 replies raise an event here, using the same reason mapping as the
                    // payout reply.
                    if (sys.rxPacket.data[3] == (byte) 0xf5) {
                        event1 = new SSPPayoutEvent();
                        event1.value = 0;
                        event1.country = "";
                        event1.valueRequested = 0;
                        if ((sys.rxPacket.data[3] == (byte) 0xf5) && (sys.rxPacket.data[2] == 2)) {
                            switch (sys.rxPacket.data[4]) {
                                case 0x01:
                                    event1.event = SSPPayoutEvent.PayoutEvent.InsufficientValueInDevice;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x02:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutAmountInvalid;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x04:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutDeviceDisabled;
                                    AddPayoutEvent(event1);
                                    break;
                            }
                        }
                    }
                    state = SystemState.poll;
                    break;
                case getnotepositionsresponse:
                    // Note positions are loaded before routes are read, starting from cindex 0,
                    // which enablepayoutresponse set.
                    sspDevice.SetNoteFloatPositions(sys.rxPacket.data);
                    state = SystemState.getroute;
                    break;
                case getnotepositions:
                    sendCommand(SSPCommand.cmdGetBillPositions, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.getnotepositionsresponse;
                    break;
                case getroute:
                    // Parameters identify the channel. Note float sends the 1-based channel number
                    // (1 byte), smart payout the value and country (7 bytes), and other types send
                    // none.
                    int routeLength;
                    switch (sspDevice.type) {
                        case NoteFloat:
                            b[0] = (byte) (cindex + 1);
                            routeLength = 1;
                            break;
                        case SmartPayout:
                            routeLength = 7;
                            ItlCurrency currency = sspDevice.currency.get(cindex);
                            for (i = 0; i < 4; i++) {
                                b[i] = (byte) (currency.value >> (i * 8));
                            }
                            bytes = currency.country.getBytes();
                            for (i = 0; i < 3; i++)
                                b[i + 4] = bytes[i];
                            break;
                        default:
                            routeLength = 0;
                    }
                    sendCommand(SSPCommand.cmdGetDemoninationRoute, b, routeLength);
                    state = SystemState.response;
                    nextState = SystemState.setbillrouteresponse;
                    busyState = SystemState.getroute;
                    break;
                case setbillrouteresponse:
                    // Stores the route for channel cindex and advances. After the last currency,
                    // setup is reported; three currencies give three route requests.
                    sspDevice.SetDenominationRoute(cindex, sys.rxPacket.data);
                    cindex++;
                    if (cindex >= sspDevice.currency.size()) {
                        state = SystemState.sendsetupevent;
                    } else {
                        state = SystemState.getroute;
                    }
                    break;
                case setstoredlevelsresponse:
                    // Levels are stored, then route reading starts from the first channel.
                    sspDevice.SetPayoutLevelData(sys.rxPacket.data);
                    state = SystemState.getroute;
                    cindex = 0;
                    break;
                case getstoredlevels:
                    sendCommand(SSPCommand.cmdGetAllLevels, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.setstoredlevelsresponse;
                    busyState = SystemState.getstoredlevels;
                    break;
                case enablepayoutresponse:
                    // Resets the channel index for the route reads that follow the position or
                    // level read.
                    cindex = 0;
                    switch (sspDevice.type) {
                        case NoteFloat:
                            state = SystemState.getnotepositions;
                            break;
                        case SmartPayout:
                            state = SystemState.getstoredlevels;
                            break;
                    }
                    break;
                case enablepayout:
                    // Payout unit parameter is 1 for note float and 2 for smart payout; any other
                    // type sends 0 from the fresh buffer.
                    switch (sspDevice.type) {
                        case BillValidator:
                            break;
                        case NoteFloat:
                            b[0] = 1;
                            break;
                        case SmartPayout:
                            b[0] = 2;
                            break;
                    }
                    sendCommand(SSPCommand.cmdEnablePayoutDevice, b, 1);
                    state = SystemState.response;
                    nextState = SystemState.enablepayoutresponse;
                    busyState = SystemState.enablepayout;
                    break;
                case setvaluereporttype:
                    // Channel reporting sends 1 and value reporting 0. This choice decides how
                    // ParsePoll sizes note float events.
                    if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                        b[0] = 1;
                    } else {
                        b[0] = 0;
                    }
                    sendCommand(SSPCommand.cmdSetValueReportType, b, 1);
                    state = SystemState.response;
                    nextState = SystemState.enablepayout;
                    busyState = SystemState.setvaluereporttype;
                    break;
                case empty:
                    sendCommand(SSPCommand.cmdSmartEmpty, null, 0);
                    state = SystemState.response;
                    nextState = SystemState.emptyresponse;
                    break;
                case emptyresponse:
                    // 0xF5 with one data byte maps reasons 1, 2 and 4 to not connected, empty and
                    // disabled. An OK reply announces EmptyStarted, and the end is reported by a
                    // later SmartEmptied poll event.
                    if ((sys.rxPacket.data[3] == (byte) 0xf5)) {
                        event1 = new SSPPayoutEvent();
                        event1.value = 0;
                        event1.country = "";
                        event1.valueRequested = 0;
                        if ((sys.rxPacket.data[3] == (byte) 0xf5) && (sys.rxPacket.data[2] == 2)) {
                            switch (sys.rxPacket.data[4]) {
                                case 0x01:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutDeviceNotConnected;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x02:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutDeviceEmpty;
                                    AddPayoutEvent(event1);
                                    break;
                                case 0x04:
                                    event1.event = SSPPayoutEvent.PayoutEvent.PayoutDeviceDisabled;
                                    AddPayoutEvent(event1);
                                    break;
                            }
                        }
                    } else if (sys.rxPacket.data[3] == (byte) 0xf0) {
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.EmptyStarted;
                        event1.value = 0;
                        event1.valueRequested = 0;
                        event1.realvalueRequested = 0;
                        event1.country = "";
                        AddPayoutEvent(event1);
                    }
                    state = SystemState.poll;
                    break;
            }
        }

        @Override
        public void run() {
            // The flag is set inside the new thread, so it becomes true only once the thread is
            // running.
            mThreadRun = true;
            threadState = 1;
            while (mThreadRun) {
                SystemClock.sleep(10);
                if (sspDevice != null) {
                    RunDevice();
                }
            }
            threadState = 0;
        }
    };

    /**
     * Delivers synchronously to the payout listeners on the calling thread. That is the loop
     * thread for every call in this class except BillPayoutAction.
     */
    private void AddPayoutEvent(SSPPayoutEvent payoutEvent) {
        UpdatePayoutEvent(payoutEvent);
    }

    /**
     * Writes the 8 bytes of value into buffer[0..7], least significant first; 0x0102 gives 02 01
     * followed by six zero bytes. The buffer must hold at least 8 bytes.
     */
    private void LongToByteArray(long value, byte[] buffer) {
        for (int n = 0; n < 8; n++) {
            long ll = (value >> (n * 8)) & 0xff;
            buffer[n] = (byte) ll;
        }
    }

    /**
     * One step of the firmware download. A framed SYNC, a start-programming command and a header
     * command come first, then a switch to 115200 baud. Raw RAM code follows with one XOR check,
     * then the raw header, then 4096-byte main blocks each with its own XOR check, and finally a
     * return to 9600 baud. Any bad reply or timeout reports dwnError and sends the main state back
     * to connect.
     */
    private void RunDownload() {
        switch (updateState) {
            case waitdatagone:
                break;
            case idle:
                break;
            case connect:
                // Each status change is pushed to file-update listeners with the shared download
                // object.
                download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnInitialise;
                UpdateNotify();
                sys.encryptionStatus = false;
                sendCommand(SSPCommand.cmdSYNC, null, 0);
                updateState = FileUpdateState.response;
                nextUpdateState = FileUpdateState.programcmd;
                break;
            case response:
                if (sys.responseReceived) {
                    // Only an OK status advances. Any other reply aborts the download with
                    // dwnError and reconnects.
                    if (sys.rxPacket.data[3] == (byte) 0xf0) {
                        updateState = nextUpdateState;
                        disconnectNotified = false;
                    } else {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                } else {
                    if (sys.responseTimer >= sys.responseTimeout) {
                        // This test increments after comparing, so with a retryLimit of 3 the
                        // packet is re-sent three times, four sends in all, before the download is
                        // abandoned as a disconnect.
                        if (sys.retryCount++ < sys.retryLimit) {
                            sys.dataToSend = true;
                            sys.responseTimer = 0;
                            sys.txPacket.index = 0;
                            sys.rxPacket.index = 0;
                            sys.responseReceived = false;
                            sys.genericResponse = false;
                            sys.stuffPending = false;
                        } else {
                            disconnectNotified = true;
                            state = SystemState.connect;
                            updateState = FileUpdateState.idle;
                            newDownload = DownloadSetupState.idle;
                            DeviceDisconnect();
                            download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                            UpdateNotify();
                        }
                    }
                }
                sys.responseTimer++;
                break;
            case programcmd:
                byte[] b = new byte[2];
                // Start-programming takes a single parameter byte, 3.
                b[0] = 3;
                sendCommand(SSPCommand.cmdStartProgramming, b, 1);
                updateState = FileUpdateState.response;
                nextUpdateState = FileUpdateState.headercmd;
                break;
            case headercmd:
                // Bytes 1 to 127 of the 128-byte header go out as parameters of the framed
                // command; byte 0 is skipped.
                b = new byte[128];
                System.arraycopy(download.headerData, 1, b, 0, 127);
                sendCommand(SSPCommand.cmdCoinMechInhibit, b, 127);
                updateState = FileUpdateState.response;
                nextUpdateState = FileUpdateState.setupram;
                break;
            case setupram:
                // Asks the I/O layer for 115200 baud. From active on, GetNewData and
                // ProcessResponse handle raw download bytes instead of packets.
                sspComsConfig.baud = 115200;
                sspComsConfig.configUpdate = SSPComsConfig.ComsConfigChangeState.ccNewConfig;
                newDownload = DownloadSetupState.active;
                updateState = FileUpdateState.configchange;
                break;
            case configchange:
                // Waits until the I/O layer reports the new settings applied (ccUpdated), then
                // acknowledges with ccIdle and prepares the RAM transfer.
                if (sspComsConfig.configUpdate == SSPComsConfig.ComsConfigChangeState.ccUpdated) {
                    sspComsConfig.configUpdate = SSPComsConfig.ComsConfigChangeState.ccIdle;
                    download.ramFileRemaining = download.ramSize;
                    download.blockIndex = 0;
                    // chkSum is reset only here, so it is the XOR of all RAM blocks together and
                    // is checked once at the end.
                    download.chkSum = 0;
                    SystemClock.sleep(300);
                    updateState = FileUpdateState.sendramblock;
                }
                break;
            case sendramblock:
                int length;
                // RAM code goes in chunks of up to 1024 bytes; 2500 bytes go as 1024, 1024 and
                // 452.
                if (download.ramFileRemaining > 1024) {
                    length = 1024;
                } else {
                    length = download.ramFileRemaining;
                }
                System.arraycopy(download.ramData, download.blockIndex * 1024, download.buffer, 0, length);
                for (int n = 0; n < length; n++)
                    download.chkSum ^= download.buffer[n];
                download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnRamCode;
                UpdateNotify();
                download.bufferLength = length;
                // Cleared before dataToSend is raised; waitblockgone moves on only when the I/O
                // layer sets it after writing.
                comsDatawritten = false;
                sys.dataToSend = true;
                updateState = FileUpdateState.waitblockgone;
                download.ramFileRemaining -= length;
                download.blockIndex++;
                download.newDownloadResponse = false;
                download.downloadResponse = 0;
                // Once the last chunk is sent, the next step waits for the one-byte check reply.
                if (download.ramFileRemaining == 0) {
                    nextUpdateState = FileUpdateState.ramresponse;
                } else {
                    nextUpdateState = FileUpdateState.sendramblock;
                }
                break;
            case waitblockgone:
                // The loop stays here until the I/O layer confirms the raw bytes were written.
                if (comsDatawritten) {
                    updateState = nextUpdateState;
                }
                break;
            case ramresponse:
                if (download.newDownloadResponse) {
                    download.timerCount = 0;
                    // The single reply byte must equal the XOR of all the RAM code.
                    if (download.downloadResponse == download.chkSum) {
                        updateState = FileUpdateState.waitdelay;
                    } else {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                }
                break;
            case waitdelay:
                // Waits 200 passes of at least 20 ms each (this sleep plus the loop's), so at
                // least 4 s, before the next byte.
                SystemClock.sleep(10);
                download.timerCount++;
                if (download.timerCount >= 200) {
                    // Sends header byte 6 alone, then expects 0x32 within 200 passes.
                    download.buffer[0] = download.headerData[6];
                    download.bufferLength = 1;
                    download.newDownloadResponse = false;
                    comsDatawritten = false;
                    sys.dataToSend = true;
                    updateState = FileUpdateState.waitblockgone;
                    nextUpdateState = FileUpdateState.progresponse;
                    download.timerCount = 0;
                }
                break;
            case progresponse:
                download.timerCount++;
                if (download.newDownloadResponse) {
                    // 0x32 lets the whole 128-byte header go out raw. Any other byte, or no reply
                    // within 200 passes, aborts.
                    if (download.downloadResponse == 0x32) {
                        SystemClock.sleep(20);
                        System.arraycopy(download.headerData, 0, download.buffer, 0, 128);
                        download.bufferLength = 128;
                        comsDatawritten = false;
                        download.newDownloadResponse = false;
                        download.downloadResponse = 0;
                        sys.dataToSend = true;
                        updateState = FileUpdateState.waitblockgone;
                        nextUpdateState = FileUpdateState.sendrawheader;
                        download.timerCount = 0;
                    } else {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                } else {
                    if (download.timerCount >= 200) {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                }
                break;
            case sendrawheader:
                download.timerCount++;
                if (download.newDownloadResponse) {
                    // 0x32 starts the main blocks from index 0; any other reply drops back to
                    // connect.
                    if (download.downloadResponse == 0x32) {
                        updateState = FileUpdateState.mainblock;
                        download.blockIndex = 0;
                    } else {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                    }
                } else {
                    if (download.timerCount >= 200) {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                }
                break;
            case mainblock:
                SystemClock.sleep(20);
                download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnMainCode;
                UpdateNotify();
                // Main code goes in full 4096-byte blocks, each followed by its own XOR byte.
                // numberOfBlocks decides when to stop, so mainData must cover numberOfBlocks times
                // 4096 bytes.
                System.arraycopy(download.mainData, download.blockIndex * 4096, download.buffer, 0, 4096);
                download.chkSum = 0;
                for (int n = 0; n < 4096; n++) {
                    download.chkSum ^= download.buffer[n];
                }
                download.bufferLength = 4096;
                comsDatawritten = false;
                download.newDownloadResponse = false;
                download.downloadResponse = 0;
                sys.dataToSend = true;
                updateState = FileUpdateState.waitblockgone;
                nextUpdateState = FileUpdateState.blockchecksum;
                break;
            case blockchecksum:
                // Only the low 8 bits of the block checksum are sent.
                download.buffer[0] = (byte) download.chkSum;
                download.bufferLength = 1;
                comsDatawritten = false;
                download.newDownloadResponse = false;
                download.downloadResponse = 0;
                sys.dataToSend = true;
                updateState = FileUpdateState.waitblockgone;
                nextUpdateState = FileUpdateState.mainresponse;
                download.timerCount = 0;
                break;
            case mainresponse:
                SystemClock.sleep(10);
                download.timerCount++;
                if (download.newDownloadResponse) {
                    // A matching reply moves to the next block or finishes; a mismatch, or no
                    // reply within 200 passes, aborts.
                    if (download.downloadResponse == download.chkSum) {
                        download.blockIndex++;
                        if (download.blockIndex == download.numberOfBlocks) {
                            updateState = FileUpdateState.finish;
                        } else {
                            updateState = FileUpdateState.mainblock;
                        }
                    } else {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                } else {
                    if (download.timerCount >= 200) {
                        state = SystemState.connect;
                        updateState = FileUpdateState.idle;
                        newDownload = DownloadSetupState.idle;
                        download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnError;
                        UpdateNotify();
                    }
                }
                break;
            case finish:
                // Returns to 9600 baud, then waits for the I/O layer to confirm before reporting
                // dwnComplete and reconnecting.
                sspComsConfig.baud = 9600;
                sspComsConfig.configUpdate = SSPComsConfig.ComsConfigChangeState.ccNewConfig;
                updateState = FileUpdateState.updatecomplete;
                break;
            case updatecomplete:
                if (sspComsConfig.configUpdate == SSPComsConfig.ComsConfigChangeState.ccUpdated) {
                    sspComsConfig.configUpdate = SSPComsConfig.ComsConfigChangeState.ccIdle;
                    state = SystemState.connect;
                    updateState = FileUpdateState.idle;
                    newDownload = DownloadSetupState.idle;
                    download.UpdateStatus = SSPUpdate.SSPDownloadStatus.dwnComplete;
                    UpdateNotify();
                }
                break;
        }
    }

    /**
     * Appends s to SSPLog in the public Downloads directory, opening and closing the file on every
     * call. I/O errors are printed and otherwise ignored.
     */
    private void WriteLogFile(String s) {
        try {
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File logFile = new File(root, "SSPLog");
            FileOutputStream writer = new FileOutputStream(logFile, true);
            writer.write(s.getBytes());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a timestamp, the direction and the first length bytes of buffer as space-separated
     * two-digit hex, such as 7F 80 01 F0.
     */
    private String CreateLogRecord(SSPDataType type, byte[] buffer, int length) {
        String s = "";
        s += DateFormat.getDateTimeInstance().format(new Date()) + "\r\n";
        s += ((type == SSPDataType.transmit) ? "Transmit" : "Receive") + "\r\n";
        s += "data bytes:\r\n";
        String bytes = "";
        StringBuilder b = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            b.append(String.format("%02X ", buffer[i]));
        }
        bytes = b.toString();
        s += bytes;
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    /**
     * Like CreateLogRecord, but reads the packet from the transport. While encryption is on it
     * also writes the plain packet, before encryption for transmit and after decryption for
     * receive.
     */
    private String CreateFileLogRecord(SSPDataType type, SSPTransport t) {
        String s = "";
        s += DateFormat.getDateTimeInstance().format(new Date()) + "\r\n";
        s += ((type == SSPDataType.transmit) ? "Transmit" : "Receive") + "\r\n";
        s += "data bytes:\r\n";
        String bytes = "";
        if (type == SSPDataType.transmit) {
            StringBuilder b = new StringBuilder(t.txPacket.length * 2);
            for (int i = 0; i < t.txPacket.length; i++) {
                b.append(String.format("%02X ", t.txPacket.data[i]));
            }
            bytes = b.toString();
        } else {
            StringBuilder b = new StringBuilder(t.rxPacket.length * 2);
            for (int i = 0; i < t.rxPacket.length; i++) {
                b.append(String.format("%02X ", t.rxPacket.data[i]));
            }
            bytes = b.toString();
        }
        s += bytes;
        s += "\r\n";
        if (sys.encryptionStatus) {
            if (type == SSPDataType.transmit) {
                s += "pre-enc data bytes:\r\n";
                StringBuilder b = new StringBuilder(t.txPlainPacket.length * 2);
                for (int i = 0; i < t.txPlainPacket.length; i++) {
                    b.append(String.format("%02X ", t.txPlainPacket.data[i]));
                }
                bytes = b.toString();
            } else {
                s += "post-dc data bytes:\r\n";
                StringBuilder b = new StringBuilder(t.rxPlainPacket.length * 2);
                for (int i = 0; i < t.rxPlainPacket.length; i++) {
                    b.append(String.format("%02X ", t.rxPlainPacket.data[i]));
                }
                bytes = b.toString();
            }
            s += bytes;
            s += "\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    /**
     * Disconnect and setup notices go to every DeviceSetupListener on the calling thread.
     */
    private void AddDeviceDisconnect(SSPDevice device) {
        UpdateDeviceDisconnect(device);
    }

    private void UpdateDeviceDisconnect(SSPDevice device) {
        for (DeviceSetupListener l : devSetuplisteners) {
            l.OnDeviceDisconnect(device);
        }
    }

    private void AddSetUpDevice(SSPDevice device) {
        UpdateDeviceSetup(device);
    }

    private void DeviceDisconnect() {
        AddDeviceDisconnect(sspDevice);
    }

    private void UpdateDeviceSetup(SSPDevice device) {
        for (DeviceSetupListener l : devSetuplisteners) {
            l.OnNewDeviceSetup(device);
        }
    }

    private void AddEvent(DeviceEvent deviceEvent) {
        UpdateDeviceEvent(deviceEvent);
    }

    /**
     * Device events pass through AddEvent to every DeviceEventListener synchronously.
     */
    private void EventNotify(DeviceEvent deviceEvent) {
        AddEvent(deviceEvent);
    }

    private void AddFileUpdate() {
        UpdateFileDownload();
    }

    /**
     * Passes the shared download object itself, so listeners read UpdateStatus as it is when
     * notified.
     */
    private void UpdateFileDownload() {
        for (DeviceFileUpdateListener l : deviceFileUpdateListeners) {
            l.OnFileUpdateStatus(download);
        }
    }

    private void UpdateNotify() {
        AddFileUpdate();
    }

    private void UpdateDeviceEvent(DeviceEvent deviceEvent) {
        for (DeviceEventListener l : eventListeners) {
            l.OnDeviceEvent(deviceEvent);
        }
    }

    private void UpdatePayoutEvent(SSPPayoutEvent payoutEvent) {
        for (DevicePayoutEventListener l : devPayoutEventlisteners) {
            l.OnNewPayoutEvent(payoutEvent);
        }
    }

    /**
     * Builds one command in sys.txPacket and arms it for sending: start byte, address with
     * sequence bit, length, command and parameters (or the encrypted block), CRC low then high,
     * then byte stuffing. Both packet buffers are zeroed first, so a step must read reply data
     * before the next command is built. The method also resets the timeout, retry count and
     * busyState.
     */
    void sendCommand(SSPCommand command, byte[] commandData, int dataLength) {
        int ppos = 1;
        int encLen = 0;
        // SYNC restarts the sequence with the 0x80 bit; ParseSSPPacket toggles it on each accepted
        // reply.
        if (command == SSPCommand.cmdSYNC)
            sys.sequenceFlag = 0x80;
        for (int i = 0; i < 0x100; i++) {
            sys.txPacket.data[i] = 0;
            sys.rxPacket.data[i] = 0;
        }
        // When encrypting, EncryptSSPPacket receives the command code and parameters. The
        // encrypted block it leaves in commandData, encLen bytes long, replaces command and
        // parameters in the packet.
        if (sys.encryptionStatus) {
            if (commandData == null) {
                commandData = new byte[255];
            }
            encLen = sys.EncryptSSPPacket((byte) command.getValue(), commandData, dataLength);
        }
        sys.txPacket.length = 0;
        sys.txPacket.data[sys.txPacket.length++] = SSP_PKT_START;
        sys.txPacket.data[sys.txPacket.length++] = (byte) (sys.address | sys.sequenceFlag);
        if (!sys.encryptionStatus) {
            // The length counts the command byte, so 2 parameter bytes give 3.
            sys.txPacket.data[sys.txPacket.length++] = (byte) (dataLength + 1);
            sys.txPacket.data[sys.txPacket.length++] = (byte) command.getValue();
            for (int i = 0; i < dataLength; i++) {
                sys.txPacket.data[sys.txPacket.length++] = commandData[i];
            }
        } else {
            sys.txPacket.data[sys.txPacket.length++] = (byte) (encLen);
            for (int i = 0; i < encLen; i++) {
                sys.txPacket.data[sys.txPacket.length++] = commandData[i];
            }
        }
        // The CRC covers the address through the last data byte, that is, everything but the start
        // byte.
        char chk = sys.CalculateCRC(sys.txPacket.data, ppos, sys.txPacket.length - 1);
        sys.txPacket.data[sys.txPacket.length++] = (byte) ((chk) & 0xFF);
        sys.txPacket.data[sys.txPacket.length++] = (byte) (chk >> 8);
        ppos = 1;
        // Stuffing can lengthen the packet, so it is rebuilt in a separate buffer and copied back;
        // a CRC byte of 0x7F goes out as 7F 7F, making the packet one byte longer.
        byte[] pack = new byte[MAX_BUFFER_SIZE];
        pack[0] = sys.txPacket.data[0];
        // byte stuffing: every 0x7F after the start byte is sent twice
        for (int i = 1; i < sys.txPacket.length; i++) {
            pack[ppos] = sys.txPacket.data[i];
            if (sys.txPacket.data[i] == 0x7f) {
                ppos++;
                pack[ppos] = 0x7f;
            }
            ppos++;
        }
        for (int i = 0; i < ppos; i++) {
            sys.txPacket.data[i] = pack[i];
        }
        sys.txPacket.length = ppos;
        sys.txPacket.index = 0;
        sys.rxPacket.index = 0;
        sys.responseReceived = false;
        sys.genericResponse = false;
        sys.stuffPending = false;
        // dataToSend is raised once the packet is complete; GetNewData then hands it to the I/O
        // layer.
        sys.dataToSend = true;
        sys.responseTimer = 0;
        sys.retryCount = 0;
        // Cleared on every send. Steps that should repeat when the device is busy set it again
        // after calling.
        busyState = null;
    }

    /**
     * Clears the fault latches so each condition is reported again if it recurs. newRead,
     * newEscrow and readySent are left as they are.
     */
    private void ResetPollFlags() {
        newUnsafeJam = false;
        newSafeJam = false;
        newStackerFull = false;
        newDisabled = false;
        newCashboxRemoved = false;
        newNotePathOpen = false;
        newChannelDisable = false;
    }

    /**
     * Walks the event bytes of a poll reply. data[2] counts the status byte, so there are
     * data[2]-1 event bytes from data[4] on, copied as unsigned ints. Each case advances
     * eventCount past the data bytes its event carries before the loop's own increment. Events go
     * to listeners, and follow-up work is queued in loopRequests for later polls.
     */
    private void ParsePoll(byte[] data) {
        DeviceEvent event;
        SSPPayoutEvent event1;
        int dataLenght = data[2] & 0xff;
        dataLenght--;
        ItlCurrency channel = new ItlCurrency();
        int[] pdata = new int[dataLenght];
        for (int i = 0; i < dataLenght; i++) {
            pdata[i] = data[i + 4];
            if (pdata[i] < 0)
                pdata[i] += 256;
        }
        // An empty poll, with status only, means nothing happened: Ready is sent once and the
        // fault latches reset.
        if (dataLenght == 0) {
            if (!readySent) {
                EventNotify(new DeviceEvent(DeviceEventType.Ready, "", 0));
                readySent = true;
            }
            ResetPollFlags();
        } else {
            // channel count of the last note float event, kept across events
            int channelCount = 0;
            SSPEventType eventType;
            for (int eventCount = 0; eventCount < dataLenght; eventCount++) {
                eventType = SSPEventType.convert(pdata[eventCount]);
                switch (eventType) {
                    // Skips the one data byte this event carries.
                    case RefillBillCredit:
                        eventCount++;
                        break;
                    case SmartEmptied:
                        // Smart payout lists per-currency emptied amounts, summed into valuePaid.
                        // A note float in channel mode sends one general event and skips 4 bytes
                        // per channel; in value mode it only skips 7 bytes per channel.
                        switch (sspDevice.type) {
                            case SmartPayout:
                                ArrayList<ItlCurrency> emptied = new ArrayList<>();
                                eventCount += AddMultiCurrencyEvent(pdata, eventCount, emptied);
                                sspDevice.payoutRequest.valuePaid = 0;
                                for (ItlCurrency device : emptied) {
                                    sspDevice.payoutRequest.valuePaid += device.value;
                                    EventNotify(new DeviceEvent(DeviceEventType.SmartEmptied, device.country, device.realvalue));
                                }
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.EmptyEnded;
                                event1.value = 0;
                                event1.valueRequested = 0;
                                event1.country = "";
                                AddPayoutEvent(event1);
                                break;
                            case NoteFloat:
                                if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                                    EventNotify(new DeviceEvent(DeviceEventType.SmartEmptied, "", 0));
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 4 + 1;
                                    event1 = new SSPPayoutEvent();
                                    event1.event = SSPPayoutEvent.PayoutEvent.EmptyEnded;
                                    event1.value = 0;
                                    event1.valueRequested = 0;
                                    event1.country = "";
                                    AddPayoutEvent(event1);
                                } else {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 7 + 1;
                                }
                                break;
                        }
                        // After an empty, the validator is enabled again and levels are refreshed
                        // on the following polls.
                        loopRequests.add(SSPLoopRequest.EnableBillValidator);
                        loopRequests.add(SSPLoopRequest.BillStoredEventAction);
                        break;
                    case BillHeldInBezel:
                        switch (sspDevice.type) {
                            case NoteFloat:
                                // Channel mode skips 4 bytes per channel plus the count byte;
                                // every other case skips 7 bytes.
                                if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 4 + 1;
                                } else {
                                    eventCount += 7;
                                }
                                break;
                            default:
                                eventCount += 7;
                        }
                        break;
                    case BillInStackerAtReset:
                    case BillInStoreAtReset:
                    case BillDispensedAtReset:
                        // Each of these events carries 7 data bytes.
                        eventCount += 7;
                        break;
                    case BillTransferedToStacker:
                        if (sspDevice.type == SSPDeviceType.NoteFloat
                                && sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                            // In channel mode, byte 2 of the event is a 1-based channel number; 0
                            // means none, and no device event is sent.
                            int n2 = pdata[eventCount + 2];
                            if (n2 > 0) {
                                channel = sspDevice.currency.get(n2 - 1);
                                EventNotify(new DeviceEvent(DeviceEventType.BillTransferedToStacker, channel.country, channel.realvalue));
                            }
                            channelCount = pdata[eventCount + 1];
                            eventCount += channelCount * 4 + 1;
                        } else {
                            channelCount = pdata[eventCount + 1];
                            eventCount += channelCount * 7 + 1;
                        }
                        // Levels are refreshed first, then the payout plan decides whether to
                        // continue.
                        loopRequests.add(SSPLoopRequest.BillPayAction);
                        loopRequests.add(SSPLoopRequest.NewPayoutProcessRequest);
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.PayStackerBillEnded;
                        // channel is whatever this poll last set, or the empty currency created at
                        // the start of the parse.
                        event1.value = channel.value;
                        event1.valueRequested = channel.value;
                        event1.country = channel.country;
                        AddPayoutEvent(event1);
                        break;
                    case Read:
                        sspDevice.barCodeReader.lastBarCodeValue = "";
                        ResetPollFlags();
                        eventCount++;
                        // Channel 0 means the note is still being read, giving BillRead once. A
                        // non-zero 1-based channel means it is in escrow; channel 2 selects
                        // currency entry 1.
                        if (pdata[eventCount] > 0) {
                            channel = sspDevice.currency.get(pdata[eventCount] - 1);
                            EventNotify(new DeviceEvent(DeviceEventType.BillEscrow, channel.country, channel.realvalue));
                            lastEscrowCurrency.value = channel.value;
                            lastEscrowCurrency.realvalue = channel.realvalue;
                            lastEscrowCurrency.country = channel.country;
                            // Drives pollresponse into billhold when escrowMode is on.
                            newEscrow = true;
                            event1 = new SSPPayoutEvent();
                            event1.event = SSPPayoutEvent.PayoutEvent.PayinStarted;
                            event1.value = lastEscrowCurrency.value;
                            event1.realvalue = lastEscrowCurrency.realvalue;
                            event1.valueRequested = 0;
                            event1.country = lastEscrowCurrency.country;
                            AddPayoutEvent(event1);
                        } else {
                            if (!newRead) {
                                newRead = true;
                                EventNotify(new DeviceEvent(DeviceEventType.BillRead, "", 0));
                            }
                        }
                        break;
                    case Credit:
                        // Credit carries a 1-based channel byte, so channel 1 is currency entry 0.
                        channel = sspDevice.currency.get(pdata[eventCount + 1] - 1);
                        EventNotify(new DeviceEvent(DeviceEventType.BillCredit, channel.country, channel.realvalue));
                        eventCount++;
                        break;
                    case Floated:
                        ArrayList<ItlCurrency> devices = new ArrayList<>();
                        eventCount += AddMultiCurrencyEvent(pdata, eventCount, devices);
                        sspDevice.payoutRequest.valuePaid = 0;
                        for (ItlCurrency device : devices) {
                            sspDevice.payoutRequest.valuePaid += device.value;
                            event = new DeviceEvent(DeviceEventType.Floated, device.country, device.realvalue);
                            // valueEx is in whole units by integer division, so 7550 becomes 75.
                            event.valueEx = totalValueAtRequest / 100;
                            EventNotify(event);
                        }
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.FloatEnded;
                        event1.value = sspDevice.payoutRequest.valuePaid;
                        event1.valueRequested = totalValueAtRequest;
                        event1.realvalue = event1.value / 100.0;
                        event1.realvalueRequested = totalValueAtRequest / 100.0;
                        event1.country = sspDevice.payoutRequest.country;
                        AddPayoutEvent(event1);
                        // Once floating ends, levels are refreshed and the validator is enabled
                        // again.
                        loopRequests.add(SSPLoopRequest.BillPayAction);
                        loopRequests.add(SSPLoopRequest.EnableBillValidator);
                        break;
                    case Floating:
                        devices = new ArrayList<>();
                        eventCount += AddMultiCurrencyEvent(pdata, eventCount, devices);
                        sspDevice.payoutRequest.valuePaid = 0;
                        for (ItlCurrency device : devices) {
                            sspDevice.payoutRequest.valuePaid += device.value;
                            event = new DeviceEvent(DeviceEventType.Floating, device.country, device.realvalue);
                            event.valueEx = totalValueAtRequest / 100;
                            EventNotify(event);
                        }
                        break;
                    case Rejecting:
                        // Clears the escrow so that pollresponse stops holding.
                        newRead = false;
                        newEscrow = false;
                        break;
                    case SmartEmptying:
                        // Note float only skips the per-channel bytes, with a general event in
                        // channel mode. Smart payout reports each listed currency and rebuilds
                        // valuePaid from them.
                        switch (sspDevice.type) {
                            case NoteFloat:
                                if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                                    channelCount = pdata[eventCount + 1];
                                    EventNotify(new DeviceEvent(DeviceEventType.SmartEmptying, "", 0));
                                    eventCount += channelCount * 4 + 1;
                                } else {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 7 + 1;
                                }
                                break;
                            case SmartPayout:
                                ArrayList<ItlCurrency> cdc = new ArrayList<>();
                                eventCount += AddMultiCurrencyEvent(pdata, eventCount, cdc);
                                sspDevice.payoutRequest.valuePaid = 0;
                                for (ItlCurrency device : cdc) {
                                    sspDevice.payoutRequest.valuePaid += device.value;
                                    EventNotify(new DeviceEvent(DeviceEventType.SmartEmptying, device.country, device.realvalue));
                                }
                                break;
                        }
                        break;
                    case PayoutJammed:
                        // Amounts listed in the jam event become valuePaid; one PayoutJammed
                        // payout event follows the device events.
                        ArrayList<ItlCurrency> cpj = new ArrayList<>();
                        eventCount += AddMultiCurrencyEvent(pdata, eventCount, cpj);
                        sspDevice.payoutRequest.valuePaid = 0;
                        for (ItlCurrency device : cpj) {
                            sspDevice.payoutRequest.valuePaid += device.value;
                            EventNotify(new DeviceEvent(DeviceEventType.PayoutJammed, device.country, device.realvalue));
                        }
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.PayoutJammed;
                        event1.value = 0;
                        event1.valueRequested = 0;
                        event1.country = "";
                        AddPayoutEvent(event1);
                        break;
                    case Halted:
                        // For smart payout the halt reports how much was paid against the request,
                        // as listed in the event.
                        switch (sspDevice.type) {
                            case NoteFloat:
                                if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 4 + 1;
                                } else {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 7 + 1;
                                }
                                break;
                            case SmartPayout:
                                ArrayList<ItlCurrency> cph = new ArrayList<>();
                                eventCount += AddMultiCurrencyEvent(pdata, eventCount, cph);
                                sspDevice.payoutRequest.valuePaid = 0;
                                for (ItlCurrency device : cph) {
                                    sspDevice.payoutRequest.valuePaid += device.value;
                                    EventNotify(new DeviceEvent(DeviceEventType.PayoutHalted, device.country, device.realvalue));
                                }
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.Halted;
                                event1.value = sspDevice.payoutRequest.valuePaid;
                                event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                                event1.realvalue = event1.value / 100.0;
                                event1.realvalueRequested = event1.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                break;
                        }
                        break;
                    case Dispensing:
                        // Note float reports the channel in channel mode. Smart payout reports the
                        // running amounts and a CashPaidOut progress event.
                        switch (sspDevice.type) {
                            case NoteFloat:
                                if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                                    int n2 = pdata[eventCount + 2];
                                    if (n2 > 0) {
                                        channel = sspDevice.currency.get(n2 - 1);
                                        EventNotify(new DeviceEvent(DeviceEventType.Dispensing, channel.country, channel.realvalue));
                                    }
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 4 + 1;
                                } else {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 7 + 1;
                                }
                                break;
                            case SmartPayout:
                                ArrayList<ItlCurrency> dispensing = new ArrayList<>();
                                eventCount += AddMultiCurrencyEvent(pdata, eventCount, dispensing);
                                sspDevice.payoutRequest.valuePaid = 0;
                                for (ItlCurrency device : dispensing) {
                                    sspDevice.payoutRequest.valuePaid += device.value;
                                    EventNotify(new DeviceEvent(DeviceEventType.Dispensing, device.country, device.realvalue));
                                }
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.CashPaidOut;
                                event1.value = sspDevice.payoutRequest.valuePaid;
                                event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                                event1.realvalue = event1.value / 100.0;
                                event1.realvalueRequested = event1.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                break;
                        }
                        break;
                    case Dispensed:
                        switch (sspDevice.type) {
                            case NoteFloat:
                                if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfChannel) {
                                    int n2 = pdata[eventCount + 2];
                                    if (n2 > 0) {
                                        channel = sspDevice.currency.get(n2 - 1);
                                        EventNotify(new DeviceEvent(DeviceEventType.Dispensed, channel.country, channel.realvalue));
                                    }
                                    // Note float adds the dispensed channel's value, so valuePaid
                                    // accumulates across the notes of one payout. Smart payout
                                    // instead rebuilds it from the amounts listed in the event.
                                    sspDevice.payoutRequest.valuePaid += channel.value;
                                    event1 = new SSPPayoutEvent();
                                    event1.event = SSPPayoutEvent.PayoutEvent.CashPaidOut;
                                    event1.value = sspDevice.payoutRequest.valuePaid;
                                    event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                                    event1.realvalue = event1.value / 100.0;
                                    event1.realvalueRequested = event1.valueRequested / 100.0;
                                    event1.country = sspDevice.payoutRequest.country;
                                    AddPayoutEvent(event1);
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 4 + 1;
                                } else {
                                    channelCount = pdata[eventCount + 1];
                                    eventCount += channelCount * 7 + 1;
                                }
                                break;
                            case SmartPayout:
                                ArrayList<ItlCurrency> cpo = new ArrayList<>();
                                eventCount += AddMultiCurrencyEvent(pdata, eventCount, cpo);
                                sspDevice.payoutRequest.valuePaid = 0;
                                for (ItlCurrency device : cpo) {
                                    sspDevice.payoutRequest.valuePaid += device.value;
                                    EventNotify(new DeviceEvent(DeviceEventType.Dispensed, device.country, device.realvalue));
                                }
                                event1 = new SSPPayoutEvent();
                                event1.event = SSPPayoutEvent.PayoutEvent.CashPaidOut;
                                event1.value = sspDevice.payoutRequest.valuePaid;
                                event1.valueRequested = sspDevice.payoutRequest.valueRequested;
                                event1.realvalue = event1.value / 100.0;
                                event1.realvalueRequested = event1.valueRequested / 100.0;
                                event1.country = sspDevice.payoutRequest.country;
                                AddPayoutEvent(event1);
                                break;
                        }
                        // These drive the next steps: refresh the levels, then let
                        // NewPayoutProcessRequest compare valuePaid with valueRequested or follow
                        // the note float plan.
                        loopRequests.add(SSPLoopRequest.BillPayAction);
                        loopRequests.add(SSPLoopRequest.NewPayoutProcessRequest);
                        break;
                    case BillStoredInPayout:
                        // Reports the note last seen in escrow as stored, refreshes levels and
                        // ends the pay-in.
                        EventNotify(new DeviceEvent(DeviceEventType.BillStoredInPayout, lastEscrowCurrency.country, lastEscrowCurrency.realvalue));
                        loopRequests.add(SSPLoopRequest.BillStoredEventAction);
                        if (sspDevice.type == SSPDeviceType.SmartPayout) {
                            // Smart payout, and note float in value mode, carry 8 data bytes;
                            // channel mode carries none.
                            eventCount += 8;
                        } else if (sspDevice.type == SSPDeviceType.NoteFloat) {
                            if (sspDevice.noteFloatReportType == SSPDevice.NFReportType.NfValue)
                                eventCount += 8;
                        }
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.PayinEnded;
                        event1.value = lastEscrowCurrency.value;
                        event1.realvalue = event1.value / 100.0;
                        event1.valueRequested = 0;
                        event1.realvalueRequested = 0;
                        event1.country = lastEscrowCurrency.country;
                        AddPayoutEvent(event1);
                        break;
                    case Stacking:
                        newRead = false;
                        newEscrow = false;
                        break;
                    case Stacked:
                        // Reports the escrowed note's currency as stacked.
                        EventNotify(new DeviceEvent(DeviceEventType.BillStacked, lastEscrowCurrency.country, lastEscrowCurrency.realvalue));
                        break;
                    case Rejected:
                        EventNotify(new DeviceEvent(DeviceEventType.BillReject, "", 0));
                        event1 = new SSPPayoutEvent();
                        event1.event = SSPPayoutEvent.PayoutEvent.PayinEnded;
                        event1.value = lastEscrowCurrency.value;
                        event1.valueRequested = 0;
                        event1.country = lastEscrowCurrency.country;
                        AddPayoutEvent(event1);
                        break;
                    case Fraud:
                        // Fraud carries a 1-based channel byte like Credit.
                        channel = sspDevice.currency.get(pdata[eventCount + 1] - 1);
                        EventNotify(new DeviceEvent(DeviceEventType.BillFraud, channel.country, channel.realvalue));
                        eventCount++;
                        break;
                    case SafeJam:
                        // Fault events are latched: reported on the first poll that shows them,
                        // then silent until ResetPollFlags runs. readySent is cleared so the next
                        // empty poll reports Ready.
                        if (!newSafeJam) {
                            EventNotify(new DeviceEvent(DeviceEventType.BillJammed, "", 0));
                            newSafeJam = true;
                        }
                        readySent = false;
                        break;
                    case UnsafeJam:
                        if (!newUnsafeJam) {
                            EventNotify(new DeviceEvent(DeviceEventType.BillJammed, "", 0));
                            newUnsafeJam = true;
                        }
                        readySent = false;
                        break;
                    case Disabled:
                        readySent = false;
                        if (!newDisabled) {
                            EventNotify(new DeviceEvent(DeviceEventType.Disabled, "", 0));
                            newDisabled = true;
                        }
                        break;
                    case StackerFull:
                        if (!newStackerFull) {
                            EventNotify(new DeviceEvent(DeviceEventType.Full, "", 0));
                            newStackerFull = true;
                            // Also sets newDisabled, so a Disabled event in the same state is not
                            // reported separately.
                            newDisabled = true;
                        }
                        readySent = false;
                        break;
                    case ChannelDisable:
                        if (!newChannelDisable) {
                            EventNotify(new DeviceEvent(DeviceEventType.AllDisabled, "", 0));
                            newChannelDisable = true;
                            newDisabled = true;
                        }
                        readySent = false;
                        break;
                    case CashboxReomoved:
                        if (!newCashboxRemoved) {
                            EventNotify(new DeviceEvent(DeviceEventType.CashboxRemoved, "", 0));
                            newCashboxRemoved = true;
                            newDisabled = true;
                        }
                        readySent = false;
                        break;
                    case CashboxReplaced:
                        EventNotify(new DeviceEvent(DeviceEventType.CashboxReplaced, "", 0));
                        break;
                    case BarCodeTicketValidated:
                        // The barcode text is fetched by the next step rather than here.
                        newBarCodeTicket = true;
                        break;
                    case BarcodeTicketAck:
                        EventNotify(new DeviceEvent(DeviceEventType.BarCodeTicketStacked, "", 0));
                        break;
                    case NotePathOpen:
                        if (!newNotePathOpen) {
                            EventNotify(new DeviceEvent(DeviceEventType.NotePathOpen, "", 0));
                            newNotePathOpen = true;
                            newDisabled = true;
                        }
                        readySent = false;
                        break;
                }
            }
        }
    }

    /**
     * Bit n is set for currency entry n when it has a positive value and is enabled; entries 0 and
     * 2 give 5. A short holds 16 channels.
     */
    private short GetInhibitChannels() {
        short inhibit = 0;
        int n = 0;
        for (ItlCurrency channel : sspDevice.currency) {
            if ((channel.value > 0) && (channel.enabled)) {
                inhibit += java.lang.Math.pow(2, n);
            }
            n++;
        }
        return inhibit;
    }

    /**
     * Decodes a multi-currency event at pdata[ppos]. Byte ppos+1 is the entry count, followed by 7
     * bytes per entry: the value least significant first, then a 3-byte country. cdc is cleared
     * and refilled, and the return value is the number of bytes the entries occupy, count times 7.
     */
    private int AddMultiCurrencyEvent(int[] pdata, int ppos, ArrayList<ItlCurrency> cdc) {
        int chan = pdata[ppos + 1];
        cdc.clear();
        int n1 = ppos + 2;
        for (int n = 0; n < chan; n++) {
            ItlCurrency c = new ItlCurrency();
            c.value = 0;
            for (int i = 0; i < 4; i++, n1++) {
                // For example, E8 03 00 00 gives 1000, with a realvalue of 10.0.
                c.value += pdata[n1] << (i * 8);
            }
            c.realvalue = c.value / 100.0;
            byte[] data = new byte[3];
            for (int i = 0; i < 3; i++, n1++) {
                data[i] = (byte) (pdata[n1] & 0xff);
            }
            // The country is decoded in the platform default charset.
            c.country = new String(data);
            cdc.add(c);
        }
        return chan * 7;
    }

    /**
     * Maps the head request to the step to run and removes it. The default is poll, returned when
     * a request only queues more work or does not apply to this device type. New requests go to
     * the tail, so remove(0) still removes the one just read.
     */
    private SystemState GetNextLoopRequest(SystemState currentState) {
        SystemState state = SystemState.poll;
        if (loopRequests != null && loopRequests.size() != 0) {
            SSPLoopRequest request = loopRequests.get(0);
            switch (request) {
                case EnableBillValidator:
                    state = SystemState.enable;
                    break;
                case DisableBillValidator:
                    state = SystemState.disable;
                    break;
                case NewFloatInitialiseRequest:
                    state = SystemState.floatamountsetup;
                    break;
                case NewFloatProcessRequest:
                    // The float is completed only when the full amount has been paid; otherwise
                    // the request is dropped and polling continues.
                    if (sspDevice.payoutRequest.valuePaid == sspDevice.payoutRequest.valueRequested) {
                        loopRequests.add(SSPLoopRequest.EnableBillValidator);
                        SSPPayoutEvent event = new SSPPayoutEvent();
                        event.event = SSPPayoutEvent.PayoutEvent.FloatEnded;
                        event.value = sspDevice.payoutRequest.valuePaid;
                        event.valueRequested = sspDevice.payoutRequest.valueRequested;
                        event.realvalueRequested = event.valueRequested / 100.0;
                        event.country = sspDevice.payoutRequest.country;
                        AddPayoutEvent(event);
                    }
                    break;
                case NewEmptyRequest:
                    state = SystemState.empty;
                    break;
                case NewPayoutInitialiseRequest:
                    state = SystemState.payoutamountsetup;
                    break;
                case NewPayoutProcessRequest:
                    // Ends the payout on a single-note request or when the full amount is paid,
                    // enabling the validator again and announcing PayoutEnded.
                    if (nfSinglePay || (sspDevice.payoutRequest.valuePaid == sspDevice.payoutRequest.valueRequested)) {
                        loopRequests.add(SSPLoopRequest.EnableBillValidator);
                        SSPPayoutEvent event = new SSPPayoutEvent();
                        event.event = SSPPayoutEvent.PayoutEvent.PayoutEnded;
                        event.value = sspDevice.payoutRequest.valuePaid;
                        event.valueRequested = sspDevice.payoutRequest.valueRequested;
                        event.realvalueRequested = event.valueRequested / 100.0;
                        event.country = sspDevice.payoutRequest.country;
                        AddPayoutEvent(event);
                    } else {
                        if (sspDevice.type == SSPDeviceType.NoteFloat) {
                            // Moves to the next action in the plan from IsNFPayoutPossible. Any
                            // action other than pay or stack ends the payout by enabling the
                            // validator.
                            sspDevice.payoutRequest.sequenceIndex++;
                            if (payoutActions[sspDevice.payoutRequest.sequenceIndex] == SSPPayBillAction.PayBill) {
                                state = SystemState.paynotefloatbill;
                            } else if (payoutActions[sspDevice.payoutRequest.sequenceIndex] == SSPPayBillAction.StackBill) {
                                state = SystemState.stacknotefloatbill;
                            } else {
                                loopRequests.add(SSPLoopRequest.EnableBillValidator);
                            }
                        } else {
                            loopRequests.add(SSPLoopRequest.EnableBillValidator);
                        }
                    }
                    break;
                case NewPayoutRoute:
                    state = SystemState.setnewroute;
                    break;
                case PayoutNextBill:
                    // Pay and stack of the next note apply to note float only; other types stay in
                    // poll.
                    switch (sspDevice.type) {
                        case NoteFloat:
                            state = SystemState.paynotefloatbill;
                            break;
                    }
                    break;
                case StackNextBill:
                    switch (sspDevice.type) {
                        case NoteFloat:
                            state = SystemState.stacknotefloatbill;
                            break;
                    }
                    break;
                case BillPayAction:
                    // Both actions refresh the stored levels; validators stay in poll.
                    switch (sspDevice.type) {
                        case NoteFloat:
                            state = SystemState.getnotefloatlevels;
                            break;
                        case SmartPayout:
                            state = SystemState.getsplevels;
                            break;
                    }
                    break;
                case BillStoredEventAction:
                    switch (sspDevice.type) {
                        case NoteFloat:
                            state = SystemState.getnotefloatlevels;
                            break;
                        case SmartPayout:
                            state = SystemState.getsplevels;
                            break;
                    }
                    break;
                case SetBarCodeConfiguration:
                    state = SystemState.setbarcodeconfig;
                    break;
            }
            loopRequests.remove(0);
        }
        return state;
    }

    /**
     * Resets the download state, the coms settings (9600 baud, 8 data bits, 2 stop bits, parity
     * and flow control 0) and the flags, and returns to connect. The constructor, Run and
     * RunDeviceType all call it.
     */
    private void InitValues() {
        download = null;
        newDownload = DownloadSetupState.idle;
        updateState = FileUpdateState.idle;
        disconnectNotified =false;
        state = SystemState.connect;
        sspComsConfig.baud = 9600;
        sspComsConfig.dataBits = 8;
        sspComsConfig.stopBits = 2;
        sspComsConfig.parity = 0;
        sspComsConfig.flowControl = 0;
        sspComsConfig.configUpdate = SSPComsConfig.ComsConfigChangeState.ccIdle;
        comsDatawritten = false;
        readySent = false;
    }

    /**
     * Adds one received byte to sys.rxPacket while removing byte stuffing. A 0x7F at index 0
     * starts a packet; later, a 0x7F waits for the next byte, where a second 0x7F stores one 0x7F
     * and any other byte restarts the packet with that byte as its address. Once index reaches the
     * length taken from the length byte plus 5, the packet is checked against this unit's address
     * and its CRC.
     */
    private void BuildResponsePacket(byte value) {
        // Bytes past the buffer are dropped.
        if (sys.rxPacket.index >= MAX_BUFFER_SIZE) {
            return;
        }
        if ((value == 0x7f) && (sys.rxPacket.index == 0)) {
            sys.rxPacket.data[sys.rxPacket.index++] = value;
        } else {
            if (sys.stuffPending) {
                if (value != 0x7f) {
                    sys.rxPacket.data[0] = (byte) 0x7f;
                    sys.rxPacket.data[1] = value;
                    sys.rxPacket.index = 2;
                } else {
                    sys.rxPacket.data[sys.rxPacket.index++] = value;
                    if (sys.rxPacket.index == 3) {
                        // The length is known once the length byte is in; a length byte of 1 gives
                        // 6 bytes.
                        sys.rxPacket.length = (sys.rxPacket.data[2] & 0xff) + SSP_FIXED_PACKET_LENGTH;
                    }
                }
                sys.stuffPending = false;
            } else {
                if (value == 0x7f) {
                    sys.stuffPending = true;
                } else {
                    sys.rxPacket.data[sys.rxPacket.index++] = value;
                    if (sys.rxPacket.index == 3) {
                        sys.rxPacket.length = (sys.rxPacket.data[2] & 0xff) + SSP_FIXED_PACKET_LENGTH;
                    }
                }
            }
            if ((sys.rxPacket.index > 3) && (sys.rxPacket.index == sys.rxPacket.length)) {
                // The sequence bit is removed before comparing with the unit address.
                int i = sys.rxPacket.data[1];
                if (i < 0) i += 256;
                i &= ~0x80;
                i &= 0x7f;
                if (i == sys.address) {
                    // The CRC spans the address to the last data byte, length-3 bytes from index
                    // 1, and must match the last two bytes, low then high. On a mismatch
                    // responseReceived stays false, so the response step times out and sends
                    // again.
                    char chk = sys.CalculateCRC(sys.rxPacket.data, 1, sys.rxPacket.length - 3);
                    if (((byte) (chk) == this.sys.rxPacket.data[sys.rxPacket.index - 2]) && ((byte) (chk >> 8) == this.sys.rxPacket.data[sys.rxPacket.index - 1]))
                        ParseSSPPacket();
                    // Logging happens whether or not the CRC matched.
                    if (writeLogFile) {
                        WriteLogFile(CreateFileLogRecord(SSPDataType.receive, sys));
                    }
                }
                sys.stuffPending = false;
            }
        }
    }

    /**
     * Accepts a checked reply. Its sequence bit must match the expected flag, which is then
     * toggled for the next command, and a mismatch leaves the reply unread so the sender times
     * out. A status byte of 0x7E makes it decrypt in place first and drop the reply if that fails.
     * It then copies the data after the status into responseData and sets the flags the loops
     * read.
     */
    private void ParseSSPPacket() {
        int s1 = sys.rxPacket.data[1];
        if (s1 < 0) s1 += 256;
        s1 &= 0x80;
        if (s1 != (int) (sys.sequenceFlag)) return;
        if (sys.sequenceFlag == 0x80)
            sys.sequenceFlag = 0;
        else
            sys.sequenceFlag = 0x80;
        if (sys.rxPacket.data[3] == 0x7e) {
            int count = sys.DecryptSSPPacket(sys.rxPacket.data);
            if (count < 0)
                return;
        }
        // The response data length leaves out the status byte.
        sys.responseLength = (byte) (sys.rxPacket.data[2] - 1);
        for (int i = 0; i < sys.responseLength; i++)
            sys.responseData[i] = sys.rxPacket.data[i + 4];
        sys.responseReceived = true;
        // commandFailed stays true unless the status is OK. deviceBusy is set only for 0xF5 with a
        // single data byte of 3.
        sys.commandFailed = true;
        sys.deviceBusy = false;
        sys.softwareError = false;
        sys.genericResponse = false;
        // Only these status codes count as generic. Any other reply still sets responseReceived,
        // and the response step then treats it as loss of contact.
        if ((sys.rxPacket.data[3] == (byte) 0xf0) || (sys.rxPacket.data[3] == (byte) 0xf2) || (sys.rxPacket.data[3] == (byte) 0xf3) || (sys.rxPacket.data[3] == (byte) 0xf4) || (sys.rxPacket.data[3] == (byte) 0xf5) || (sys.rxPacket.data[3] == (byte) 0xf6) || (sys.rxPacket.data[3] == (byte) 0xf8) || (sys.rxPacket.data[3] == (byte) 0xf9) || (sys.rxPacket.data[3] == (byte) 0xfa)) {
            sys.genericResponse = true;
            // failCode takes byte 3 of the last sent packet.
            genFail.failCode = sys.txPacket.data[3];
            switch (sys.rxPacket.data[3]) {
                case (byte) 0xf0:
                    sys.commandFailed = false;
                    genFail.failDescription = "OK";
                    break;
                case (byte) 0xf2:
                    genFail.failDescription = "Unknown command";
                    break;
                case (byte) 0xf3:
                    genFail.failDescription = "Wrong command parameters";
                    break;
                case (byte) 0xf4:
                    genFail.failDescription = "Command parameters out-of-range";
                    break;
                case (byte) 0xf5:
                    genFail.failDescription = "Command cannot be processed";
                    if ((sys.rxPacket.data[2] == 2) && (sys.rxPacket.data[4] == 3)) {
                        sys.deviceBusy = true;
                    }
                    break;
                case (byte) 0xf6:
                    genFail.failDescription = "Software error";
                    sys.softwareError = true;
                    break;
                case (byte) 0xf8:
                    genFail.failDescription = "Command failure";
                    break;
                case (byte) 0xf9:
                    genFail.failDescription = "Update header failure";
                    break;
                case (byte) 0xfa:
                    genFail.failDescription = "Encryption key failure";
                    break;
            }
        }
    }

    /* Public section */
    public void Run() {
        // Restarts from connect. A thread is started only while mThreadRun is false, so calling
        // Run again while running only resets the state machine.
        InitValues();
        state = SystemState.connect;
        if (!mThreadRun) {
            (new Thread(mLoop)).start();
        }
    }

    public void RunDeviceType() {
        // Same restart as Run, but starts the identification-only loop.
        InitValues();
        state = SystemState.connect;
        if (!mThreadTypeRun) {
            (new Thread(mTypeLoop)).start();
        }
    }

    /**
     * Stops both loops, then blocks, checking every 20 ms, until threadState shows the running
     * loop has left its run method.
     */
    public void Close() {
        mThreadRun = false;
        mThreadTypeRun = false;
        while (threadState == 1)
            SystemClock.sleep(20);
    }

    /**
     * Replies are accepted only when the low 7 bits of their address byte equal this value.
     */
    public void SetAddress(int Address) {
        this.Address = Address;
        sys.SetAddress(Address);
    }

    /**
     * Entry point for bytes from the I/O layer. During the raw download only data[0] is kept, as
     * the single-byte reply, and length is ignored; otherwise each byte goes through
     * BuildResponsePacket.
     */
    public void ProcessResponse(byte[] data, int length) {
        if (newDownload == DownloadSetupState.active) {
            download.downloadResponse = data[0];
            download.newDownloadResponse = true;
        } else {
            for (int n = 0; n < length; n++) {
                BuildResponsePacket(data[n]);
            }
        }
    }

    /**
     * Called by the I/O layer to get bytes to write, returning 0 when nothing is pending. Taking
     * the data clears dataToSend and restarts the response timer, so each packet or retry is
     * handed out once. During the raw download it returns download.buffer instead, so buffer must
     * hold up to 4096 bytes.
     */
    public int GetNewData(byte[] buffer) {
        int length = 0;
        if (sys.dataToSend) {
            sys.dataToSend = false;
            sys.responseTimer = 0;
            if (newDownload == DownloadSetupState.active) {
                length = download.bufferLength;
                System.arraycopy(download.buffer, 0, buffer, 0, length);
            } else {
                if (writeLogFile) {
                    WriteLogFile(CreateFileLogRecord(SSPDataType.transmit, sys));
                }
                System.arraycopy(sys.txPacket.data, 0, buffer, 0, sys.txPacket.length);
                length = sys.txPacket.length;
            }
        }
        return length;
    }

    /**
     * A null image returns false and leaves newDownload as it was. Otherwise the loop starts the
     * update at its next step that has no reply pending.
     */
    public boolean SetDownload(SSPUpdate data) {
        download = data;
        if (download == null) {
            return false;
        } else {
            newDownload = DownloadSetupState.setup;
            return true;
        }
    }

    public DownloadSetupState GetDownloadState() {
        return newDownload;
    }

    /**
     * The I/O layer watches configUpdate: ccNewConfig asks it to apply the baud rate and framing,
     * and it sets ccUpdated when done.
     */
    public SSPComsConfig GetComsConfig() {
        return sspComsConfig;
    }

    public void SetComsConfig(SSPComsConfig config) {
        sspComsConfig = config;
    }

    /**
     * Paired with SetComsBufferWritten: the I/O layer sets the flag after writing a raw download
     * buffer, and RunDownload clears it before each new one.
     */
    public boolean IsComsBufferWritten() {
        return comsDatawritten;
    }

    public void SetComsBufferWritten(boolean written) {
        comsDatawritten = written;
    }

    /**
     * Takes effect on the next connection, when pollcheckresponse chooses the path. The fixed key
     * is stored in the transport.
     */
    public void SetESSPMode(boolean mode, long fixedKey) {
        useESSP = mode;
        sys.GetFullKey().FixedKey = fixedKey;
    }

    /**
     * Listeners are only appended; each registration adds one more delivery per event.
     */
    public void setOnDeviceSetupListener(DeviceSetupListener l) {
        devSetuplisteners.add(l);
    }

    public void setOnEventUpdateListener(DeviceEventListener l) {
        eventListeners.add(l);
    }

    public void setOnDeviceFileUpdateListener(DeviceFileUpdateListener l) {
        deviceFileUpdateListeners.add(l);
    }

    public void setOnPayoutEventListener(DevicePayoutEventListener l) {
        devPayoutEventlisteners.add(l);
    }

    /**
     * Served on a later poll through GetNextLoopRequest, as are the other queued requests.
     */
    public void EnableDevice() {
        loopRequests.add(SSPLoopRequest.EnableBillValidator);
    }

    public void DisableDevice() {
        loopRequests.add(SSPLoopRequest.DisableBillValidator);
    }

    /**
     * The route is applied on a later poll. routeCurrency must match a device currency's value and
     * country, or no command is sent.
     */
    public void SetPayoutRoute(ItlCurrency currency, PayoutRoute route) {
        routeCurrency = currency;
        newRoute = route;
        loopRequests.add(SSPLoopRequest.NewPayoutRoute);
    }

    /**
     * Returns copies of the stored notes in reverse order of noteFloatArray, last entry first.
     */
    public ArrayList<ItlCurrencyValue> GetStoredBillPositions() {
        ArrayList<ItlCurrencyValue> bills = new ArrayList<>();
        for (int n = 0; n < sspDevice.noteFloatArray.size(); n++) {
            ItlCurrency currency = sspDevice.noteFloatArray.get(sspDevice.noteFloatArray.size() - n - 1);
            ItlCurrencyValue value = new ItlCurrencyValue();
            value.country = currency.country;
            value.realValue = currency.realvalue;
            value.value = currency.value;
            bills.add(value);
        }
        return bills;
    }

    /**
     * Queues the empty command; completion is reported through SmartEmptied poll events.
     */
    public void EmptyPayout() {
        loopRequests.add(SSPLoopRequest.NewEmptyRequest);
        nfSinglePay = false;
    }

    /**
     * Resets the running totals and queues the request. The payout starts when the loop next
     * polls, and results arrive as payout events.
     */
    public void PayoutAmount(ItlCurrency currency) {
        sspDevice.payoutRequest.valueRequested = currency.value;
        sspDevice.payoutRequest.country = currency.country;
        sspDevice.payoutRequest.valuePaid = 0;
        sspDevice.payoutRequest.sequenceIndex = 0;
        nfSinglePay = false;
        loopRequests.add(SSPLoopRequest.NewPayoutInitialiseRequest);
    }

    /**
     * Also records the minimum payout amount that the float command and its local check use.
     */
    public void FloatAmount(ItlCurrency fltCurrency, ItlCurrency minimumPayoutCurrency) {
        sspDevice.payoutRequest.valueRequested = fltCurrency.value;
        sspDevice.payoutRequest.country = fltCurrency.country;
        sspDevice.payoutRequest.valuePaid = 0;
        sspDevice.payoutRequest.sequenceIndex = 0;
        sspDevice.minAmountRequest.valueRequested = minimumPayoutCurrency.value;
        sspDevice.minAmountRequest.country = minimumPayoutCurrency.country;
        loopRequests.add(SSPLoopRequest.NewFloatInitialiseRequest);
    }

    /**
     * Acts only for a note float holding at least one stored note. It targets the last entry of
     * noteFloatArray and sets nfSinglePay so the payout ends after that note. It sends the started
     * event on the calling thread and queues a pay or stack of that note.
     */
    public void BillPayoutAction(BillActionRequest action) {
        if (sspDevice.type == SSPDeviceType.NoteFloat) {
            if (sspDevice.noteFloatArray.size() > 0) {
                ItlCurrency currency = sspDevice.noteFloatArray.get(sspDevice.noteFloatArray.size() - 1);
                sspDevice.payoutRequest.valueRequested = currency.value;
                sspDevice.payoutRequest.country = currency.country;
                sspDevice.payoutRequest.valuePaid = 0;
                sspDevice.payoutRequest.sequenceIndex = 0;
                nfSinglePay = true;
                SSPPayoutEvent event = new SSPPayoutEvent();
                event.value = 0;
                event.valueRequested = sspDevice.payoutRequest.valueRequested;
                event.realvalueRequested = event.valueRequested / 100.0;
                event.realvalue = event.valueRequested / 100.0;
                event.country = sspDevice.payoutRequest.country;
                if (action == BillActionRequest.Stack) {
                    event.event = SSPPayoutEvent.PayoutEvent.PayStackerBillStarted;
                    loopRequests.add(SSPLoopRequest.StackNextBill);
                } else {
                    event.event = SSPPayoutEvent.PayoutEvent.PayoutStarted;
                    loopRequests.add(SSPLoopRequest.PayoutNextBill);
                }
                AddPayoutEvent(event);
            }
        }
    }

    public void EscrowMode(boolean enable) {
        escrowMode = enable;
    }

    /**
     * RunDevice reads these flags; any action other than Accept or Reject is ignored.
     */
    public void SetBillEscrowAction(BillAction action) {
        if (action == BillAction.Accept) {
            newAccept = true;
        } else if (action == BillAction.Reject) {
            newReject = true;
        }
    }

    /**
     * The configuration is sent on a later poll, followed by the inhibit byte derived from it.
     */
    public void SetBarCodeConfiguration(BarCodeReader configuration) {
        bcConfig = configuration;
        loopRequests.add(SSPLoopRequest.SetBarCodeConfiguration);
    }

    private enum RunState {None, Connecting, Setup, Running, Downloading, Error}

    /**
     * Steps of both loops. A step either sends one command and moves to response, or reads the
     * reply to the previous command and picks the next step.
     */
    private enum SystemState {
        idle, protocol, connect, setup, setupdata, enable, disable, serailnumber, setserialnumber, firmwareversion,
        datasetversion, setfirmware, setdataset, headertype, settype, barcodeconfg, sendsetupevent, barcodeconfigresponse,
        getbarcodeinhibit, barcodeinhibitresponse, inhibits, poll, pollresponse, billhold, reject, update, response,
        startreject, pollcheck, pollcheckresponse, setbarcodeconfig, setbarcodeinhibit, getbarcodevalue, setbarcodevalue,
        esspgenerator, esspgeneratorresponse, esspmodulus, esspmodulusresponse, esspexhangekeys, esspexchangekeysresponses,
        setvaluereporttype, getstoredlevels, setstoredlevelsresponse, getnotepositions, getnotepositionsresponse, getroute,
        setbillrouteresponse, enablepayout, enablepayoutresponse, setnewroute, setnewrouteresponse, getnotefloatlevels,
        paynotefloatbill, stacknotefloatbill, payoutamout, payoutamoutresponse, floatamount, floatamountresponse,
        billactionresponse, getnotefloatlevelsresponse, getsplevels, getsplevelsresponse, payoutamountsetup, floatamountsetup,
        empty, emptyresponse
    }

    /**
     * Steps of RunDownload. The waiting steps stay put until a reply, a written buffer or a coms
     * update arrives.
     */
    private enum FileUpdateState {
        idle, connect, response, programcmd, headercmd, setupram, configchange, sendramblock, ramresponse, waitblockgone,
        waitdelay, sendrawheader, waitdatagone, progresponse, mainblock, mainresponse, finish, updatecomplete, blockchecksum
    }

    /**
     * setup is requested by SetDownload, inprogress is picked up by RunDevice, active means the
     * raw transfer changes how GetNewData and ProcessResponse behave, and idle follows completion
     * or an error.
     */
    public enum DownloadSetupState {idle, setup, inprogress, active}

    public enum BillActionRequest {Stack, Payout}

    public enum BillAction {Accept, Reject}

    private enum SSPDataType {transmit, receive}

}
