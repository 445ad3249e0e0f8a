// Stand-in for OkDownload (com.liulishuo.okdownload), the maker's own download library, which is not
// taken from the registry. The app only builds an instance; its downloads run through the
// FileDownloader stand-in, and StatusUtil reads their files.
package com.liulishuo.okdownload;

import android.content.Context;

public class OkDownload {
    private final Context context;

    private OkDownload(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public OkDownload build() {
            return new OkDownload(context);
        }
    }
}
