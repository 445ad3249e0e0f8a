/*
 * Receiver for a reply: either a success value, or an error code, message and details.
 */
package app.channel;

public interface ResultSink {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
