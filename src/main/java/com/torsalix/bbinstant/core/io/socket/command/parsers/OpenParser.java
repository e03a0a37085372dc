/*
 * The head of BasicParser's keyword chain. It matches "dooropened", ignoring case, and otherwise
 * passes the response to the next link or returns UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class OpenParser implements Parser {

    protected Parser nextParser;

    public OpenParser() {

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
        // The keyword is "dooropened", not "open". Because this parser is the head of the chain,
        // it is tested before every other keyword.
        if (response.toLowerCase().contains("dooropened")) {
            return new OpenCommand();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
