/*
 * Fallback result when no link in the chain matches; it sets code UNDEFINED and keeps the
 * inherited text "undefined".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class UndefinedCommand extends BasicCommand {

    public UndefinedCommand() {
        commandCode = BasicCommand.UNDEFINED;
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
