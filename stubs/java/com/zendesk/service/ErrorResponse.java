// Stand-in for the Zendesk Support SDK, which is not served here: the error handed to
// ZendeskCallback.onError. An HTTP-style error carries a status code; any other error has status 0.
package com.zendesk.service;

public class ErrorResponse {
    private final int status;
    private final String reason;
    private final String responseBody;

    public ErrorResponse(int status, String reason, String responseBody) {
        this.status = status;
        this.reason = reason;
        this.responseBody = responseBody;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public boolean isHTTPError() {
        return status > 0;
    }
}
