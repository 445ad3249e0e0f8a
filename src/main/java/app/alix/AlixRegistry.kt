/*
 * Holds the single shared Alix configuration. The environment and tracker start from their
 * holders' current values, while the user session and host delegate stay null until configure and
 * registerAlixDelegate are called. All setters are private, so those two methods are the only way
 * to change the values, and each later call overwrites the earlier ones.
 */
package app.alix

import com.liulishuo.alix.AlixDelegate
import com.liulishuo.alix.AlixTracker
import com.liulishuo.alix.EnvConfig
import com.liulishuo.alix.UserSession

object AlixRegistry {
    var envConfig: EnvConfig = EnvConfig.holder.get()
        private set

    var userInfoDelegate: UserSession? = null
        private set

    var alixDelegate: AlixDelegate? = null
        private set

    var alixTracker: AlixTracker = AlixTracker.holder.get()
        private set

    fun configure(
        envConfig: EnvConfig,
        userInfoDelegate: UserSession,
        alixTracker: AlixTracker,
    ) {
        this.envConfig = envConfig
        this.userInfoDelegate = userInfoDelegate
        this.alixTracker = alixTracker
    }

    fun registerAlixDelegate(alixDelegate: AlixDelegate) {
        this.alixDelegate = alixDelegate
    }

    /** Callers reach the registry as AlixRegistry.instance. */
    val instance: AlixRegistry get() = this

    /** The web view's load callbacks are the host delegate's. */
    fun getWebCallback(): AlixDelegate? = alixDelegate
}
