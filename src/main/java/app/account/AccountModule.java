/*
 * Exposes one eagerly created UserScopedPrefs instance under the name "lc.account", and the
 * private constructor stops any other instance from being made.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

public final class AccountModule extends UserScopedPrefs {
    @NotNull
    public static final AccountModule instance;

    static {
        instance = new AccountModule();
    }

    private AccountModule() {
        super("lc.account");
    }
}
