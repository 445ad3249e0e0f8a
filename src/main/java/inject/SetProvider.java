/*
 * Provides one set built from many providers, calling each provider only when get is first
 * invoked. Before that, addProvider just records providers; afterwards it calls each new provider
 * at once and adds its value to the existing set.
 */
package inject;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

class SetProvider<T> implements Provider<Set<T>> {

    private volatile Set<Provider<T>> pendingProviders;

    private volatile Set<T> set = null;

    /**
     * The raw cast lets a collection of wildcard providers be treated as providers of one element
     * type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static SetProvider<?> of(Collection<Provider<?>> providers) {
        return new SetProvider((Set) providers);
    }

    SetProvider(Collection<Provider<T>> providers) {
        pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());
        pendingProviders.addAll(providers);
    }

    private synchronized void resolveAll() {
        for (Provider<T> provider : pendingProviders) {
            // Equal values collapse into one element because the backing set is hash-based, and a
            // null value makes add throw, since ConcurrentHashMap rejects null keys.
            set.add(provider.get());
        }
        pendingProviders = null;
    }

    synchronized void addProvider(Provider<T> provider) {
        if (set == null) {
            pendingProviders.add(provider);
        } else {
            set.add(provider.get());
        }
    }

    @Override public Set<T> get() {
        if (set == null) {
            synchronized (this) {
                if (set == null) {
                    set = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    resolveAll();
                }
            }
        }
        // Callers get a read-only view that still reflects values added later through addProvider.
        return Collections.unmodifiableSet(set);
    }
}
