/*
 * Lays out a role-play challenge in which each sentence row puts its avatar on the right when the
 * sentence belongs to the viewer's role, and on the left otherwise. getContentView inflates
 * learn_role_play_content into this view, and createViewHolder gives each row a RolePlayHolder
 * that reanchors the avatar and loads its picture on every bind.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.model.course.SentenceModel
import glide.image.ImageLoader

class ChallengeRolePlayContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseChallengeContentView(context, attrs, defStyleAttr) {

    class RolePlayHolder(parentView: ConstraintLayout) : BaseSentenceViewHolder(parentView) {
        private val avatarView: ImageView = parentView.findViewById(R.id.img_avatar)

        override fun bindSentenceContent(sentenceModel: SentenceModel, ratio: Float, userRole: Int, viewerRole: Int) {
            // Cloning the row's current constraints first keeps all its other constraints; only
            // the avatar's horizontal anchor is cleared and reattached.
            ConstraintSet().apply {
                clone(root)
                if (sentenceModel.roleType == viewerRole) {
                    clear(R.id.img_avatar, ConstraintSet.LEFT)
                    connect(R.id.img_avatar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
                } else {
                    clear(R.id.img_avatar, ConstraintSet.RIGHT)
                    connect(R.id.img_avatar, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
                }
            }.applyTo(root)

            // The signed-in user's own avatar replaces the role's picture when the sentence's role
            // equals userRole, even when that differs from viewerRole.
            ImageLoader.loadImage(avatarView, (if (userRole == sentenceModel.roleType) UserHelper.user.avatar else sentenceModel.roleAvatarPath))

        }
    }

    override fun createViewHolder(parentView: ConstraintLayout): BaseSentenceViewHolder {
        return RolePlayHolder(parentView)
    }

    override fun getContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.learn_role_play_content, this, true)
    }

}
