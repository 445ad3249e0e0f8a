/*
 * Extends the library country picker so that, once constructed, it preselects a country and styles
 * the selected-country label with body_2_medium.
 */
package com.hbb20

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import app.build.AppContextHolder
import lib.core.theme.R
import com.liulishuo.engzo.language.LCLanguage

class LCCountryCodePicker @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : CountryCodePicker(context, set, defStyleAttr) {
    init {
        selectDefaultCountry()

        // The Context-free setTextAppearance exists only from API 23 (M), so older versions pass
        // the Context held by AppContextHolder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView_selectedCountry.setTextAppearance(R.style.body_2_medium)
        } else {
            textView_selectedCountry.setTextAppearance(AppContextHolder.getContext(), R.style.body_2_medium)
        }
    }

    // Prefer the country of the app language, fall back to the configured default code
    private fun selectDefaultCountry() {
        defaultCCPCountry = CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, languageToApply, LCLanguage.locale.country)
        if (defaultCCPCountry == null) {
            // Runs only when the locale's country code finds no match in the library master list.
            defaultCCPCountry = CCPCountry.getCountryForCode(context, languageToApply, preferredCountries, defaultCountryCode)
        }
        setSelectedCountry(defaultCCPCountry)
    }
}
