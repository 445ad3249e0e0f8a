package app.media;

import android.net.Uri;
import android.util.Base64;

import java.util.Arrays;
import java.util.List;

public class MediaUris {
    public static Uri assetUri(String assetName) {
        return Uri.parse(String.format("asset:///%s", assetName));
    }

    /**
     * Concat URIs are rejected. The source is percent-encoded so its own query stays inside url,
     * e.g. a?b becomes url=a%3Fb.
     */
    public static Uri clippingUri(String uri, long startMs, long endMs) {
        if (!uri.startsWith("lls://concat")) {
            return Uri.parse(String.format("lls://clipping/%d/%d?url=%s", Long.valueOf(startMs), Long.valueOf(endMs), Uri.encode(uri)));
        }
        throw new IllegalArgumentException("not support clipping concat uri");
    }

    /**
     * Items are comma-joined, then encoded as one value: [a, b] gives urls=a%2Cb. Items must not
     * contain commas, and an empty list gives an empty urls.
     */
    public static Uri concatUri(List<String> uriList) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < uriList.size(); i++) {
            if (i > 0) {
                all.append(",");
            }
            all.append(uriList.get(i));
        }
        return Uri.parse(String.format("lls://concat?urls=%s", Uri.encode(all.toString())));
    }

    public static Uri mergeUri(List<String> uriList) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < uriList.size(); i++) {
            if (i > 0) {
                all.append(",");
            }
            all.append(uriList.get(i));
        }
        return Uri.parse(String.format("lls://merge?urls=%s", Uri.encode(all.toString())));
    }

    public static Uri mergeUris(String... uris) {
        return mergeUri(Arrays.asList(uris));
    }

    public static Uri subtitleUri(byte[] subtitleBytes) {
        return Uri.parse(String.format("lls://subtitle?uri=%s", Uri.encode(String.format("lls://bytes?data=%s", Base64.encodeToString(subtitleBytes, 8)))));
    }
}
