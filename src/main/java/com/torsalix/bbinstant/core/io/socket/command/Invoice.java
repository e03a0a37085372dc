/*
 * A Command that also carries item names mapped to counts, read through invoice().
 */
package com.torsalix.bbinstant.core.io.socket.command;

import java.util.Map;

public interface Invoice extends Command {
    Map<String, Integer> invoice();
}
