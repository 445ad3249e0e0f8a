package app.util4;

import app.account.UserScopedPrefs;

/**
 * This class provide access to user scoped prefs
 */
public class DarwinUserConfig extends UserScopedPrefs {

    /**
     * Created eagerly. The constructor stays public, so other instances can exist.
     */
    private static DarwinUserConfig INSTANCE = new DarwinUserConfig();

    public DarwinUserConfig() {
        // Every instance uses this same prefs name.
        super("dw.darwin.user");
    }

    public static DarwinUserConfig getInstance() {
        return INSTANCE;
    }
}
