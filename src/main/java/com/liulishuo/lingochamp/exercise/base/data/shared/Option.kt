/*
 * Option is one answer choice in an exercise: an id, its text, its kind, and optional picture,
 * audio and resource references. It compares and hashes by all six fields and can be passed
 * through a Parcel. writeToParcel writes the fields in a fixed order and OptionCreator reads them
 * back in that same order, so the two must change together.
 */
package com.liulishuo.lingochamp.exercise.base.data.shared

import android.os.Parcel
import android.os.Parcelable

class Option(
    val optionId: Int,
    val content: String,
    val optionType: OptionType,
    val picPath: String? = null,
    val audioPath: String? = null,
    val resourceId: String? = null
) : Parcelable {


    override fun describeContents(): Int = 0

    /**
     * Equality checks every field, nullable ones included, so two options with the same id but
     * different paths are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Option) return false

        if (optionId != other.optionId) return false
        if (content != other.content) return false
        if (optionType != other.optionType) return false
        if (picPath != other.picPath) return false
        if (audioPath != other.audioPath) return false
        if (resourceId != other.resourceId) return false

        return true
    }

    /**
     * hashCode mixes the same six fields that equals compares, so equal options always get equal
     * hashes; a null path adds 0.
     */
    override fun hashCode(): Int {
        var result = optionId
        result = 31 * result + content.hashCode()
        result = 31 * result + optionType.hashCode()
        result = 31 * result + (picPath?.hashCode() ?: 0)
        result = 31 * result + (audioPath?.hashCode() ?: 0)
        result = 31 * result + (resourceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Option(id=$optionId, content=$content, optionType=$optionType, picPath=$picPath, audioPath=$audioPath, " +
                "resourceId=$resourceId)"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(optionId)
            writeString(content)
            // The type is stored by its name, and createFromParcel rebuilds it with valueOf, which
            // throws if the name is not one of the constants.
            writeString(optionType.name)
            writeString(picPath)
            writeString(audioPath)
            writeString(resourceId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = OptionCreator()
    }

    enum class OptionType {
        Picture,
        Text,
        Audio
    }

    class OptionCreator : Parcelable.Creator<Option> {
        /**
         * content and the type name are never null when writeToParcel writes them, so the two !!
         * reads hold for parcels it produced.
         */
        override fun createFromParcel(source: Parcel): Option {
            return source.run {
                Option(
                    readInt(),
                    readString()!!,
                    OptionType.valueOf(readString()!!),
                    readString(),
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }

    }
}
