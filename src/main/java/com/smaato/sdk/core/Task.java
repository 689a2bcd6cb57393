package com.smaato.sdk.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * A piece of work that runs on an executor once started and reports its outcome to one listener.
 */
public final class Task<Result, Error> {

    public interface Listener<Result, Error> {
        void onSuccess(@NonNull Task<Result, Error> task, @NonNull Result result);

        void onFailure(@NonNull Task<Result, Error> task, @NonNull Error error);
    }

    /** The work itself: it ends with exactly one call to the listener. */
    public interface Action<Result, Error> {
        void run(@NonNull Task<Result, Error> task, @NonNull Listener<Result, Error> listener);
    }

    @NonNull
    private final Executor executor;
    @NonNull
    private final Action<Result, Error> action;
    @NonNull
    private final Listener<Result, Error> listener;

    public Task(@NonNull Executor executor,
                @NonNull Action<Result, Error> action,
                @NonNull Listener<Result, Error> listener) {
        this.executor = executor;
        this.action = action;
        this.listener = listener;
    }

    public void start() {
        executor.execute(() -> action.run(this, listener));
    }
}
