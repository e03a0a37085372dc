/*
 * A keyword link that matches "free" anywhere in the response, ignoring case, and otherwise passes
 * the response to its successor or returns UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.FreeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class FreeParser implements Parser {

    protected Parser nextParser;

    public FreeParser() {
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
        // This is a case-insensitive substring test; every earlier link in BasicParser's chain has
        // already declined the response.
        if (response.toLowerCase().contains("free")) {
            return new FreeCommand();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
