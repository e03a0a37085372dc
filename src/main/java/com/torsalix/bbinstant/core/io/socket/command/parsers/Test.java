/*
 * A command-line demo that parses one sample response through BasicParser and prints the resulting
 * code and message.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Invoice;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;

public class Test {

    public static void main(String[] args) {
        BasicParser basicParser = new BasicParser();
        // Three colon-separated parts and no "{" send this response through InvoiceParser. The
        // payload "acb:asd" becomes one pair, whose count depends on StringUtils.toInt.
        Command basicCommand = basicParser.parse("invoice:acb:asd");

        // Checks the code before casting, because among the shown commands only InvoiceCommand
        // implements Invoice.
        if (basicCommand.what() == BasicCommand.INVOICE) {
            Invoice invoice = (Invoice) basicCommand;
            System.out.println(invoice.invoice());
        }

        System.out.println("Command type " + basicCommand.what() + " Command message " + basicCommand.message());
    }
}
