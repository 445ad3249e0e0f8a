package callback;

import io.reactivex.functions.BiConsumer;

/**
 * Result of a one-shot call: the value, or the error (the other one is null). It is the RxJava 2
 * BiConsumer a Single is subscribed with.
 */
public interface ResultCallback<T, E> extends BiConsumer<T, E> {
}
