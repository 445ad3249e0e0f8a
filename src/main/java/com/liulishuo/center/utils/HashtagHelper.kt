/*
 * Makes sure a share hashtag starts with '#', falling back to a default string resource when it is
 * null or empty; for language codes en, ko and ja a Twitter-specific default replaces the general
 * one.
 */
package com.liulishuo.center.utils

import app.build.AppContextHolder
import com.liulishuo.center.R
import com.liulishuo.engzo.language.LCLanguage

class HashtagHelper {

    companion object {

        fun ensureHashtag(hashtag: String?): String {
            return if (hashtag.isNullOrEmpty()) {
                AppContextHolder.getString(R.string.share_hashtag_lingochamp)
            } else {
                // A leading '#' is kept as is, so 'abc' becomes '#abc' but '#abc' is not doubled.
                if (hashtag.startsWith("#")) {
                    hashtag
                } else {
                    "#$hashtag"
                }
            }
        }

        fun ensureTwitterHashtag(hashtag: String?): String {
            return if (LCLanguage.languageCode in listOf("en", "ko", "ja")) {
                if (hashtag.isNullOrEmpty()) {
                    AppContextHolder.getString(R.string.share_hashtag_lingochamp_twitter)
                } else {
                    if (hashtag.startsWith("#")) {
                        hashtag
                    } else {
                        "#$hashtag"
                    }
                }
            } else {
                ensureHashtag(hashtag)
            }
        }

    }

}
