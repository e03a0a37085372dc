package com.solnebex.kapchatsdk;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/** Holds the one XMPP connection that KapchatService opens and the SDK's senders use. */
public class KapchatConnection {

    public static XMPPTCPConnection mConnection = null;
}
