/*
 * A link that turns a response containing "cloud" and at least one colon into a CloudTimeCommand
 * carrying the second colon-separated part. Any other response goes to the successor.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.CloudTimeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class CloudTimeParser implements Parser {

    protected Parser nextParser;

    public CloudTimeParser() {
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
        if (response.toLowerCase().contains("cloud")) {
            // Example: "cloud:1200" splits into ["cloud", "1200"] and yields the message "1200". A
            // bare "cloud" has one part and falls through.
            String[] cloudTimeMessage = response.split(":");
            if (cloudTimeMessage.length > 1) {
                return new CloudTimeCommand(cloudTimeMessage[1]);
            }
        }
        // This is not an else branch, so a "cloud" response without a colon still reaches the
        // later links.
        if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
