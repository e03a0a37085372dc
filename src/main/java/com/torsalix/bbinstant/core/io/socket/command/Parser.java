/*
 * One link in a chain: each parser either builds a Command from a response or hands the response
 * to the link set with next(Parser).
 */
package com.torsalix.bbinstant.core.io.socket.command;

public interface Parser {
    Parser next();

    Parser next(Parser parser);

    Command parse(String response);
}
