/*
 * A mutable user profile that can be merged into another instance and passed through Android
 * Parcels. copyTo overlays onto a target only the values this instance actually knows, so the
 * target keeps its own value wherever this one is null or an UNKNOWN enum. writeToParcel and
 * Creator.createFromParcel must stay in lockstep. Each nullable field travels as a 0/1 presence
 * int followed by its value, enums travel by constant name, and nested models use their own parcel
 * code. CREATOR is the entry point the framework uses to rebuild instances.
 */
package com.liulishuo.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The enum fields default to their UNKNOWN constants rather than null, and copyTo treats those
 * constants as "not known", so a freshly built instance never overwrites a target's enums.
 */
data class UserInfoModel(
        var nick: String? = null,
        var avatar: String? = null,
        var gender: Int? = null,
        var interestIds: ArrayList<String>? = null,
        var profession: Int? = null,
        var ageRange: AgeRange? = AgeRange.UNKNOWN_AGE,
        var motivation: Motivation? = Motivation.UNKNOWN,
        var channelCollection: ChannelCollection? = ChannelCollection.UNKNOWN,
        var orgCode: String? = null,
        var email: String? = null,
        var commonEmail: String? = null,
        var alixTeacherName: String = AlixTeacherName.ALIX,
        var userLang: UserLangModel? = null,
        var userFrequencyInfo: UserFrequencyInfoModel? = null,
        var isGuest: Boolean? = null,
        var isDefaultAvatar: Boolean? = null,
        var isForeignTeacher: Boolean? = null,

        var isInspector: Boolean = false
) : Parcelable {

    /**
     * Copies only fields that are set. For example, a source with nick null and a target with nick
     * "A" leaves the target at "A". alixTeacherName, userLang, userFrequencyInfo and isInspector
     * are never copied.
     */
    fun copyTo(userInfo: UserInfoModel) {
        userInfo.nick = nick ?: userInfo.nick
        userInfo.avatar = avatar ?: userInfo.avatar
        userInfo.gender = gender ?: userInfo.gender
        userInfo.interestIds = interestIds ?: userInfo.interestIds
        userInfo.profession = profession ?: userInfo.profession
        // UNKNOWN_AGE counts as absent. A source holding UNKNOWN_AGE keeps the target's value,
        // even when that value is null.
        userInfo.ageRange = if (ageRange == null || ageRange == AgeRange.UNKNOWN_AGE) userInfo.ageRange else ageRange
        userInfo.motivation = if (motivation == null || motivation == Motivation.UNKNOWN) userInfo.motivation else motivation
        userInfo.channelCollection = if (channelCollection == null || channelCollection == ChannelCollection.UNKNOWN) userInfo.channelCollection else channelCollection
        userInfo.orgCode = orgCode ?: userInfo.orgCode
        userInfo.email = email ?: userInfo.email
        userInfo.commonEmail = commonEmail ?: userInfo.commonEmail
        userInfo.isGuest = isGuest ?: userInfo.isGuest
        userInfo.isDefaultAvatar = isDefaultAvatar ?: userInfo.isDefaultAvatar
        userInfo.isForeignTeacher = isForeignTeacher ?: userInfo.isForeignTeacher
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the wire format. Adding or moving a field needs the matching read at
     * the same position in createFromParcel, or every later value is read out of place.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(nick)
        dst.writeString(avatar)
        // A null gender writes just 0. A gender of 2 writes 1 then 2. The reader checks the flag
        // before deciding whether a value follows.
        if (gender == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt(gender!!)
        }
        // No presence flag here, because writeStringList encodes a null list itself and
        // createStringArrayList reads it back as null.
        dst.writeStringList(interestIds)
        if (profession == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt(profession!!)
        }
        if (ageRange == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            // The enum is stored by its constant name. The reader's valueOf throws if that name no
            // longer exists in the enum.
            dst.writeString(ageRange!!.name)
        }
        if (motivation == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeString(motivation!!.name)
        }
        if (channelCollection == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeString(channelCollection!!.name)
        }
        dst.writeString(orgCode)
        dst.writeString(email)
        dst.writeString(commonEmail)
        // alixTeacherName is non-nullable, so it is written without a presence flag.
        dst.writeString(alixTeacherName)
        if (userLang == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            // The nested model writes its fields inline, right after the flag. The reader must
            // hand the parcel to UserLangModel.CREATOR at this same point.
            userLang!!.writeToParcel(dst, flags)
        }
        if (userFrequencyInfo == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            userFrequencyInfo!!.writeToParcel(dst, flags)
        }
        if (isGuest == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            // A non-null false writes 1 then 0, which keeps it distinct from null, which writes a
            // single 0.
            dst.writeInt((if (isGuest!!) 1 else 0))
        }
        if (isDefaultAvatar == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt((if (isDefaultAvatar!!) 1 else 0))
        }
        if (isForeignTeacher == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt((if (isForeignTeacher!!) 1 else 0))
        }
        // isInspector is non-nullable, so it takes exactly one int with no flag and closes the
        // record.
        dst.writeInt((if (isInspector) 1 else 0))
    }

    class Creator : Parcelable.Creator<UserInfoModel> {
        /**
         * Reads happen in exactly the order writeToParcel wrote them. Each flag int decides
         * whether a value follows.
         */
        override fun createFromParcel(dst: Parcel): UserInfoModel {
            val nick = dst.readString()
            val avatar = dst.readString()
            val gender = if (dst.readInt() == 0) {
                null
            } else {
                dst.readInt()
            }
            val interestIds = dst.createStringArrayList()
            val profession = if (dst.readInt() == 0) {
                null
            } else {
                dst.readInt()
            }
            val ageRange = if (dst.readInt() == 0) {
                null
            } else {
                AgeRange.valueOf(dst.readString())
            }
            val motivation = if (dst.readInt() == 0) {
                null
            } else {
                Motivation.valueOf(dst.readString())
            }
            val channelCollection = if (dst.readInt() == 0) {
                null
            } else {
                ChannelCollection.valueOf(dst.readString())
            }
            val orgCode = dst.readString()
            val email = dst.readString()
            val commonEmail = dst.readString()
            val alixTeacherName = dst.readString()
            val userLang = if (dst.readInt() == 0) {
                null
            } else {
                UserLangModel.CREATOR.createFromParcel(dst)
            }
            val userFrequencyInfo = if (dst.readInt() == 0) {
                null
            } else {
                UserFrequencyInfoModel.CREATOR.createFromParcel(dst)
            }
            val isGuest = if (dst.readInt() == 0) {
                null
            } else {
                // Any nonzero int decodes as true, matching the 1/0 written for booleans.
                dst.readInt() != 0
            }
            val isDefaultAvatar = if (dst.readInt() == 0) {
                null
            } else {
                dst.readInt() != 0
            }
            val isForeignTeacher = if (dst.readInt() == 0) {
                null
            } else {
                dst.readInt() != 0
            }
            val isInspector = dst.readInt() != 0
            return UserInfoModel(nick,
                    avatar,
                    gender,
                    interestIds,
                    profession,
                    ageRange,
                    motivation,
                    channelCollection,
                    orgCode,
                    email,
                    commonEmail,
                    alixTeacherName,
                    userLang,
                    userFrequencyInfo,
                    isGuest,
                    isDefaultAvatar,
                    isForeignTeacher,
                    isInspector
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects for typed
         * array reads.
         */
        override fun newArray(size: Int): Array<UserInfoModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserInfoModel> = Creator()
    }
}
