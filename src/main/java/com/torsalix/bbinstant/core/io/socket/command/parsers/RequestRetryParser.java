/*
 * A keyword link that matches "request_retry", ignoring case, and otherwise passes the response to
 * its successor or returns UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.RequestRetry;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class RequestRetryParser implements Parser {

    protected Parser nextParser;

    public RequestRetryParser() {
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
        // The underscore is part of the keyword, so "request retry" with a space does not match
        // here.
        if (response.toLowerCase().contains("request_retry")) {
            return new RequestRetry();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
