/*
 * Serves as the base for objects that listen to named chain events. register wraps this subscriber
 * in one ChainEventListener and adds it under every name from getEventNames. unregister removes
 * that same listener under the same names. Subclasses supply the names and override handleEvent,
 * which by default reports an event as not handled.
 */
package com.liulishuo.lingochamp.cccore.agent;

import app.sync.ImplHolder;
import course.model.BaseEvent;
import course.model.ChainEventListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EventSubscriber extends CompletableSubscriptionManager implements ChainEventListener.Callback {
    @Nullable
    private ChainEventListener listener;

    @NotNull
    public abstract String[] getEventNames();

    public void register() {
        ChainEventListener eventWrapper = new ChainEventListener(this, 0);
        // The wrapper is kept in a field so that unregister can remove the very instance that was
        // added.
        this.listener = eventWrapper;
        for (String eventName : this.getEventNames()) {
            ImplHolder.INSTANCE.getImpl().addListener(eventName, eventWrapper);
        }
    }

    public void unregister() {
        // getEventNames is called again here, so it must return the same names as it did in
        // register, or some registrations stay behind.
        for (String eventName : this.getEventNames()) {
            ImplHolder.INSTANCE.getImpl().removeListener(eventName, this.listener);
        }
    }

    @Override
    public boolean handleEvent(@Nullable BaseEvent baseEvent) {
        return false;
    }
}
