/*
 * Binds to the auth service through GmsClient and hands back a typed interface to it. The
 * constructor builds the empty extras bundle that y returns. f reports whether the client settings
 * can be used: both an account name and auth scopes must be present. q turns the connected binder
 * into an interface using the descriptor that C returns, and D gives the action used to start the
 * service.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.internal.GmsClient;

import app.authapi.ApiOptions;
import app.authapi.AuthApi;
import app.client.ClientSettings;

public final class AuthServiceClient extends GmsClient {
    private final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, ClientSettings clientSettings, ApiOptions apiOptions, com.google.android.gms.common.api.d_2.a_2 connectedListener, com.google.android.gms.common.api.d_2.b_2 connectionFailedListener) {
        super(context, looper, 16, clientSettings, connectedListener, connectionFailedListener);
        // Only a null ApiOptions is accepted; any non-null value makes the constructor throw
        // NoSuchMethodError, so callers must pass null.
        if (apiOptions != null) {
            throw new NoSuchMethodError();
        } else {
            // Created empty here and nothing in this class adds to it, so y always returns this
            // same empty bundle.
            this.extras = new Bundle();
        }
    }

    /**
     * Returns true only when the settings have a non-empty account name and at least one scope
     * that applies to AuthApi.API; if either is missing it returns false.
     */
    @Override
    public final boolean f() {
        ClientSettings clientSettings = h0();
        if (TextUtils.isEmpty(clientSettings.getAccountName()) || clientSettings.getApplicableScopes(AuthApi.API).isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * A null binder gives null. An in-process object registered under the descriptor is returned
     * as it is, and any other binder is wrapped in AuthServiceProxy.
     */
    @Override // com.google.android.gms.common.internal.GmsClient
    protected final IInterface q(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if ((queryLocalInterface instanceof AuthServiceInterface)) {
            return (AuthServiceInterface) queryLocalInterface;
        }
        return new AuthServiceProxy(iBinder);
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    protected final Bundle y() {
        return this.extras;
    }

    /**
     * Must match the descriptor string queried in q, or local lookups will never find the
     * in-process interface.
     */
    @Override // com.google.android.gms.common.internal.GmsClient
    protected final String C() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    protected final String D() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int l() {
        return 12451000;
    }
}
