/*
 * Contract for a channel request: argument lookup, its SQL operation, its transaction flag and
 * whether a reply is wanted, plus reply methods from ResultSink.
 */
package app.channel;

import database.Operation;

public interface MethodCallSource extends ResultSink {
    <T> T getArgument(String key);

    Boolean inTransaction();

    Operation getOperation();

    boolean isNoResult();
}
