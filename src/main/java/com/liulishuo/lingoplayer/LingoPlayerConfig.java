package com.liulishuo.lingoplayer;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Part of the LingoPlayer stand-in (the maker's ExoPlayer wrapper, written from its callers on
 * ExoPlayer 2.14.2): process-wide settings read when a player is built. The HTTP client provider
 * supplies the OkHttpClient that loads http(s) media; the codec type picks hardware or software
 * decoders, and the fallback type lets a failed decoder fall back to the other kind.
 */
public final class LingoPlayerConfig {

    public interface HttpClientProvider {
        OkHttpClient build();
    }

    public enum CodecType {
        Default, Hardware, SoftWare
    }

    private static HttpClientProvider httpClientProvider;
    private static OkHttpClient httpClient;
    private static CodecType codecType = CodecType.Default;
    private static CodecType fallbackCodecType;

    private LingoPlayerConfig() {
    }

    public static synchronized void init(HttpClientProvider provider) {
        httpClientProvider = provider;
        httpClient = null;
    }

    public static void setCodecType(CodecType type) {
        codecType = type == null ? CodecType.Default : type;
    }

    public static void setFallbackCodecType(CodecType type) {
        fallbackCodecType = type;
    }

    static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = httpClientProvider != null ? httpClientProvider.build() : new OkHttpClient();
        }
        return httpClient;
    }

    static boolean decoderFallbackEnabled() {
        return fallbackCodecType != null && fallbackCodecType != codecType;
    }

    /** Orders the decoders by the codec type; with a fallback type the others stay after them. */
    static MediaCodecSelector codecSelector() {
        final CodecType type = codecType;
        final boolean keepOthers = decoderFallbackEnabled() || type == CodecType.Default;
        return (mimeType, requiresSecureDecoder, requiresTunnelingDecoder) -> {
            List<MediaCodecInfo> all = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            if (type == CodecType.Default) {
                return all;
            }
            List<MediaCodecInfo> preferred = new ArrayList<>();
            List<MediaCodecInfo> others = new ArrayList<>();
            for (MediaCodecInfo info : all) {
                boolean hardware = info.hardwareAccelerated && !info.softwareOnly;
                if (hardware == (type == CodecType.Hardware)) {
                    preferred.add(info);
                } else {
                    others.add(info);
                }
            }
            if (keepOthers || preferred.isEmpty()) {
                preferred.addAll(others);
            }
            return preferred;
        };
    }
}
