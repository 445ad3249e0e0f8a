package inject;

import com.google.firebase.inject.Provider;

/**
 * The lazy-evaluation {@link Provider} implementation.
 */
public class LazyProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    /**
     * Holding a sentinel rather than null means a null result is also cached, and the delegate is
     * called at most once.
     */
    private volatile Object instance = UNINITIALIZED;

    public LazyProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
    @Override public T get() {
        Object result = instance;
        // A sentinel is necessary since null is a valid value for an object.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    this.instance = result;
                    // The delegate is never read again once instance is set, so the reference is
                    // dropped and the delegate can be collected.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
