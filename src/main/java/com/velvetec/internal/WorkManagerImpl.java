/*
 * A single instance created by initialize holds the application context, a WorkSpecStore and a
 * WorkProcessor built over both, and getInstance returns it. Request methods wrap their lists in
 * WorkContinuationImpl. Cancel methods build a CancelWorkRunnable for an id, tag, unique name or
 * all work and pass it to the processor's execute. The store and processor are exposed so
 * continuations and runnables reach the same shared state.
 */
package com.velvetec.internal;

import android.content.Context;

import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkContinuation;
import com.velvetec.workmanager.WorkManager;
import com.velvetec.workmanager.WorkRequest;
import com.velvetec.workmanager.datatypes.ExistingWorkPolicy;
import com.velvetec.workmanager.datatypes.WorkInfo;

import java.util.List;
import java.util.UUID;

public final class WorkManagerImpl extends WorkManager {

    /**
     * Null until initialize runs, so getInstance returns null before that.
     */
    private static WorkManagerImpl sInstance;

    private static final Object sLock = new Object();

    private final Context appContext;
    private final WorkSpecStore workSpecStore;
    private final WorkProcessor processor;

    private WorkManagerImpl(Context context, InitCallback callback) {
        this.appContext = context.getApplicationContext();
        this.workSpecStore = new WorkSpecStore();
        this.processor = new WorkProcessor(this.appContext, this.workSpecStore, callback);
    }

    public static void initialize(
            Context context,
            InitCallback callback) {
        // The lock makes the check and the creation one step, so concurrent first calls build a
        // single instance; later calls ignore their context and callback.
        synchronized (sLock) {
            if (sInstance == null) {
                Context appContext = context.getApplicationContext();
                sInstance = new WorkManagerImpl(appContext, callback);
            }
        }
    }

    public static WorkManagerImpl getInstance() {
        return sInstance;
    }

    @Override
    public final WorkContinuation beginWith(List<OneTimeWorkRequest> work) {
        // Empty lists are rejected before any continuation exists; the same rule applies to
        // beginUniqueWork and enqueue.
        if (work.isEmpty()) {
            throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
        } else {
            return new WorkContinuationImpl(this, work);
        }
    }

    @Override
    public final WorkContinuation beginUniqueWork(
            String name,
            ExistingWorkPolicy existingWorkPolicy,
            List<OneTimeWorkRequest> work) {

        if (work.isEmpty()) {
            throw new IllegalArgumentException(
                    "beginUniqueWork needs at least one OneTimeWorkRequest.");
        } else {
            return new WorkContinuationImpl(
                    this,
                    name,
                    existingWorkPolicy,
                    work);
        }
    }

    @Override
    public final void enqueue(List<? extends WorkRequest> requests) {
        if (requests.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        } else {
            // Builds a nameless root continuation with the KEEP policy and enqueues it at once.
            // Unlike beginWith, it accepts any WorkRequest subtype.
            new WorkContinuationImpl(this, requests).enqueue();
        }
    }

    @Override
    public final void cancelWorkById(UUID id) {
        // Each cancel variant builds its runnable here and leaves the lookup and state changes to
        // the processor's execute.
        CancelWorkRunnable runnable = CancelWorkRunnable.forId(id, this);
        processor.execute(runnable);
    }

    @Override
    public final void cancelAllWorkByTag(String tag) {
        CancelWorkRunnable runnable = CancelWorkRunnable.forTag(tag, this);
        processor.execute(runnable);
    }

    @Override
    public final void cancelUniqueWork(String uniqueWorkName) {
        CancelWorkRunnable runnable = CancelWorkRunnable.forUniqueWork(uniqueWorkName, this);
        processor.execute(runnable);
    }

    @Override
    public final void cancelAllWork() {
        CancelWorkRunnable runnable = CancelWorkRunnable.forAllWork(this);
        processor.execute(runnable);
    }

    /**
     * Goes straight to the processor; the store's state for id is not changed here.
     */
    public final void stopWork(String id) {
        processor.stopWork(id);
    }

    public final WorkSpecStore getWorkSpecStore() {
        return workSpecStore;
    }


    public final WorkProcessor getProcessor() {
        return processor;
    }

    /**
     * Each call registers a new observer on the store's notifier, kept until all its work has finished.
     */
    public final WorkSpecStore.ObservableResult<List<WorkInfo>> getWorkInfos(List<String> ids) {
        return workSpecStore.getWorkInfos(ids);
    }
}
