/*
 * Command for a response containing "messageundelivered"; it returns a literal message and the
 * MESSAGE_NOT_DELIVERED code, leaving the inherited fields at their defaults.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class MessageNotDelivered extends BasicCommand {
    public MessageNotDelivered() {
    }

    @Override
    public String message() {
        return "Message not delivered";
    }


    @Override
    public int what() {
        return BasicCommand.MESSAGE_NOT_DELIVERED;
    }
}
