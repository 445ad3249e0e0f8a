// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm), which is not served here: the result of an
// asynchronous call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
