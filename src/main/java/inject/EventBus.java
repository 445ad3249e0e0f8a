/*
 * Routes each event to the handlers subscribed to its exact type, running every handler on the
 * executor it registered with. Events published before dispatchPending is called are held in a
 * queue. dispatchPending hands them to publish once, in arrival order, and from then on publish
 * delivers immediately. Subscription changes run under the object's lock, while delivery walks a
 * concurrent map without it.
 */
package inject;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {

    private final Executor executor;

    /**
     * Maps an event type to its handlers and their executors. Subscribing the same handler again
     * for a type replaces its executor rather than adding a second entry.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers =
            new HashMap<>();

    // Events posted before dispatchPending() runs are queued here; null once drained.
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * Returns the live entry set of the concurrent map, so the caller iterates without the lock
     * and may or may not see subscribe or unsubscribe calls that happen meanwhile.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> subscribersOf(
            Event<?> event
    ) {
        Map<EventHandler<Object>, Executor> eventSubscribers =
                subscribers.get(event.getType());
        if (eventSubscribers == null) {
            return Collections.emptySet();
        }

        return eventSubscribers.entrySet();
    }

    @Override
    public void publish(final Event<?> event) {
        Objects.requireNonNull(event);

        synchronized (this) {
            // The check and the enqueue share the lock that dispatchPending uses to take the
            // queue, so an event lands either in the drained queue or in direct delivery, never in
            // between.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        for (final Map.Entry<EventHandler<Object>, Executor> entry : subscribersOf(event)) {
            // Lookup is by the exact type key, so a handler subscribed to a supertype of the
            // event's type is not called.
            entry.getValue().execute(() -> deliver(entry, event));
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void deliver(
            Map.Entry<EventHandler<Object>, Executor> entry,
            final Event<?> event
    ) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    @Override
    public <T> void subscribe(
            Class<T> eventType,
            EventHandler<? super T> adapter
    ) {
        // Handlers subscribed without an executor use the one given to the constructor.
        subscribe(eventType, executor, adapter);
    }

    @Override
    public synchronized <T> void subscribe(
            Class<T> eventType,
            Executor executor,
            EventHandler<? super T> adapter
    ) {
        Objects.requireNonNull(eventType);
        Objects.requireNonNull(adapter);
        Objects.requireNonNull(executor);

        if (!subscribers.containsKey(eventType)) {
            subscribers.put(eventType, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        //noinspection unchecked
        subscribers.get(eventType).put((EventHandler<Object>) adapter, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> eventType, EventHandler<? super T> adapter) {
        ConcurrentHashMap<EventHandler<Object>, Executor> handlers = subscribers.get(eventType);
        if (handlers == null) {
            return;
        }
        handlers.remove(adapter);
        if (handlers.isEmpty()) {
            // An emptied handler map is removed, so subscribersOf falls back to the empty set for
            // that type.
            subscribers.remove(eventType);
        }
    }

    void dispatchPending() {
        Queue<Event<?>> queue = null;

        synchronized (this) {
            // The queue is swapped out under the lock, so draining happens once; a later call
            // finds null and does nothing.
            if (pendingEvents != null) {
                queue = pendingEvents;
                pendingEvents = null;
            }
        }

        if (queue != null) {
            while (!queue.isEmpty()) {
                // pendingEvents is already null here, so each publish call goes straight to
                // subscribers instead of queueing the event again.
                publish(queue.remove());
            }
        }
    }
}
