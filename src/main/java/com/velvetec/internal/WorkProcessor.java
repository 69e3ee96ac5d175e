/*
 * Runs the work specs held in the store. Tasks posted through execute, the recording of worker
 * results and the readiness scans all run on one single-thread executor, so store updates from
 * these happen one at a time. Each worker's doWork runs on a cached thread pool instead. When a
 * worker ends, its result is recorded and runReadyWork runs again, which starts dependents whose
 * prerequisites are now finished.
 */
package com.velvetec.internal;

import android.content.Context;

import com.velvetec.workmanager.Worker;
import com.velvetec.workmanager.datatypes.Data;
import com.velvetec.workmanager.datatypes.WorkInfo;
import com.velvetec.workmanager.datatypes.WorkSpec;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * Runs the store's work. Its own tasks (enqueue, cancel, recording results) run in order on one
 * background thread; each worker runs on a thread of its own.
 */
public final class WorkProcessor {

    private final Context context;
    private final WorkSpecStore store;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ExecutorService workerExecutor = Executors.newCachedThreadPool();
    /**
     * Holds workers only between their start and the recording of their result. It is a concurrent
     * map because stopWork may read it from the caller's thread while the processor's thread
     * writes it.
     */
    private final Map<String, Worker> runningWorkers = new ConcurrentHashMap<>();

    public WorkProcessor(Context context, WorkSpecStore store, InitCallback callback) {
        this.context = context;
        this.store = store;
        if (callback != null) {
            // Queued first on the processor's thread, so the callback runs before any task posted
            // later through execute.
            executor.execute(callback::onInitialized);
        }
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Starts each enqueued spec whose prerequisites have finished. Runs on the processor's thread.
     */
    void runReadyWork() {
        for (String id : store.getUnfinishedIds()) {
            // A spec that is already RUNNING or finished is skipped, so a repeated scan does not
            // start it twice.
            if (store.getState(id) == WorkInfo.State.ENQUEUED && store.areLinkedFinished(id)) {
                startWork(store.getSpec(id));
            }
        }
    }

    private void startWork(WorkSpec spec) {
        // Each prerequisite's output is added after the spec's own input; a null output is
        // skipped.
        Data.Builder input = new Data.Builder().putAll(spec.input);
        for (Data output : store.getOutputs(spec.id)) {
            if (output != null) {
                input.putAll(output);
            }
        }
        // Set before the worker is created, so that recordResult, which ignores work that is not
        // RUNNING, accepts the failure recorded if creation fails.
        store.setState(WorkInfo.State.RUNNING, spec.id);
        Worker worker;
        try {
            // The worker class needs a no-argument constructor that can be reached. Otherwise the
            // spec fails without running.
            worker = spec.workerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Logger.e("WorkProcessor", "Could not create " + spec.workerClass, e);
            recordResult(spec.id, Worker.Result.failure());
            return;
        }
        // Stored before the worker starts, so that stopWork can reach it while it runs.
        runningWorkers.put(spec.id, worker);
        Data workerInput = input.build();
        workerExecutor.execute(() -> {
            Worker.Result result;
            try {
                result = worker.doWork(context, workerInput);
            } catch (RuntimeException e) {
                Logger.e("WorkProcessor", "Work " + spec.id + " failed", e);
                result = Worker.Result.failure();
            }
            Worker.Result finalResult = result;
            // Posted back so the store is updated on the processor's thread. The new scan then
            // starts any dependents that this result frees.
            executor.execute(() -> {
                runningWorkers.remove(spec.id);
                recordResult(spec.id, finalResult);
                runReadyWork();
            });
        });
    }

    /**
     * Work cancelled while it ran keeps its CANCELLED state. The dependents of failed work fail
     * too, so they never run.
     */
    private void recordResult(String id, Worker.Result result) {
        // A spec cancelled while its worker ran is no longer RUNNING, so its result is dropped.
        if (store.getState(id) != WorkInfo.State.RUNNING) {
            return;
        }
        if (result.success) {
            store.setStateAndOutput(id, WorkInfo.State.SUCCEEDED, result.output);
            return;
        }
        store.setStateAndOutput(id, WorkInfo.State.FAILED, result.output);
        // Goes breadth first over the links. If A fails, B waits on A and C waits on B, then B and
        // C both become FAILED. Dependents that already finished keep their state, but their own
        // dependents are still visited.
        LinkedList<String> dependentIds = new LinkedList<>(store.getLinkedFrom(id));
        while (!dependentIds.isEmpty()) {
            String dependentId = dependentIds.remove();
            WorkInfo.State state = store.getState(dependentId);
            if (state != null && !state.isFinished()) {
                store.setState(WorkInfo.State.FAILED, dependentId);
            }
            dependentIds.addAll(store.getLinkedFrom(dependentId));
        }
    }

    /**
     * Only a worker that is running is told to stop; this changes no state in the store.
     */
    public void stopWork(String id) {
        Worker worker = runningWorkers.get(id);
        if (worker != null) {
            worker.stop();
        }
    }

    /**
     * There is no foreground work apart from the rest: stops the work as stopWork does.
     */
    public void stopForegroundWork(String id) {
        stopWork(id);
    }
}
