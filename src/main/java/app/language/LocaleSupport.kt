/*
 * Adds a Locale extension that maps the locale to the SDK's supported-language value through
 * fromLocale.
 */
package app.language

import com.liulishuo.engzo.language.LCLanguage
import java.util.Locale

fun Locale.toSupportLanguage(): LCLanguage.SupportLanguage {
    return LCLanguage.SupportLanguage.fromLocale(this)
}
