/*
 * A keyword link that matches the phrase "machine not available", ignoring case, and otherwise
 * passes the response to its successor or returns UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.MachineNotAvailable;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

import java.util.Locale;

public class MachineNotAvailableParser implements Parser {

    protected Parser nextParser;

    public MachineNotAvailableParser() {
    }

    @Override
    public Parser next() {
        return this.nextParser;
    }

    @Override
    public Parser next(Parser nextParser) {
        this.nextParser = nextParser;
        return this.nextParser;
    }

    @Override
    public Command parse(String response) {
        // Locale.ROOT makes the lowercasing independent of the default locale. Only the exact
        // spaced phrase matches, so "machine_not_available" falls through.
        if (response.toLowerCase(Locale.ROOT).contains("machine not available")) {
            return new MachineNotAvailable();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
