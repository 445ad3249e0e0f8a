/*
 * Wraps an argument map as a method call whose reply is stored instead of sent, so a batch can
 * build one reply map per call. ResultAdapter routes success and error into the ResultCollector
 * returned by getResultSink, which only keeps the values. After the call has run, errorResponse
 * and successResponse turn them into maps, the add methods append those maps to a caller's list,
 * and replyError forwards the stored error to a Flutter channel result. Building a response before
 * the call has replied gives null values.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapMethodCall extends ResultAdapter {
    final Map<String, Object> arguments;
    final ResultCollector result = new ResultCollector();
    final boolean noResult;

    public MapMethodCall(Map<String, Object> arguments, boolean noResult) {
        this.arguments = arguments;
        this.noResult = noResult;
    }

    @Override
    public <T> T getArgument(String key) {
        // The cast is unchecked, so a value of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) arguments.get(key);
    }

    @Override
    public boolean isNoResult() {
        // Overrides the base class, which reads the "noResult" argument; here only the constructor
        // flag counts.
        return noResult;
    }

    @Override
    public ResultSink getResultSink() {
        return result;
    }

    public String getMethod() {
        // Returns null when the map has no "method" entry.
        return (String) arguments.get("method");
    }

    /**
     * For example, after error("E1", "bad", null) this gives {"error": {"code": "E1", "message":
     * "bad", "data": null}}.
     */
    public Map<String, Object> errorResponse() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> error = new HashMap<>();
        error.put("code", result.errorCode);
        error.put("message", result.errorMessage);
        error.put("data", result.errorDetails);
        map.put("error", error);
        return map;
    }

    public Map<String, Object> successResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result.success);
        return map;
    }

    public void replyError(MethodChannel.Result result) {
        ResultCollector collector = this.result;
        result.error(collector.errorCode, collector.errorMessage, collector.errorDetails);
    }

    public void addErrorResponse(List<Map<String, Object>> resultMaps) {
        // Calls flagged noResult add nothing, so the list holds only replies the caller asked for.
        if (!isNoResult()) {
            resultMaps.add(errorResponse());
        }
    }

    public void addSuccessResponse(List<Map<String, Object>> resultMaps) {
        if (!isNoResult()) {
            resultMaps.add(successResponse());
        }
    }

    /**
     * Inner class that keeps only the latest reply: a second success or error overwrites the
     * earlier values rather than adding to them.
     */
    public class ResultCollector implements ResultSink {
        Object success;

        String errorCode;
        String errorMessage;
        Object errorDetails;

        @Override
        public void success(Object result) {
            success = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }
    }
}
