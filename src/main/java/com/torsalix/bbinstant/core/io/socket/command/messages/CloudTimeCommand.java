/*
 * Command whose message is the text after the first colon of a cloud-time response, with code
 * CLOUD_TIME.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class CloudTimeCommand extends BasicCommand {
    public CloudTimeCommand(String message) {
        commandCode = BasicCommand.CLOUD_TIME;
        messageText = message;
    }

    @Override
    public String message() {
        return messageText;
    }

    @Override
    public int what() {
        return BasicCommand.CLOUD_TIME;
    }
}
