/*
 * A keyword link that matches "messageundelivered", ignoring case, and otherwise passes the
 * response to its successor or returns UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.MessageNotDelivered;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

import java.util.Locale;

public class MessageNotDeliveredParser implements Parser {

    protected Parser nextParser;

    public MessageNotDeliveredParser() {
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
        // "MessageUndelivered" matches after lowercasing, but the spaced text "message not
        // delivered" does not, because the keyword has no spaces.
        if (response.toLowerCase(Locale.ROOT).contains("messageundelivered")) {
            return new MessageNotDelivered();
        } else if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
