/*
 * Command for a response containing "free"; it returns its code and text as literals and leaves
 * the inherited fields at their defaults.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class FreeCommand extends BasicCommand {
    public FreeCommand() {
    }

    @Override
    public String message() {
        return "free";
    }


    @Override
    public int what() {
        return BasicCommand.FREE;
    }
}
