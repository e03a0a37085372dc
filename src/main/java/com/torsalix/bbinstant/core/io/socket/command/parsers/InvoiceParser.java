/*
 * Turns a response of the form name:item:count,... into an item-to-count map. parse accepts a
 * response only when it has more than two colon-separated parts and no "{". getInvoice drops the
 * text up to the first colon, splits the rest on commas and then each pair on colons, and keeps
 * only positive counts. Declined responses and exceptions pass to nextParser.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class InvoiceParser implements Parser {
    protected Parser nextParser;

    public InvoiceParser() {
    }

    private HashMap<String, Integer> getInvoice(String response) {

        try {
            // With no colon, indexOf gives -1 and substring(0) keeps the whole response.
            int indexOfColon = response.indexOf(":");
            LinkedHashMap<String, Integer> invoiceItems = new LinkedHashMap<>();
            String payload = response.substring(indexOfColon + 1);
            String[] invoiceKeyValuePairs = payload.split(",");
            for (String invoiceKeyValuePair : invoiceKeyValuePairs) {
                // Example: "invoice:a:2,b:0" gives the payload "a:2,b:0" and the pairs "a:2" and
                // "b:0". If StringUtils.toInt yields 2 and 0, the map is {a=2}.
                String[] keyValue = invoiceKeyValuePair.split(":");
                // A pair with no colon, such as "c", is skipped. Text after a second colon in a
                // pair is ignored.
                if (keyValue.length > 1) {
                    int count = StringUtils.toInt(keyValue[1]);
                    if (count > 0) {
                        // LinkedHashMap keeps the order in which names were first inserted; a
                        // repeated name replaces the earlier count in its original position.
                        invoiceItems.put(keyValue[0], count);
                    }
                }
            }
            return invoiceItems;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This is reached only after an exception is caught above; parse still wraps the null in
        // an InvoiceCommand.
        return null;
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
        try {
            String[] parts = response.split(":");
            // Repeats BasicParser's colon test, so the check also holds when this parser is called
            // directly. Text containing "{" goes on to the later links.
            if (parts.length > 2 && !response.contains("{")) {
                return new InvoiceCommand(getInvoice(response));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This is reached when the test fails or an exception was caught, so the error does not
        // propagate.
        if (nextParser != null) {
            return nextParser.parse(response);
        } else {
            return new UndefinedCommand();
        }
    }
}
