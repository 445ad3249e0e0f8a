/*
 * Reads app-wide settings: the auto-gain mode from the shared preferences file "defaultstore", and
 * the API base URL, which comes from RemoteStore when ConfigSwitch is enabled and from LingoUrls
 * otherwise. Two enums map their constants to and from the ints kept in preferences, sending any
 * unknown int to None or Auto.
 */
package com.liulishuo.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.base.R;
import app.build.AppContextHolder;
import app.sdk.base.core.ConfigSwitch;
import app.sdk.base.store.RemoteStore;
import com.liulishuo.lingoconstant.url.LingoUrls;

/**
 * 用于设置App的配置
 */
public class LCConfig {

    public enum AutoGainType {

        None, // 没有自动增益
        Normal, // 普通的自动增益工具
        Strong; // 高强度的自动增益工具

        /**
         * Stored codes are None=0, Normal=1, Strong=2; from reverses this, so from(7) or from(-1)
         * yields None rather than throwing.
         */
        public int toInt() {
            if (Normal.equals(this)) {
                return 1;
            } else {
                if (Strong.equals(this)) {
                    return 2;
                } else {
                    return 0;
                }
            }
        }

        public static AutoGainType from(int value) {
            if (value == 1) {
                return Normal;
            } else if (value == 2) {
                return Strong;
            } else {
                return None;
            }
        }

        /**
         * Picks a localized label from string resources; None maps to the close label, matching
         * its meaning of no gain.
         */
        public String getName(Context context) {
            if (Normal.equals(this)) {
                return context.getString(R.string.agc_mode_normal);
            } else if (Strong.equals(this)) {
                return context.getString(R.string.agc_mode_power);
            } else {
                return context.getString(R.string.agc_mode_close);
            }
        }

        public String getDesc(Context context) {
            if (Normal.equals(this)) {
                return context.getString(R.string.agc_mode_normal_desc);
            } else if (Strong.equals(this)) {
                return context.getString(R.string.agc_mode_power_desc);
            } else {
                return context.getString(R.string.agc_mode_close_desc);
            }
        }
    }

    public enum PlayerType {
        Auto, MediaPlayer, ExoPlayer;

        /**
         * Codes are Auto=0, MediaPlayer=1, ExoPlayer=2; from maps any other int to Auto.
         */
        public int toInt() {
            if (MediaPlayer.equals(this)) {
                return 1;
            } else if (ExoPlayer.equals(this)) {
                return 2;
            } else {
                return 0;
            }
        }

        public static PlayerType from(int value) {
            if (value == 1) {
                return MediaPlayer;
            } else if (value == 2) {
                return ExoPlayer;
            } else {
                return Auto;
            }
        }
    }

    public static AutoGainType getAutoGainType() {
        // Defaults to None's code 0 when the key is absent, so a fresh preferences file reports no
        // auto gain.
        AutoGainType type = AutoGainType.from(getPreferences().getInt("autoGainType", AutoGainType
                .None.toInt()));
        return type;
    }

    public static SharedPreferences getPreferences() {
        // Combines MODE_MULTI_PROCESS with MODE_PRIVATE so the file is rechecked for writes made
        // by other processes of the app.
        return AppContextHolder.getContext().getSharedPreferences("defaultstore", Context
                .MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    public static String getApiV1Url() {
        // Appends "v1/" directly, so the base URL returned by getUrl must end with a slash for the
        // result to be a valid path.
        return getUrl() + "v1/";
    }

    public static String getUrl() {
        if (ConfigSwitch.isEnabled()) {
            // The LingoUrls value also serves as the default when the remote key is missing.
            return RemoteStore.INSTANCE.getString("apk.string.api_base_url", LingoUrls
                    .getUrl());
        }
        return LingoUrls.getUrl();
    }
}
