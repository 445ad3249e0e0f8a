// Stand-in for the Zendesk Support SDK, which is not served here: the result callback of every
// provider call. The stand-in delivers it on the main thread.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
