/*
 * Starts the Facebook SDK's in-app purchase logging and picks the logger from the bundled billing
 * library version and a feature flag. enable sets the initialized flag and then calls logBilling,
 * so logBilling does nothing if it is called before enable. Each method returns early once
 * CrashShieldHandler marks this class as crashing, and reports throwables to it rather than
 * letting them escape.
 */
package app.reflect

import android.content.pm.PackageManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [IapLogger] starts in-app purchase logging.
 * [BillingLogger] is used when Play Billing Library 2+ is bundled and the feature is enabled,
 * otherwise [ThanosApiListener] is used.
 */
object IapLogger {
    /**
     * Only enable sets this, and logBilling checks it so that no logger starts before enable has
     * run.
     */
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun enable() {
        // Once CrashShieldHandler has marked this class as crashing, enabling does nothing and no logger
        // starts.
        if (CrashShieldHandler.isObjectCrashing(IapLogger::class.java)) {
            return
        }
        try {
            initialized.set(true)
            logBilling()
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, IapLogger::class.java)
        }
    }

    @JvmStatic
    fun logBilling() {
        if (CrashShieldHandler.isObjectCrashing(IapLogger::class.java)) {
            return
        }
        try {
            if (initialized.get()) {
                // Play Billing 2 or later together with the IapLoggingLib2 flag selects
                // InAppPurchaseAutoLogger; every other case falls back to
                // InAppPurchaseActivityLifecycleTracker.
                if (hasBillingLibrary() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    InAppPurchaseAutoLogger.startIapLogging(FacebookSdk.getApplicationContext())
                } else InAppPurchaseActivityLifecycleTracker.startIapLogging()
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, IapLogger::class.java)
        }
    }

    private fun hasBillingLibrary(): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            val context = FacebookSdk.getApplicationContext()
            val packageManager = context.packageManager
            val applicationInfo = packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Reads the billing version from the manifest meta-data and keeps only the part before
            // the first dot, so "3.0.1" gives 3 and passes, while "1.2" gives 1 and fails; missing
            // meta-data or a missing key gives false.
            return applicationInfo?.metaData?.getString("com.google.android.play.billingclient.version")?.let { version ->
                val majorVersion = version.split(".", limit = 3)[0].toInt()
                majorVersion >= 2
            } ?: false
        } catch (e: Exception) {
            // A first part that isn't a number throws NumberFormatException, so the check quietly
            // yields false.
            return false
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            return false
        }
    }
}
