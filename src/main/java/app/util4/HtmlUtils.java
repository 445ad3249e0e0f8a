/*
 * Parses HTML text into a Spanned with the Html API that matches the running Android version.
 */
package app.util4;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class HtmlUtils {
    public static Spanned fromHtml(String text) {
        // A null or empty string gives null, not an empty Spanned.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the flag-taking overload is used; 0 is the legacy parsing mode.
            return Html.fromHtml(text, 0);
        }

        return Html.fromHtml(text);
    }
}
