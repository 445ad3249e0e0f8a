/*
 * Describes one row of the profile settings list for a given ProfileType. Each row gets a title
 * resource, and nickname and gender rows also get a displayed value read from the current user.
 * The companion builds a fixed list of the five rows once, alongside empty lists of disabled and
 * hidden ids. refreshValue reads UserHelper.user each time it runs, so calling it again picks up
 * changed user data.
 */
package com.liulishuo.lingochamp.mine.model

import com.liulishuo.center.helper.UserHelper
import app.build.AppContextHolder

import com.liulishuo.lingochamp.mine.R
import com.liulishuo.model.user.Gender

class ProfileConfig(val type: ProfileType) : BaseSettingItem() {

  companion object {

    private val allConfigs = listOf(
        ProfileConfig(ProfileType.AVATAR),
        ProfileConfig(ProfileType.NICK_NAME),
        ProfileConfig(ProfileType.GENDER),
        ProfileConfig(ProfileType.PROFESSION),
        ProfileConfig(ProfileType.INTERESTS)
    )

    private val disabledIds = listOf<Int>()
    fun getDisabledIds() = disabledIds


    private val hiddenIds = listOf<Int>()
    fun getHiddenIds() = hiddenIds

    fun getAllConfigs() = allConfigs
  }

  enum class ProfileType {
    AVATAR,
    NICK_NAME,
    GENDER,
    PROFESSION,
    INTERESTS
  }


  init {
    refreshValue()
    titleRes = when (type) {
      ProfileType.AVATAR -> R.string.mine_profile_item_photo
      ProfileType.NICK_NAME -> R.string.mine_profile_item_name
      ProfileType.GENDER -> R.string.mine_profile_item_gender
      ProfileType.PROFESSION -> R.string.mine_profile_item_profession
      ProfileType.INTERESTS -> R.string.mine_profile_item_interests
    }
  }


  /**
   * Only NICK_NAME and GENDER set valueText; other types leave it as it was.
   */
  fun refreshValue() {
    when (type) {
      ProfileType.NICK_NAME -> valueText = UserHelper.user.nick
      ProfileType.GENDER -> {
        // Known gender ids map to localized labels; a null or unmatched id shows an empty string,
        // as UNKNOWN does.
        valueText = when (UserHelper.user.userInfoModel?.gender) {
          Gender.UNKNOWN.genderId ->
            ""
          Gender.MALE.genderId -> AppContextHolder.getString(R.string.center_gender_male)
          Gender.FEMALE.genderId -> AppContextHolder.getString(R.string.center_gender_female)
          Gender.OTHER.genderId -> AppContextHolder.getString(R.string.center_gender_other)
          else -> ""
        }
      }
      else -> {}
    }
  }
}
