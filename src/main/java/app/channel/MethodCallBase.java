/*
 * Derives typed request data from the abstract getArgument lookup. "sql" and "arguments" become an
 * Operation, "inTransaction" a Boolean, and "noResult" and "continueOnError" become flags.
 * Subclasses supply getArgument and the reply methods.
 */
package app.channel;

import database.Operation;

import java.util.List;

public abstract class MethodCallBase implements MethodCallSource {
    private Boolean getBoolean(String key) {
        Object argument = getArgument(key);

        // A missing or non-Boolean value gives null, so inTransaction has three states: true,
        // false or unset.
        if (argument instanceof Boolean) {
            return (Boolean) argument;
        } else {
            return null;
        }
    }

    private String getSql() {
        return getArgument("sql");
    }

    private List<Object> getArguments() {
        return getArgument("arguments");
    }

    @Override
    public Boolean inTransaction() {
        return getBoolean("inTransaction");
    }

    @Override
    public Operation getOperation() {
        return new Operation(getSql(), getArguments());
    }

    @Override
    public boolean isNoResult() {
        // Boolean.TRUE.equals treats a missing or non-Boolean value as false.
        return Boolean.TRUE.equals(getArgument("noResult"));
    }

    public boolean isContinueOnError() {
        return Boolean.TRUE.equals(getArgument("continueOnError"));
    }
}
