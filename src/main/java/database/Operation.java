package database;

import java.util.List;

/** One SQL statement with its positional arguments, as a channel call carries it. */
public class Operation {
    private final String sql;
    private final List<Object> arguments;

    public Operation(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getArguments() {
        return arguments;
    }
}
