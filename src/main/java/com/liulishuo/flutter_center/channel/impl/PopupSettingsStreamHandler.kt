/*
 * Relays popup settings published on the shared companion subject to the Flutter listener as JSON,
 * delivered on the main thread. Because it is a PublishSubject, only models pushed after onListen
 * reach Flutter, and earlier ones are not replayed.
 */
package com.liulishuo.flutter_center.channel.impl

import com.liulishuo.center.model.PopupSettingsResponseModel
import com.liulishuo.center.utils.toJson
import io.flutter.plugin.common.EventChannel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import logging.Logger2
import app.build.RxSchedulers

class PopupSettingsStreamHandler : EventChannel.StreamHandler {

    companion object {
        // Popup settings pushed here are forwarded to the current Flutter listener
        val popupSettingsSubject: PublishSubject<PopupSettingsResponseModel> = PublishSubject.create()
    }

    /**
     * This holds the single active subscription. onListen disposes any previous one first, so
     * repeated listens never deliver a model twice.
     */
    private var subscription: Disposable? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        subscription?.dispose()
        subscription = popupSettingsSubject
            .observeOn(RxSchedulers.mainThread())
            .subscribe {
                emitPopupSettings(events, it)
            }
    }

    override fun onCancel(arguments: Any?) {
        subscription?.dispose()
        subscription = null
    }

    private fun emitPopupSettings(events: EventChannel.EventSink, model: PopupSettingsResponseModel) {
        Logger2.log("RemoteDialogEventBridge", "onListen success $model")
        events.success(model.toJson())
    }
}
