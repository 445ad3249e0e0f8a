/*
 * Request built from an Operation and transaction flag that are already known, rather than from an
 * argument map. Replies go directly to the Flutter result given at construction.
 */
package app.channel;

import database.Operation;

import io.flutter.plugin.common.MethodChannel;

public class WrappedMethodCall extends MethodCallBase {
    private final MethodChannel.Result result;
    private final Operation operation;
    private final Boolean inTransaction;

    public WrappedMethodCall(MethodChannel.Result result, Operation operation, Boolean inTransaction) {
        this.result = result;
        this.operation = operation;
        this.inTransaction = inTransaction;
    }

    @Override
    public <T> T getArgument(String key) {
        // Returns null for every key, so the inherited isNoResult and isContinueOnError are always
        // false here.
        return null;
    }

    @Override
    public void success(Object result) {
        this.result.success(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.result.error(errorCode, errorMessage, errorDetails);
    }

    /**
     * Replaces the argument-based lookup with the constructor value, which may be null.
     */
    @Override
    public Boolean inTransaction() {
        return inTransaction;
    }

    @Override
    public Operation getOperation() {
        return operation;
    }
}
