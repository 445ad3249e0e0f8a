// Stand-in for the Zendesk Support SDK, which is not served here: the token of an uploaded attachment,
// which a CreateRequest then names.
package zendesk.support;

public class UploadResponse {
    private final String token;

    UploadResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
