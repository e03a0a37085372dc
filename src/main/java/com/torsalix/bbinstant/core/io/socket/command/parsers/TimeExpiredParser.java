/*
 * The last keyword link that BasicParser builds. It matches "timeexpired", ignoring case, and
 * otherwise returns UndefinedCommand, because no successor is set.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.TimeExpired;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

import java.util.Locale;

public class TimeExpiredParser implements Parser {

    protected Parser nextParser;

    public TimeExpiredParser() {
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
        // Locale.ROOT keeps the lowercasing the same under any default locale; the spaced text
        // "time expired" does not match.
        if (response.toLowerCase(Locale.ROOT).contains("timeexpired")) {
            return new TimeExpired();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            // Any response that no earlier link matched ends here as UndefinedCommand.
            return new UndefinedCommand();
        }
    }
}
