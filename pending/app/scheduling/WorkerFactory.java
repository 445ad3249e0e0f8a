/*
 * A factory that builds an ObservableUtils from four providers. get takes one Executor, one
 * EventStore, one JobResultListener and one TaskRunner from the providers and passes them in that
 * order to newInstance, which calls the constructor.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import app.inject.ValueProvider;
import app.storage.EventStore;
import app.task.TaskRunner;

import java.util.concurrent.Executor;

public final class WorkerFactory implements Factory<ObservableUtils> {
    private final ValueProvider<Executor> executorProvider;
    private final ValueProvider<EventStore> eventStoreProvider;
    private final ValueProvider<JobResultListener> callbackProvider;
    private final ValueProvider<TaskRunner> clockProvider;

    /**
     * The parameter names don't line up with the fields, so go by position: the first argument is
     * the executor provider, the second the event store, the third the result listener and the
     * fourth the task runner.
     */
    public WorkerFactory(ValueProvider<Executor> valueProvider, ValueProvider<EventStore> executorProvider, ValueProvider<JobResultListener> eventStoreProvider, ValueProvider<TaskRunner> callbackProvider) {
        this.executorProvider = valueProvider;
        this.eventStoreProvider = executorProvider;
        this.callbackProvider = eventStoreProvider;
        this.clockProvider = callbackProvider;
    }

    public static WorkerFactory create(ValueProvider<Executor> valueProvider, ValueProvider<EventStore> executorProvider, ValueProvider<JobResultListener> eventStoreProvider, ValueProvider<TaskRunner> callbackProvider) {
        return new WorkerFactory(valueProvider, executorProvider, eventStoreProvider, callbackProvider);
    }

    public static ObservableUtils newInstance(Executor executor, EventStore eventStore, JobResultListener callback, TaskRunner clock) {
        return new ObservableUtils(executor, eventStore, callback, clock);
    }

    /**
     * Each call reads every provider once and builds a new ObservableUtils, so nothing is cached
     * here; whether instances are shared depends on what the providers return.
     */
    @Override
    public ObservableUtils get() {
        return newInstance(this.executorProvider.get(), this.eventStoreProvider.get(), this.callbackProvider.get(), this.clockProvider.get());
    }
}
