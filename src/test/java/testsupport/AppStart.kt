package testsupport

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.algorithm.speech.SpeechScorerProto.ScorerLocale.Kind
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.scorer.LCDeliteAssetIniter
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.activity.SplashActivity
import com.liulishuo.lingochamp.loginregister.model.CheckVerificationCodeRequestModel
import com.liulishuo.lingochamp.loginregister.model.LoginRequestModel
import com.liulishuo.lingochamp.loginregister.model.SetPasswordRequestModel
import com.liulishuo.lingochamp.loginregister.model.VerificationCodeRequestModel
import com.liulishuo.model.premium.VerifyRequestModel
import com.liulishuo.model.user.AccountType
import com.liulishuo.model.user.User
import com.liulishuo.premium.api.PremiumApi
import com.liulishuo.sdk.config.LCAppConfig
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.UUID
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumManager

/** Starts the app as its host does: the launcher activity, then each screen it goes on to. */
object AppStart {

    /** Launches the launcher activity and follows the screens it starts until one stays on top. */
    fun launch(name: String): Activity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
        var top: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var quietSince = System.currentTimeMillis()
        waitFor("a screen staying on top") {
            val next = app.nextStartedActivity
            if (next != null) {
                top = open(next)
                quietSince = System.currentTimeMillis()
            }
            next == null && top !is SplashActivity && System.currentTimeMillis() - quietSince > 1000
        }
        report(top, name)
        return top
    }

    /** Builds and sets up the activity [intent] names, as the system starts it. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Builds and sets up the next started activity of [cls], passing over others started before it; waits (as
     * [waitForValue]) up to [timeoutMs] for it to be started.
     */
    fun <T : Activity> next(cls: Class<T>, timeoutMs: Long = 10_000, step: Duration? = null): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String?>()
        val intent = waitForValue("${cls.simpleName} started", timeoutMs, step) {
            generateSequence { app.nextStartedActivity }.onEach { seen += it.component?.className }
                .firstOrNull { it.component?.className == cls.name }
        } ?: throw AssertionError("${cls.simpleName} not started, only $seen")
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The intents of the activities started since the last look, in the order they were started. */
    fun startedIntents(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    /** The class names of the activities started since the last look, in the order they were started. */
    fun startedActivities(): List<String> = startedIntents().map { it.component!!.className }

    /** The billing side reports a paid subscription and the app's verify call grants it to the signed-in user (test only). */
    fun subscribe() {
        val app = RuntimeEnvironment.getApplication()
        val token = "gp-" + UUID.randomUUID()
        val report = """{"purchaseToken":"$token","productId":"premium_month","packageName":"${app.packageName}"}"""
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("app.server.baseUrl") + "/billing/purchases")
            .post(RequestBody.create(MediaType.parse("application/json"), report)).build()).execute().close()
        PremiumApi.getApi().verifyReceipt(VerifyRequestModel(token, "premium_month", app.packageName, "")).blockingGet()
        PremiumManager.loadSummary()
        waitFor("premium-course interest") { PremiumInterestHelper.hasAnyPCInterest() }
    }

    /** The scorer's model installed as the app keeps it (the maker's model can't be had; the stand-in engine reads none). */
    fun installScorerModel() {
        val app = RuntimeEnvironment.getApplication()
        for (file in listOf(LCDeliteAssetIniter.resources.getValue(Kind.EN_US).file, File(app.filesDir, "ds3assets/bundled")))
            file.apply { parentFile!!.mkdirs() }.writeText("model")
    }

    /** Signs in to the server stand-in with a seed account and saves that user as the app does. */
    fun signIn(account: String = "learner@example.test", password: String = "learn-english-1"): User {
        awaitConfig()
        val body = Gson().toJson(LoginRequestModel(account, password))
        val request = Request.Builder().url(LCAppConfig.Host.ACCOUNT.url() + "api/v2/auth/initiate")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        val json = OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body()!!.string(), JsonObject::class.java) }
        val user = Gson().fromJson(json.getAsJsonObject("user"), User::class.java)
        val auth = json.getAsJsonObject("authenticationResult")
        val signedIn = User(
            accessToken = auth.get("accessToken").asString,
            expiresAtSec = auth.get("expiresAtSec").asString,
            refreshToken = auth.get("refreshToken").asString,
            login = user.login, nick = user.nick, avatar = user.avatar,
            userInfoModel = user.userInfoModel, id = user.id
        )
        UserHelper.setUser(signedIn)
        return signedIn
    }

    /**
     * Registers a new e-mail account on the server stand-in with the app's sign-up requests (a code, then a
     * password) and signs in with it: a test's own account, whose server data no other test has changed.
     */
    fun signUp(password: String = "learn-english-1"): User {
        awaitConfig()
        val email = "learner-" + UUID.randomUUID().toString().take(8) + "@example.test"
        val code = account("initiate", VerificationCodeRequestModel(email, AccountType.EMAIL))
        val verified = account("challenge", CheckVerificationCodeRequestModel(email,
            AppTestRunner.server.lastVerificationCode(email), code.get("session").asString))
        account("challenge", SetPasswordRequestModel(password, verified.get("session").asString))
        return signIn(email, password)
    }

    private fun account(step: String, model: Any): JsonObject {
        val request = Request.Builder().url(LCAppConfig.Host.ACCOUNT.url() + "api/v2/auth/" + step)
            .post(RequestBody.create(MediaType.parse("application/json"), Gson().toJson(model))).build()
        return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body()!!.string(), JsonObject::class.java) }
    }

    /** The app loads its config from the server in the background at start: wait until its hosts point there. */
    fun awaitConfig() {
        val base = System.getProperty("app.server.baseUrl")!!
        waitFor("the config from the server", 20_000) { LCAppConfig.Host.ACCOUNT.url().startsWith(base) }
    }

    /**
     * Runs the main looper (work of other threads posts to it) until [check] holds or [timeoutMs] pass; says
     * whether it held. With [step], each round moves the looper's clock on by [step] (the app's timers see the time pass).
     */
    fun waitFor(what: String, timeoutMs: Long = 10_000, step: Duration? = null, check: () -> Boolean): Boolean =
        waitForValue(what, timeoutMs, step) { check().takeIf { it } } != null

    /** As [waitFor], for the first value [get] gives that is not null; null if none came in time. */
    fun <T : Any> waitForValue(what: String, timeoutMs: Long = 10_000, step: Duration? = null, get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            get()?.let { return it }
            if (System.currentTimeMillis() >= deadline) break
            if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
        println("[wait] not within $timeoutMs ms: $what")
        return null
    }

    /** Prints the screen on top and the texts it shows, and saves it as target/start-NAME.png. */
    fun report(activity: Activity, name: String) {
        val decor = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(decor, texts)
        println("[start] on top: ${activity.javaClass.name}")
        texts.forEach { println("[start]   text: $it") }
        val width = decor.width.takeIf { it > 0 } ?: 720
        val height = decor.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screen saved: ${file.path}")
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
