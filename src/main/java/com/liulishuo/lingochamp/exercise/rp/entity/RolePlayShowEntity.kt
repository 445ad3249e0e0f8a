/*
 * Animates a two-role dialogue exercise: the role images rise in, then shrink and spread apart
 * upward, the speaking role is highlighted while the other dims, the user's line slides in or out,
 * and a guide tip fades in and out. Each public step returns an Rx1 Completable, so callers can
 * chain steps with andThen. Most steps complete from the end callback of their last spring
 * animation. The two text Y fields are shared between calculateTextCoordinate and showReadText,
 * and are refreshed before each text animation.
 */
package com.liulishuo.lingochamp.exercise.rp.entity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import anim.AlphaAnimator
import anim.AnimUtils
import anim.AnimatorBuilder
import anim.ScaleAnimator
import entity.Answerable
import entity.Dismissible
import com.liulishuo.lingochamp.exercise.base.entity.ReadCountDownPresenter
import logging.Logger2
import rx.Completable
import rx.Observable
import app.build.Rx1Schedulers
import app.util3.ViewHelper
import java.util.concurrent.TimeUnit

class RolePlayShowEntity(
    private val leftRole: ImageView,
    private val rightRole: ImageView,
    private val readTv: TextView,
    private val resultTv: TextView,
    private val countDownEntity: ReadCountDownPresenter,
    private val tipView: View
) : Answerable, Dismissible {

    /**
     * Layout top of readTv in pixels, written only by calculateTextCoordinate.
     */
    private var originalTextY = 0f
    /**
     * 238dp in pixels (476 at density 2), used as the amount the text rises above its start.
     */
    private var lastTextY = 0f

    /**
     * Emits true at once without touching any view.
     */
    override fun show(): Observable<Boolean> = Observable.just(true)

    override fun dismiss(): Observable<Boolean> = Observable.just(true)

    /**
     * Hides the roles and text immediately, then fades the result text; the stream only completes
     * and emits no item.
     */
    override fun rollback(): Observable<Boolean> = Observable.unsafeCreate { subscriber ->
        Logger2.d(TAG, "rollback start")
        leftRole.visibility = View.INVISIBLE
        rightRole.visibility = View.INVISIBLE
        readTv.visibility = View.INVISIBLE
        AnimUtils.fadeOut(resultTv, AnimUtils.springSystem()) {
            Logger2.d(TAG, "rollback end")
            subscriber.onCompleted()
        }
    }

    /* 两个角色对话出现时做的动作 */
    fun appearRoles(): Completable = Completable.fromEmitter { emitter ->
        // 初始化角色的透明度和缩放
        leftRole.alpha = 0f
        // Alpha is zeroed before the roles become VISIBLE so they don't flash at full opacity, and
        // scale goes back to 1 so an earlier moveRolesUp shrink to 0.8 doesn't carry over.
        rightRole.alpha = 0f
        leftRole.visibility = View.VISIBLE
        rightRole.visibility = View.VISIBLE
        leftRole.scaleX = 1f
        leftRole.scaleY = 1f
        rightRole.scaleX = 1f
        rightRole.scaleY = 1f
        // 计算角色的起始位置
        val statusRootHeight = leftRole.parent as View
        // The parent's height minus a role's top is the start offset, so the role begins just
        // below the parent's bottom. Example: height 1000 and top 300 give a 700px downward start.
        val top = statusRootHeight.height
        Logger2.d(TAG, "rolesAppear start")

        AnimatorBuilder.create(AnimUtils.springSystem()).fromTranslationY(top - leftRole.top)
            .target(leftRole)
            .config(400, 60, 0.0)
            .start()
        AlphaAnimator.create(AnimUtils.springSystem()).target(leftRole)
            .config(400, 60, 0.0)
            .start()
        AnimatorBuilder.create(AnimUtils.springSystem()).fromTranslationY(top - rightRole.top)
            .target(rightRole)
            .config(400, 60, 0.0)
            .start()
        // Only this last animation signals completion; all four share the same config and are
        // expected to finish together.
        AlphaAnimator.create(AnimUtils.springSystem()).target(rightRole)
            .onEnd {
                Logger2.d(TAG, "rolesAppear start")
                emitter.onCompleted()
            }
            .config(400, 60, 0.0)
            .start()
    }

    /* 两个角色对话移动时做的动作 */
    fun moveRolesUp(): Completable = Completable.fromEmitter { emitter ->
        val originalLeftX = leftRole.x
        // The role moves 32dp left, then half the width lost to the 0.8 scale is added back.
        // Example at density 2 with width 200: -64 + 20 gives a net shift of -44px.
        val nowLeftRoleDestinationX =
            originalLeftX - ViewHelper.instance.dpToPxInt(
                leftRole.context,
                32f
            ) + leftRole.width * (1 - 0.8f) / 2

        val originalY = leftRole.top
        // The target Y is 100dp above the layout top plus the same 10%-of-width term. Example at
        // density 2 with top 500 and width 200: 500 - 200 + 20 = 320.
        val nowLeftRoleDestinationY =
            originalY - ViewHelper.instance.dpToPxInt(
                leftRole.context,
                100f
            ) + leftRole.width * (1 - 0.8f) / 2

        Logger2.d(TAG, "roleMoveUp start")

        ScaleAnimator.create(AnimUtils.springSystem()).target(leftRole, rightRole)
            .config(400, 80, 0.0)
            .from(1f).animateTo(0.8f.toDouble())

        // The right role gets -dx, so the two roles move mirror-wise apart while both rise to the
        // same Y.
        val dx = nowLeftRoleDestinationX - originalLeftX
        AnimatorBuilder.create(AnimUtils.springSystem()).translateY(nowLeftRoleDestinationY - leftRole.top)
            .translateX(leftRole.translationX + dx)
            .target(leftRole)
            .config(400, 80, 0.0)
            .start()

        AnimatorBuilder.create(AnimUtils.springSystem()).translateY(nowLeftRoleDestinationY - rightRole.top)
            .translateX(rightRole.translationX - dx)
            .target(rightRole)
            .onEnd {
                Logger2.d(TAG, "roleMoveUp end")
                emitter.onCompleted()
            }
            .config(400, 80, 0.0)
            .start()
    }

    /* 高亮当前说话的角色，并显示或隐藏朗读文字 */
    fun showAvatarAndText(isUserRole: Boolean, text: String, showCountDown: Boolean): Completable =
        Completable.fromEmitter { emitter ->
            Logger2.d(
                TAG,
                "showAvatarAndText start, isUserRole:$isUserRole, text:$text, showCountDown:$showCountDown"
            )
            // The left role stands for the user: show the text, raise the left role to full alpha
            // and dim the right role to 0.2.
            if (isUserRole) {
                showReadText(text)
                AlphaAnimator.create(AnimUtils.springSystem()).target(leftRole)
                    .config(400, 80, 0.0)
                    .from(leftRole.alpha)
                    .animateTo(1.0)
                AlphaAnimator.create(AnimUtils.springSystem()).target(rightRole)
                    .config(400, 80, 0.0)
                    .onEnd {
                        // With a countdown, completion waits for the countdown instead of this
                        // fade.
                        if (!showCountDown) {
                            Logger2.d(TAG, "showAvatarAndText end")
                            emitter.onCompleted()
                        }
                    }
                    .from(rightRole.alpha)
                    .animateTo(0.2)

                if (showCountDown) {
                    // The countdown presenter is shown first, then counts down 3000 ms before the
                    // step completes.
                    countDownEntity.show().toCompletable().andThen(
                        countDownEntity.countDown(3000L)
                    ).subscribe {
                        Logger2.d(TAG, "showAvatarAndText end")
                        emitter.onCompleted()
                    }
                }
            } else {
                // The partner speaks: the text slides away, the right role is highlighted and the
                // left role dims.
                hideReadText()
                AlphaAnimator.create(AnimUtils.springSystem()).target(rightRole)
                    .config(400, 80, 0.0)
                    .from(rightRole.alpha)
                    .animateTo(1.0)
                AlphaAnimator.create(AnimUtils.springSystem()).target(leftRole)
                    .config(400, 80, 0.0)
                    .onEnd {
                        Logger2.d(TAG, "showAvatarAndText end")
                        emitter.onCompleted()
                    }
                    .from(leftRole.alpha)
                    .animateTo(0.2)
            }
        }

    /* 显示引导信息，并在间隔之后消失 */
    fun showGuideAndDismiss(): Completable =
        Completable.fromEmitter { emitter ->
            Logger2.d(TAG, "showGuideAndDismissDelay end")
            tipView.visibility = View.VISIBLE
            // Alpha is set to 0 so the fade-in starts from transparent.
            tipView.alpha = 0f
            AnimUtils.fadeIn(tipView, AnimUtils.springSystem()) {
                emitter.onCompleted()
            }
        }.andThen(Observable.timer(1500, TimeUnit.MILLISECONDS, Rx1Schedulers.timerScheduler()).toCompletable())
            .andThen(Completable.fromEmitter { emitter ->
                AnimUtils.fadeOut(tipView, AnimUtils.springSystem()) {
                    Logger2.d(TAG, "showGuideAndDismissDelay end")
                    // GONE removes the tip from layout once it has faded out, after the 1.5 s
                    // pause on the timer scheduler.
                    tipView.visibility = View.GONE
                    emitter.onCompleted()
                }
            })

    /* 展示文字内容并进行动画。*/
    private fun showReadText(text: String) {
        Logger2.d(TAG, "showReadText $text")
        // It reads the layout top, not the animated Y, as the baseline.
        calculateTextCoordinate()
        // 100dp in pixels, for example 200 at density 2; it is both the start offset below and
        // part of the end offset.
        val offsetY = ViewHelper.instance.dpToPxInt(readTv.context, 100f)
        readTv.text = text
        readTv.alpha = 0f
        readTv.visibility = View.VISIBLE
        // The text starts 100dp below its recorded Y and springs to originalTextY - lastTextY +
        // offsetY. Example at density 2 with readTv.top = 600: it starts at 800 and ends at 324.
        readTv.y = originalTextY.plus(offsetY)
        // The alpha and translation springs run together with the same config.
        AlphaAnimator.create(AnimUtils.springSystem()).target(readTv).config(400, 80, 0.0).start()
        AnimatorBuilder.create(AnimUtils.springSystem()).translateY(originalTextY - lastTextY + offsetY - readTv.top).target(readTv)
            .config(400, 80, 0.0).start()
    }

    // 记录文字布局的 Y 坐标，并按屏幕密度换算文字的目标距离
    private fun calculateTextCoordinate() {
        originalTextY = readTv.top.toFloat()
        // dpToPxInt rounds to whole pixels before conversion to Float.
        lastTextY = ViewHelper.instance.dpToPxInt(readTv.context, 238f).toFloat()
        Logger2.d(TAG, "calculateTextCoordinate textOriginalY:$originalTextY, textLastY:$lastTextY")
    }

    private fun hideReadText() {
        Logger2.d(TAG, "hideReadText")
        calculateTextCoordinate()
        // The text slides toward 50dp from the top of its parent while fading from 1 to 0, using a
        // slower 500 config.
        AnimatorBuilder.create(AnimUtils.springSystem()).translateY(
            ViewHelper.instance.dpToPxInt(readTv.context, 50f)
                .toFloat() - readTv.top
        ).target(readTv).config(500, 60, 0.0).start()
        AlphaAnimator.create(AnimUtils.springSystem()).target(readTv)
            .config(500, 60, 0.0)
            .from(1f)
            .onEnd {
                // The text is cleared and set INVISIBLE rather than GONE, which keeps readTv laid
                // out so its top stays usable on the next showReadText.
                readTv.text = null
                readTv.visibility = View.INVISIBLE
            }
            .animateTo(0.0)
    }

    companion object {
        /**
         * Tag for every Logger2 line in this class.
         */
        private const val TAG = "RolePlayShowEntity"
    }

}
