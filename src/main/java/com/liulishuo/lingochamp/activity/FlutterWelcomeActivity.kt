/*
 * Hosts the Flutter welcome screen and connects its third-party login requests to the native
 * Google and Facebook SDKs. configureEngine builds a method channel and a ThirdPartLoginBridge.
 * When Dart calls thirdPartyLogin, the bridge keeps the reply handle and the activity starts the
 * SDK flow. The SDK answer arrives through onActivityResult or the Facebook callback, then goes
 * back through loginSuccess or loginFailed, which reply once and clear the handle. onCreate
 * registers the activity with AppPlugin through a weak reference so initApp and setDebugMode reach
 * Dart as webGoBack and alixTrialGoNext calls, and onDestroy unregisters it.
 */
package com.liulishuo.lingochamp.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.laix.lingochamp.R
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.channel.FlutterBridgetError
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.lingochamp.AppPlugin
import com.liulishuo.lingochamp.model.ThirdPartyLoginRequestModel
import com.liulishuo.sdk.config.LCAppConfig
import app.build.AppContextHolder
import toast.ToastHelper
import errors.SignInErrors
import logging.Logger2
import plugin.PluginRegistry
import java.lang.ref.WeakReference
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel as FlutterMethodChannel

/**
 * Flutter Welcome Activity
 */
class FlutterWelcomeActivity : BaseFlutterActivity() {

    override val channelName: String
        get() = INITIAL_ROUTE

