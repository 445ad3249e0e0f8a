// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), a device-side voice engine whose native library
// can't load here: the constants the app passes to the engine.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int AUDIO_PROFILE_DEFAULT = 0;
}
