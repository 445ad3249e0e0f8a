// Stand-in for the Zendesk Support SDK, which is not served here: the Support singleton. After init
// it hands out the request, upload and help-centre providers, which keep their data in memory
// for the life of the process and deliver every callback on the main thread.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile ProviderStore providerStore;
    private volatile Locale helpCenterLocale;
    private Zendesk zendesk;
    private final Map<String, Long> userIds = new HashMap<>();

    public synchronized void init(Zendesk zendesk) {
        this.zendesk = zendesk;
        if (providerStore == null) {
            UploadProvider uploadProvider = new UploadProvider();
            providerStore = new ProviderStore(new RequestProvider(uploadProvider), uploadProvider,
                    new HelpCenterProvider());
        }
    }

    public void setHelpCenterLocaleOverride(Locale locale) {
        helpCenterLocale = locale;
    }

    /** Null until init has run. */
    public ProviderStore provider() {
        return providerStore;
    }

    /** Help-centre locale as Zendesk writes it, for example "en-us". */
    String localeTag() {
        Locale locale = helpCenterLocale != null ? helpCenterLocale : Locale.getDefault();
        return locale.toLanguageTag().toLowerCase(Locale.ROOT);
    }

    String baseUrl() {
        String url = zendesk != null ? zendesk.getZendeskUrl() : null;
        return url != null ? url : "";
    }

    /** The current identity's user, or null when no identity is set. */
    synchronized User currentUser() {
        Identity identity = zendesk != null ? zendesk.getIdentity() : null;
        if (identity == null) {
            return null;
        }
        String name = identity instanceof AnonymousIdentity ? ((AnonymousIdentity) identity).getName() : null;
        if (name == null) {
            name = "";
        }
        Long id = userIds.get(name);
        if (id == null) {
            id = (long) (userIds.size() + 1);
            userIds.put(name, id);
        }
        return new User(id, name, false);
    }

    static <T> void success(final ZendeskCallback<T> callback, final T value) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(value));
        }
    }

    static void failure(ZendeskCallback<?> callback, int status, String reason) {
        if (callback != null) {
            final ErrorResponse error = new ErrorResponse(status, reason, "{\"error\":\"" + reason + "\"}");
            MAIN.post(() -> callback.onError(error));
        }
    }
}
