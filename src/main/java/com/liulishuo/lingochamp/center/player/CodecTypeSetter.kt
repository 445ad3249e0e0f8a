package com.liulishuo.lingochamp.center.player

import com.liulishuo.lingoplayer.LingoPlayerConfig
import com.liulishuo.lingoplayer.LingoPlayerConfig.CodecType

internal object CodecTypeSetter: (Int) -> Unit {

    override fun invoke(codecIndex: Int) {
        // Maps the stored ordinal back to a codec type; unknown values use Default.
        val codecType = when {
            codecIndex == CodecType.Hardware.ordinal -> CodecType.Hardware
            codecIndex == CodecType.SoftWare.ordinal -> CodecType.SoftWare
            else -> CodecType.Default
        }

        LingoPlayerConfig.setCodecType(codecType)
        // The fallback is always SoftWare, even when SoftWare is already the primary codec type.
        LingoPlayerConfig.setFallbackCodecType(CodecType.SoftWare)
    }
}
