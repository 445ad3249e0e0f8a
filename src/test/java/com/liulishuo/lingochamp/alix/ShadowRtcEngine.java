package com.liulishuo.lingochamp.alix;

import android.content.Context;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Agora's voice engine needs its native library, which the test host lacks: create fails with the
 * exception the SDK declares, as it does on a device where the engine can't start.
 */
@Implements(RtcEngine.class)
public class ShadowRtcEngine {
    @Implementation
    protected static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        throw new Exception("Agora native engine is not available on this host");
    }

    @Implementation
    protected static void destroy() {
    }
}
