/*
 * Boolean Single observer that adds nothing to SimpleSingleObserver.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.ui.subscriber.SimpleSingleObserver

class UpsertDubStateObserver : SimpleSingleObserver<Boolean>()
