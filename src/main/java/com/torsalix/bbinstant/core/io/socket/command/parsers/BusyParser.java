/*
 * A keyword link that matches "busy" anywhere in the response, ignoring case, and otherwise passes
 * the response to its successor.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BusyCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class BusyParser implements Parser {

    protected Parser nextParser;

    public BusyParser() {
    }

    @Override
    public Parser next() {
        return this.nextParser;
    }

    @Override
    public Parser next(Parser nextParser) {
        // Returns the argument, not this, so chained next(...) calls append one link after
        // another.
        this.nextParser = nextParser;
        return this.nextParser;
    }

    @Override
    public Command parse(String response) {
        if (response.toLowerCase().contains("busy")) {
            return new BusyCommand();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            // This branch runs only when this parser is the last link, and it ends the chain with
            // UndefinedCommand.
            return new UndefinedCommand();
        }
    }
}
