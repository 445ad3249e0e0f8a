/*
 * Turns a call's Operation into a map with "sql" and "arguments" entries.
 */
package app.channel;

import java.util.HashMap;
import java.util.Map;

import database.Operation;

public class MethodCallMapper {
    public static Map<String, Object> toMap(MethodCallSource methodCall) {
        Operation operation = methodCall.getOperation();

        Map<String, Object> paramsMap = null;

        // A null operation gives a null map, not an empty one, so callers must check for null.
        if (operation != null) {
            paramsMap = new HashMap<>();

            paramsMap.put("sql", operation.getSql());
            paramsMap.put("arguments", operation.getArguments());
        }

        return paramsMap;
    }
}
