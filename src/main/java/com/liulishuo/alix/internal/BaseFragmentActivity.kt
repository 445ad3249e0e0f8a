/*
 * Registers each activity built on this class with AlixLifecycle after the single-argument
 * onCreate and unregisters it after onDestroy; the persistable onCreate overload only calls super.
 */
package com.liulishuo.alix.internal

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.liulishuo.alix.AlixLifecycle

abstract class BaseFragmentActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
    super.onCreate(savedInstanceState, persistentState)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AlixLifecycle.instance.register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    AlixLifecycle.instance.unregister(this)

  }
}
