/*
 * A NormalCountDownAgent whose rollback hook is overridden to do nothing.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.exercise.base.entity.CountDownController

class SilentCountDownAgent(countDownEntity: CountDownController) : NormalCountDownAgent(countDownEntity) {
  override fun onRollback() {
  }
}
