package app.util

import android.view.View
import android.view.ViewGroup

/**
 * 用于 ViewGroup 的 Child View 的转化
 */
fun ViewGroup.childViews(): Sequence<View> = object : Sequence<View> {
  override fun iterator() = this@childViews.childViewIterator()
}

/**
 * 用于 ViewGroup 转化得到的 View 的迭代器
 */
fun ViewGroup.childViewIterator() = object : MutableIterator<View> {
  private var index = 0
  
  // Past the last child getChildAt returns null, which becomes IndexOutOfBoundsException.
  override fun next() = getChildAt(index++) ?: throw IndexOutOfBoundsException()
  
  override fun hasNext() = index < childCount
  
  override fun remove() {
    // Stepping index back makes the next call return the child that shifted into the removed slot.
    removeViewAt(--index)
  }
}
