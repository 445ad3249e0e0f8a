/*
 * Tracks the device's system locale in process-wide mutable state and maps it to one of the
 * supported languages. refreshLanguage reads the system locale, sets the English and Chinese
 * flags, and derives supportLanguage and languageCode from it. It runs on reload and on each
 * locale-changed broadcast once registerLocaleListener has been called. Before the first refresh
 * the values stay at US English with both flags false.
 */
package com.liulishuo.engzo.language

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Build
import app.language.toSupportLanguage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.Locale

class LCLanguage {

    enum class SupportLanguage(val displayName: String) {
        es("es"),
        ja("ja"),
        ko("ko"),
        pt("pt"),
        en("en"),
        zh("zh"),
        zh_cn("zh-cn"),
        vi("vi"),
        id("id"),
        th("th"),
        fr("fr"),
        de("de");

        companion object {
            fun fromLocale(locale: Locale): SupportLanguage {
                val language = locale.language
                // Java reports Indonesian with the legacy code "in", so it is mapped to id by
                // hand.
                if (language == "in") {
                    return id
                }
                val script = locale.script
                if (language == Locale.CHINESE.language) {
                    // without a script, the country decides between simplified and traditional
                    return if (script.isNullOrEmpty()) {
                        // With no script, the country decides: zh-CN, zh-MY and zh-SG give zh_cn,
                        // while zh-TW or zh-HK give zh.
                        if (locale.country.lowercase(Locale.ROOT) in listOf("cn", "my", "sg")) zh_cn else zh
                    } else {
                        // With a script, only Hant gives zh; zh-Hans-TW, for example, gives zh_cn.
                        if (script.lowercase(Locale.ROOT) == "hant") zh else zh_cn
                    }
                }
                // Unmatched languages such as "it" fall back to en, and zh_cn is never matched
                // here because its "zh-cn" name is not a bare language code.
                return SupportLanguage.values().find { it.displayName == language } ?: en
            }

            fun fromLanguageCode(languageCode: String?): SupportLanguage {
                if (languageCode == "in") {
                    return id
                }
                // Matching is exact and case-sensitive, so "zh-cn" gives zh_cn, while "ZH" or null
                // gives en.
                return SupportLanguage.values().find { it.displayName == languageCode } ?: en
            }
        }
    }

    interface LocaleListener {
        fun onLanguageChanged(newLocale: String)
    }

    companion object {

        private val defaultLocale = Locale.US

        var languageCode = "en"
        var locale = defaultLocale
        var supportLanguage: SupportLanguage = SupportLanguage.en

        var isEnglish = false
        var isChinese = false

        private fun refreshLanguage() {
            val locale = getSystemLocale()
            isEnglish = (Locale.ENGLISH.language == locale.language)
            isChinese = (Locale.CHINESE.language == locale.language)
            this.locale = locale
            supportLanguage = locale.toSupportLanguage()
            this.languageCode = supportLanguage.displayName
        }

        @JvmStatic
        fun getSystemLocale(): Locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Resources.getSystem().configuration.locales[0] else Resources.getSystem().configuration.locale

        fun reload() {
            refreshLanguage()
        }

        val isSupported: Boolean
            get() = locale.language in SupportLanguage.values().map { it.displayName }

        fun registerLocaleListener(context: Context, listener: LocaleListener?) {
            IntentFilter().apply {
                addAction(Intent.ACTION_LOCALE_CHANGED)
            }.also { filter ->
                context.registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                        // Refreshing before the callback means the listener receives the newly
                        // derived language code.
                        refreshLanguage()
                        listener?.onLanguageChanged(languageCode)
                    }
                }, filter)
            }
        }
    }

}
