/*
 * Carries the metrics of one scoring run and exposes them two ways: as a snake_case key map, which
 * asJson also builds on, and as a Parcelable. writeToParcel and the CREATOR's createFromParcel
 * must use the same field order for values to come back in the right fields.
 */
package com.liulishuo.deepscorer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

@Keep
data class ScorerMetrics(
    var success: Int,
    var engineVersion: String,
    var resourceVersion: String,
    var latencyMsec: Float,
    var rtf: Float,
    var audioLengthMsec: Float
) : Parcelable {

    @Throws(JSONException::class)
    fun asJson(): String {
        val json = JSONObject()
        asMap().forEach { (key, value) ->
            json.put(key, value)
        }
        return json.toString()
    }

    /**
     * Keys are snake_case rather than the property names, so JSON output uses names like
     * latency_msec.
     */
    fun asMap(): Map<String, Any> {
        return mapOf(
            "success" to success,
            "engine_version" to engineVersion,
            "resource_version" to resourceVersion,
            "latency_msec" to latencyMsec,
            "rtf" to rtf,
            "audio_length_msec" to audioLengthMsec
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel exactly; swapping two float writes
     * would silently swap those values on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // write the success flag first
        parcel.writeInt(success)
        // write other data
        parcel.writeString(engineVersion)
        parcel.writeString(resourceVersion)
        parcel.writeFloat(latencyMsec)
        parcel.writeFloat(rtf)
        parcel.writeFloat(audioLengthMsec)
    }

    companion object CREATOR : Parcelable.Creator<ScorerMetrics> {
        /**
         * The non-null assertions hold because writeToParcel writes two non-null version strings;
         * a parcel lacking them throws here.
         */
        override fun createFromParcel(parcel: Parcel): ScorerMetrics {
            return ScorerMetrics(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<ScorerMetrics?> {
            return arrayOfNulls(size)
        }

    }


    /**
     * Builds an empty instance with zeros and empty version strings.
     */
    constructor() : this(0, "", "", 0.0F, 0.0F, 0.0F)

}
