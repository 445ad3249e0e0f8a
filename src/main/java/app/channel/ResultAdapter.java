/*
 * Sends success and error to whatever sink a subclass returns from getResultSink. The subclass
 * therefore decides whether replies go straight out or are stored.
 */
package app.channel;

public abstract class ResultAdapter extends MethodCallBase {
    @Override
    public void success(Object result) {
        getResultSink().success(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        getResultSink().error(errorCode, errorMessage, errorDetails);
    }

    protected abstract ResultSink getResultSink();
}
