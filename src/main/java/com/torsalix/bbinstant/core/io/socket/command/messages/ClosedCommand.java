/*
 * Command built when a response contains "closed"; the constructor sets code CLOSED and text
 * "closed", and the getters return them.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class ClosedCommand extends BasicCommand {

    public ClosedCommand() {
        commandCode = BasicCommand.CLOSED;
        messageText = "closed";
    }

    @Override
    public String message() {
        return messageText;
    }

    @Override
    public int what() {
        return commandCode;
    }
}
