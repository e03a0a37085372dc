/*
 * Command that InvoiceParser builds from an item-to-count map; invoice() returns that map and
 * what() returns INVOICE.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

import com.torsalix.bbinstant.core.io.socket.command.Invoice;

import java.util.HashMap;
import java.util.Map;

public class InvoiceCommand extends BasicCommand implements Invoice {

    /**
     * Holds the caller's map itself, with no copy, so later changes to it show through invoice();
     * it is null when getInvoice caught an exception.
     */
    protected HashMap<String, Integer> invoiceItems;

    public InvoiceCommand(HashMap<String, Integer> itemList) {
        commandCode = BasicCommand.INVOICE;
        messageText = "invoice";
        invoiceItems = itemList;
    }

    @Override
    public Map<String, Integer> invoice() {
        return invoiceItems;
    }

    @Override
    public String message() {
        return messageText;
    }

    @Override
    public int what() {
        return commandCode;
    }
}
