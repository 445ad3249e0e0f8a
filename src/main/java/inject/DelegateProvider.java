/*
 * Holds a provider that may be supplied later and serves as both a Provider and a Deferred. Until
 * setDelegate runs, get returns null through a sentinel provider, and whenAvailable listeners are
 * chained into one handler. setDelegate swaps in the real provider exactly once and runs that
 * chain with it. Instances built by of start out already resolved, so their listeners run at once.
 */
package inject;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

class DelegateProvider<T> implements Provider<T>, Deferred<T> {
    private static final DeferredHandler<Object> NOOP_FACTORY = new DeferredHandler<Object>() {
        @Override public void handle(Provider<Object> delegate) {
        }
    };

    /**
     * An identity sentinel for the "not yet set" state, compared by reference; its get returns
     * null, so any get call made before setDelegate yields null.
     */
    private static final Provider<Object> UNINITIALIZED_PROVIDER = new Provider<Object>() {
        @Override public Object get() {
            return null;
        }
    };

    private DeferredHandler<T> factory;

    /**
     * Volatile so the unlocked first read in whenAvailable sees a delegate written by setDelegate
     * on another thread.
     */
    private volatile Provider<T> provider;

    private DelegateProvider(DeferredHandler<T> factory, Provider<T> provider) {
        this.factory = factory;
        this.provider = provider;
    }

    static <T> DelegateProvider<T> create() {
        //noinspection unchecked
        return new DelegateProvider<>((DeferredHandler<T>) NOOP_FACTORY,
                (Provider<T>) UNINITIALIZED_PROVIDER);
    }

    private static <T> void fanOut(
            DeferredHandler<T> f1,
            DeferredHandler<T> f2,
            Provider<T> provider
    ) {
        f1.handle(provider);
        f2.handle(provider);
    }

    static <T> DelegateProvider<T> of(Provider<T> provider) {
        return new DelegateProvider<>(null, provider);
    }

    @Override public void whenAvailable(DeferredHandler<T> listener) {
        Provider<T> local = provider;
        //noinspection unchecked
        if (local != (Provider<T>) UNINITIALIZED_PROVIDER) {
            listener.handle(local);
            return;
        }

        // The value is read again under the lock because setDelegate may have run after the first
        // read, and a listener chained at that point would never be called.
        synchronized (this) {
            local = provider;
            if (local != UNINITIALIZED_PROVIDER) {
                // Provided in the meantime; deliver below.
            } else {
                // Chain the new listener after the existing ones.
                DeferredHandler<T> originalFactory = factory;
                // Each call wraps the previous chain, so listeners run in registration order:
                // after A then B, the chain is fanOut(fanOut(noop, A), B).
                factory = provider0 -> fanOut(originalFactory, listener, provider0);
                return;
            }
        }

        listener.handle(local);
    }

    @Override
    public T get() {
        return provider.get();
    }

    void setDelegate(Provider<T> delegate) {
        //noinspection unchecked
        if (provider != (Provider<T>) UNINITIALIZED_PROVIDER) {
            // A second call throws here, and so does any call on an instance from of, whose
            // provider is never the sentinel.
            throw new IllegalStateException("provide() can be called only once.");
        }

        final DeferredHandler<T> current;
        synchronized (this) {
            current = factory;
            // Clearing the factory drops the chained listeners, and the chain itself runs after
            // the lock is released.
            factory = null;
            provider = delegate;
        }
        current.handle(delegate);
    }
}
