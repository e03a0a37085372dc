/*
 * Command for a response containing "request_retry"; what() returns RETRY_CONNECTION, code 17, and
 * the message is a literal.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class RequestRetry extends BasicCommand {
    public RequestRetry() {
    }

    @Override
    public String message() {
        return "request_retry";
    }

    @Override
    public int what() {
        return BasicCommand.RETRY_CONNECTION;
    }
}
