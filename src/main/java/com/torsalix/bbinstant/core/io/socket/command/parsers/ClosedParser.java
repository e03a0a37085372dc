/*
 * A keyword link that matches "closed" anywhere in the response, ignoring case, and otherwise
 * passes the response to its successor or returns UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class ClosedParser implements Parser {
    protected Parser nextParser;

    public ClosedParser() {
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
        // This is a substring test, so "DoorClosed" matches once it is lowercased to "doorclosed".
        // Earlier links such as Open and Busy have already declined the response.
        if (response.toLowerCase().contains("closed")) {
            return new ClosedCommand();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
