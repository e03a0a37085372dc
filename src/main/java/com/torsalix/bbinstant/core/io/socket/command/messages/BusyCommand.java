/*
 * Command built when a response contains "busy"; the constructor sets code BUSY and text "busy",
 * and the getters return them.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class BusyCommand extends BasicCommand {

    public BusyCommand() {
        commandCode = BasicCommand.BUSY;
        messageText = "busy";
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
