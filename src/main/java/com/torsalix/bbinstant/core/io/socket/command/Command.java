/*
 * Common contract for decoded socket responses: a text from message() and a numeric code from
 * what().
 */
package com.torsalix.bbinstant.core.io.socket.command;

public interface Command {
    String message();

    int what();
}
