/*
 * Command for a response containing "timeexpired", with code TIME_EXPIRED and the literal message
 * "time expired".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class TimeExpired extends BasicCommand {
    public TimeExpired() {
    }

    @Override
    public String message() {
        return "time expired";
    }


    @Override
    public int what() {
        return BasicCommand.TIME_EXPIRED;
    }
}
