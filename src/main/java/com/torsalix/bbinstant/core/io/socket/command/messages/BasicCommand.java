/*
 * Base for the concrete commands, holding the code constants that what() returns and default code
 * and text fields.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

import com.torsalix.bbinstant.core.io.socket.command.Command;

public abstract class BasicCommand implements Command {
    /**
     * The codes are not contiguous: 1 to 9 are used, then 16 and 17.
     */
    public static final int UNDEFINED = 6;
    public static final int RETRY_CONNECTION = 17;
    public static final int MACHINE_NOT_AVAILABLE = 7;
    public static final int MESSAGE_NOT_DELIVERED = 8;
    public static final int TIME_EXPIRED = 9;
    public static final int OPEN = 1;
    public static final int BUSY = 2;
    public static final int CLOSED = 3;
    public static final int INVOICE = 4;
    public static final int CLOUD_TIME = 5;
    public static final int FREE = 16;
    /**
     * Subclasses that never assign these fields keep UNDEFINED and "undefined"; several of them
     * return literals from their overrides instead.
     */
    protected int commandCode = UNDEFINED;
    protected String messageText = "undefined";
}
