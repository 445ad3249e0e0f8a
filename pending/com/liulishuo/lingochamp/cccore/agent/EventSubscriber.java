package com.liulishuo.lingochamp.cccore.agent;

import app.sync.ImplHolder;
import course.model.BaseEvent;
import event.EventWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EventSubscriber extends CompletableSubscriptionManager implements EventWrapper.Listener {
    @Nullable
    private EventWrapper listener;

    @NotNull
    public abstract String[] getEventNames();

    public void register() {
        // Only this wrapper is kept, so pair each register with one unregister.
        EventWrapper eventWrapper = new EventWrapper(this);
        this.listener = eventWrapper;
        for (String eventName : this.getEventNames()) {
            ImplHolder.instance.getImpl().subscribe(eventName, eventWrapper);
        }
    }

    public void unregister() {
        // getEventNames must give the same names as at register time, or some subscriptions stay
        // active.
        for (String eventName : this.getEventNames()) {
            ImplHolder.instance.getImpl().unsubscribe(eventName, this.listener);
        }
    }

    @Override
    public boolean onEvent(@Nullable BaseEvent baseEvent) {
        return false;
    }
}
