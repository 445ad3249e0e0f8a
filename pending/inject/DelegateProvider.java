package inject;

import provider.Deferred;
import provider.Provider;

/**
 * Placeholder whose real provider is set once, later. Listeners added before that are called when
 * it arrives; listeners added after it are called right away.
 */
class DelegateProvider<T> implements Provider<T>, Deferred<T> {
    private static final Listener<Object> NOOP_FACTORY = new Listener<Object>() {
        @Override public void onProvided(Provider<Object> delegate) {
        }
    };

    /**
     * Marks "no delegate yet"; until setDelegate() runs, get() returns null through it.
     */
    private static final Provider<Object> UNINITIALIZED_PROVIDER = new Provider<Object>() {
        @Override public Object get() {
            return null;
        }
    };

    /**
     * Chain of waiting listeners, guarded by this; set to null once the delegate arrives.
     */
    private Listener<T> factory;

    private volatile Provider<T> provider;

    private DelegateProvider(Listener<T> factory, Provider<T> provider) {
        this.factory = factory;
        this.provider = provider;
    }

    static <T> DelegateProvider<T> create() {
        //noinspection unchecked
        return new DelegateProvider<>((Listener<T>) NOOP_FACTORY,
                (Provider<T>) UNINITIALIZED_PROVIDER);
    }

    private static <T> void fanOut(
            Listener<T> f1,
            Listener<T> f2,
            Provider<T> provider
    ) {
        f1.onProvided(provider);
        f2.onProvided(provider);
    }

    static <T> DelegateProvider<T> of(Provider<T> provider) {
        // Starts already provided, so addListener() calls every listener immediately.
        return new DelegateProvider<>(null, provider);
    }

    @Override public void addListener(Listener<T> listener) {
        Provider<T> local = provider;
        //noinspection unchecked
        if (local != (Provider<T>) UNINITIALIZED_PROVIDER) {
            listener.onProvided(local);
            return;
        }

        // setDelegate() may have run since the unlocked read, so the provider is read again under
        // the lock.
        synchronized (this) {
            local = provider;
            if (local != UNINITIALIZED_PROVIDER) {
                // Provided in the meantime; deliver below.
            } else {
                // Chain the new listener after the existing ones.
                Listener<T> originalFactory = factory;
                // Each addition wraps the previous chain, so listeners are called in the order
                // they were added.
                factory = provider0 -> fanOut(originalFactory, listener, provider0);
                return;
            }
        }

        // The listener runs outside the lock, like those in setDelegate().
        listener.onProvided(local);
    }

    @Override
    public T get() {
        return provider.get();
    }

    void setDelegate(Provider<T> delegate) {
        //noinspection unchecked
        if (provider != (Provider<T>) UNINITIALIZED_PROVIDER) {
            // A second call throws, since the provider is no longer the sentinel.
            throw new IllegalStateException("provide() can be called only once.");
        }

        final Listener<T> current;
        synchronized (this) {
            current = factory;
            factory = null;
            provider = delegate;
        }
        // The provider is already assigned, so a listener that calls get() sees the new delegate.
        current.onProvided(delegate);
    }
}
