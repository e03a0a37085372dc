/*
 * Decodes one socket response into a Command through a chain of parsers. The constructor links
 * InvoiceParser to a keyword chain: Open, Busy, Closed, CloudTime, RequestRetry, Free,
 * MachineNotAvailable, MessageNotDelivered, TimeExpired. parse picks the starting link by counting
 * colon-separated parts.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Parser;

public class BasicParser {

    protected InvoiceParser invoiceParser;
    protected Parser firstParser;
    /**
     * This field is overwritten on every parse call and holds the split of the most recent
     * response.
     */
    protected String[] parts;

    public BasicParser() {

        this.invoiceParser = new InvoiceParser();

        this.firstParser = new OpenParser();
        // Each next(...) call returns its argument, so this chain of calls appends the links in
        // order. The first keyword found wins, so a response containing both "busy" and "free"
        // yields BusyCommand.
        this.firstParser.next(new BusyParser())
                .next(new ClosedParser())
                .next(new CloudTimeParser())
                .next(new RequestRetryParser())
                .next(new FreeParser())
                .next(new MachineNotAvailableParser())
                .next(new MessageNotDeliveredParser())
                .next(new TimeExpiredParser());
        // Lets responses that the invoice parser declines still reach the keyword chain.
        this.invoiceParser.next(this.firstParser);
    }

    public Command parse(final String response) {
        // String.split drops trailing empty strings, so "a:b:" gives two parts and skips the
        // invoice test. A null response throws NullPointerException here.
        parts = response.split(":");
        if (parts.length > 2) {
            // InvoiceParser passes to the keyword chain. If it declines, for example because the
            // text contains "{", the keyword parsers are tried next.
            return invoiceParser.parse(response);
        } else {
            // Responses with two or fewer parts, such as "cloud:1200", start at OpenParser.
            return this.firstParser.parse(response);
        }
    }

}
