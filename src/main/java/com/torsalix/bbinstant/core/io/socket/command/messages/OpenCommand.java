/*
 * Command built when a response contains "dooropened"; the constructor sets code OPEN and text
 * "open", and the getters return them.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class OpenCommand extends BasicCommand {

    public OpenCommand() {
        commandCode = BasicCommand.OPEN;
        messageText = "open";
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
