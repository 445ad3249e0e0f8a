/*
 * Passes ProgressAgent events on to an optional progress listener and coin and life animators.
 * Each coin or life handler gives the work to its animator, with a callback that calls the
 * matching notify...Done method. When that animator is null, the handler calls the method at once.
 * An animator that never calls its callback leaves the agent waiting for completion.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import darwin.agent.ProgressAgent
import com.liulishuo.lingochamp.cccore.helper.CoinChangeModel

class NormalProgressAgent(
  private var progressListener: ProgressListener? = null,
  private var coinAnimator: CoinAnimator? = null,
  private var lifeAnimator: LifeAnimator? = null
) : ProgressAgent() {

  override val name: String = "common_progress_agent"

  interface ProgressListener {
    fun onProgressChanged(progress: Int)
  }

  // 加金币、减金币，让外部可以拦截并且做动画
  interface CoinAnimator {

    /**
     * 添加金币请手动调用 callback
     */
    fun changeCoinCount(coinChangeModel: CoinChangeModel, callback: () -> Unit)

    /**
     * 告知外部播放金币的动画，callback必须调用
     */
    fun playAnimation(callback: () -> Unit)
  }

  // 扣命，让外部可以拦截并做一些动画的处理
  interface LifeAnimator {

    /**
     * 扣命由内部控制播放，外部只需要在动画播放完后调用 callback
     */
    fun playLoseLifeAnimation(callback: () -> Unit)

    /**
     * 扣命时会回调此方法，自己写上扣命的逻辑即可
     *
     * callback 必须调用
     */
    fun handleLoseLife(callback: () -> Unit)
  }

  fun setProgressListener(progressListener: ProgressListener?) {
    this.progressListener = progressListener
  }

  /**
   * Without an animator the coin change completes at once; otherwise completion waits until the
   * animator calls back.
   */
  override fun onCoinChange(coinChangeModel: CoinChangeModel) {
    if (coinAnimator == null) {
      notifyCoinChangeDone()
    } else {
      coinAnimator!!.changeCoinCount(coinChangeModel) {
        notifyCoinChangeDone()
      }
    }
  }

  override fun onProgressChange(progress: Int) {
    // The base class handles the progress first, then the listener is told.
    super.onProgressChange(progress)
    progressListener?.onProgressChanged(progress)
  }

  /**
   * The animator's handleLoseLife decides when life loss is done; without one it completes
   * immediately.
   */
  override fun onLoseLife() {
    lifeAnimator?.let {
      it.handleLoseLife { notifyLoseLifeDone() }
    } ?: notifyLoseLifeDone()
  }

  override fun onPlayCoinChangeAnim() {
    coinAnimator?.let {
      coinAnimator!!.playAnimation { notifyPlayCoinChangeAnimDone() }
    } ?: notifyPlayCoinChangeAnimDone()
  }

  override fun onPlayLoseLifeAnim() {
    lifeAnimator?.let {
      it.playLoseLifeAnimation { notifyLoseLifeAnimDone() }
    } ?: notifyLoseLifeAnimDone()
  }
}
