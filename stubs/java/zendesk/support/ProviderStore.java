// Stand-in for the Zendesk Support SDK, which is not served here: the set of providers that Support
// hands out.
package zendesk.support;

public class ProviderStore {
    private final RequestProvider requestProvider;
    private final UploadProvider uploadProvider;
    private final HelpCenterProvider helpCenterProvider;

    ProviderStore(RequestProvider requestProvider, UploadProvider uploadProvider,
                  HelpCenterProvider helpCenterProvider) {
        this.requestProvider = requestProvider;
        this.uploadProvider = uploadProvider;
        this.helpCenterProvider = helpCenterProvider;
    }

    public RequestProvider requestProvider() {
        return requestProvider;
    }

    public UploadProvider uploadProvider() {
        return uploadProvider;
    }

    public HelpCenterProvider helpCenterProvider() {
        return helpCenterProvider;
    }
}