    /**
     * A null context starts nothing; NEW_TASK is added only for an Application context, because
     * Android needs that flag to start an activity from outside an activity.
     */
    companion object Launcher {
        fun startWithRoute(context: Context?, pageRoute: String) {
            if (context != null) {
                val intent = Intent(context, FlutterWelcomeActivity::class.java)
                intent.putExtra("BUNDLE_PAGE_ROUTE", pageRoute)
                if (context is Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        /**
         * NEW_TASK plus CLEAR_TASK makes the welcome screen replace the whole existing task stack;
         * the route passes appleLoginEnable=false as a query parameter.
         */
        fun startWelcome(context: Context) {
            val intent = Intent(context, FlutterWelcomeActivity::class.java)
            intent.putExtra("BUNDLE_PAGE_ROUTE", "/welcome?appleLoginEnable=false")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /**
         * Request code that onActivityResult uses to pick out the Google sign-in result from other
         * results.
         */
        private const val RC_SIGN_IN = 9001
    }

    /**
     * Stays null until configureEngine runs, so the forwarding methods and SDK callbacks that use
     * ?. do nothing before then.
     */
    private var loginBridge: ThirdPartLoginBridge? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var callbackManager: CallbackManager? = null
    /**
     * channelName returns this value.
     */
    private var INITIAL_ROUTE = "welcome"

    data class ThirdPartLoginRequestModel(val type: String)

    /**
     * Holds at most one pending Dart reply; a newer thirdPartyLogin call overwrites the handle
     * stored by an earlier one.
     */
    inner class ThirdPartLoginBridge(channel: FlutterMethodChannel) : FlutterChannelBridge(channel) {
        private var pendingResult: FlutterMethodChannel.Result? = null

        @FlutterFunction(name = "thirdPartyLogin")
        fun doThirdPartLogin(result: FlutterMethodChannel.Result, request: ThirdPartLoginRequestModel) {
            // Stored before the SDK flow starts, because Google and Facebook answer asynchronously
            // and loginSuccess or loginFailed must find this handle later.
            this.pendingResult = result
            when (request.type) {
                "GOOGLE" -> {
                    launchGoogleSignIn()
                }

                "FACEBOOK" -> {
                    logInWithFacebook()
                }

                "KAKAO" -> {
                    // KAKAO and LINE reply at once with an empty client id, an empty token and
                    // false, and no native SDK is launched.
                    result.success(ThirdPartyLoginRequestModel(request.type, "", "", false))
                }

                "LINE" -> {
                    result.success(ThirdPartyLoginRequestModel(request.type, "", "", false))
                }

                else -> {
                    // An unknown type clears the handle so no later SDK callback replies to this
                    // call, then returns THIRD_PART_LOGIN_ERROR with the type in the message.
                    this.pendingResult = null
                    result.error(FlutterBridgetError.THIRD_PART_LOGIN_ERROR.errorCode, "third part login not support: ${request.type}", "")
                }
            }
        }

        /**
         * One-way call to Dart's webGoBack; every reply callback is empty, so the outcome is
         * ignored.
         */
        fun alixWebGoBackWhenUnfinish() {
            methodChannel.invokeMethod("webGoBack", null, object : FlutterMethodChannel.Result {
                override fun success(o: Any?) {
                }


                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                }

                override fun notImplemented() {}
            })

        }

        /**
         * Sends isTrial as the argument to alixTrialGoNext; the reply is ignored like webGoBack's.
         */
        fun trialAlixGoNext(isTrial: Boolean) {
            methodChannel.invokeMethod("alixTrialGoNext", isTrial, object : FlutterMethodChannel.Result {
                override fun success(o: Any?) {
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                }

                override fun notImplemented() {}

            })
        }

        /**
         * A null errorCode (from the Facebook callbacks) falls back to THIRD_PART_LOGIN_ERROR;
         * clearing the handle means a second failure or success call finds null and replies
         * nothing.
         */
        fun loginFailed(errorCode: String?, errorMessage: String?) {
            pendingResult?.error(errorCode
                    ?: FlutterBridgetError.THIRD_PART_LOGIN_ERROR.errorCode, "third part login failed: $errorMessage", "")
            pendingResult = null
        }

        /**
         * Replies with the model and clears the handle, so each Dart request gets at most one
         * answer.
         */
        fun loginSuccess(requestModel: ThirdPartyLoginRequestModel) {
            pendingResult?.success(requestModel)
            pendingResult = null
        }

        /**
         * Replies with the trial guest lesson URL from LCAppConfig, wrapped in a single-string
         * model.
         */
        @FlutterFunction(name = "getAlixTrialGuestLesson")
        fun getAlixGuestTrialUrl(result: FlutterMethodChannel.Result) {
            result.success(SingleStringFlutterBridgeModel(LCAppConfig.WebUrls.trialGuestLessonUrl()))
        }
    }

    /**
     * The channel is bound to this engine's messenger under com.lingochamp/third_part_login, and
     * the bridge is set as its handler so incoming Dart calls go to it.
     */
    override fun configureEngine(engine: FlutterEngine) {
        super.configureEngine(engine)
        val methodChannel = FlutterMethodChannel(engine.dartExecutor.binaryMessenger, "com.lingochamp/third_part_login")
        loginBridge = ThirdPartLoginBridge(methodChannel)

        methodChannel.setMethodCallHandler(loginBridge)
    }

    /**
     * Reached from AppPlugin.initApp while this activity is registered.
     */
    fun goBackWhenUnfinished() {
        loginBridge?.alixWebGoBackWhenUnfinish()
    }

    fun trialGoNext(isTrial: Boolean) {
        loginBridge?.trialAlixGoNext(isTrial)
    }

    /**
     * The Google result is handled and the method returns early; every other request code goes to
     * the Facebook CallbackManager, which is how LoginManager's registered callback gets called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
            return
        }
        callbackManager?.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs registration, Facebook callback setup and Google client setup here, so both login flows
     * depend on onCreate having run before Dart asks for a login.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (PluginRegistry.getApp() as AppPlugin).setActivity(WeakReference(this))
        replaceFlutterFragment()
        registerFacebookCallback()
        initGoogleSignIn()
    }

    /**
     * releaseActivity clears AppPlugin's reference only if it still points to this instance, so a
     * newer welcome activity stays registered.
     */
    override fun onDestroy() {
        (PluginRegistry.getApp() as AppPlugin).releaseActivity(this)
        super.onDestroy()
    }

    /**
     * getResult throws ApiException on failure, which lands in the catch block. On success the
     * Google server client id is sent along with the account's ID token.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            Logger2.info(this, "google signin success ${account?.email}")
            val clientId = AppContextHolder.getString(R.string.google_server_client_id)
            deliverLoginResult("GOOGLE", clientId, account?.idToken!!)
        } catch (e: ApiException) {
            Logger2.error(this@FlutterWelcomeActivity, "signInResult:failed code=${e.statusCode} message=${e.message}")
            var errorMsg = SignInErrors.describe(e.statusCode)
            // Status 12501 replaces the described error with the cancel tip naming Google; in
            // every failure case the status code becomes the error code sent to Dart.
            if (e.statusCode == 12501) {
                errorMsg = AppContextHolder.getFormattedString(R.string.login_cancel_tips, "Google")
            }
            ToastHelper.show(AppContextHolder.getContext(), errorMsg)
            loginBridge?.loginFailed(e.statusCode.toString(), "google login failed: $errorMsg")
        }
    }

    /**
     * onError and onCancel pass a null code, so loginFailed uses the default error code; onSuccess
     * sends the Facebook app id with the access token.
     */
    private fun registerFacebookCallback() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onError(exception: FacebookException) {
                Logger2.error(this, "Login Error: ${exception.message}");
                ToastHelper.show(AppContextHolder.getContext(), exception.message);
                loginBridge?.loginFailed(null, exception.message);
            }

            override fun onSuccess(loginResult: LoginResult) {
                Logger2.info(this, "Login success ${loginResult.accessToken}");
                val clientId = AppContextHolder.getString(R.string.facebook_app_id)
                deliverLoginResult("FACEBOOK", clientId, loginResult.accessToken.token);
            }

            override fun onCancel() {
                Logger2.debug(this, "Login Cancel");
                loginBridge?.loginFailed(null, "facebook login failed: user cancel");
                ToastHelper.show(AppContextHolder.getContext(), AppContextHolder.getFormattedString(R.string.login_cancel_tips, "Facebook"))
            }
        })
    }

    /**
     * Asks for email and an ID token for the same server client id that handleGoogleSignInResult
     * later sends to Dart.
     */
    private fun initGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(AppContextHolder.getString(R.string.google_server_client_id))
                .build()
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(mContext, gso)
    }

    private fun logInWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    /**
     * The result comes back in onActivityResult under RC_SIGN_IN.
     */
    private fun launchGoogleSignIn() {
        val signInIntent = googleSignInClient?.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Every native success uses false as the last model field.
     */
    private fun deliverLoginResult(type: String, clientId: String, token: String) {
        loginBridge?.loginSuccess(ThirdPartyLoginRequestModel(type, clientId, token, false))
    }
}
