/*
 * Command for a response containing "machine not available"; it returns a literal message and the
 * MACHINE_NOT_AVAILABLE code, leaving the inherited fields at their defaults.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class MachineNotAvailable extends BasicCommand {
    public MachineNotAvailable() {
    }

    @Override
    public String message() {
        return "Machine not available";
    }


    @Override
    public int what() {
        return BasicCommand.MACHINE_NOT_AVAILABLE;
    }
}
