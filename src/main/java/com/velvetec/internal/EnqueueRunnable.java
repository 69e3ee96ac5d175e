/*
 * Turns a continuation into stored work specs, and refuses one that has a cycle. It walks parent
 * continuations depth first, so each parent's specs exist before a child links to them. It then
 * writes each request's spec, prerequisite links, tags and name, and finally asks the processor to
 * start whatever is now ready.
 */
package com.velvetec.internal;

import com.velvetec.workmanager.WorkRequest;
import com.velvetec.workmanager.datatypes.WorkInfo;
import com.velvetec.workmanager.datatypes.WorkSpec;

import java.util.List;
import java.util.Set;

import logging.Logger;

/**
 * Stores a continuation's work, its unenqueued parents' first, then has the processor run what is
 * ready.
 */
public final class EnqueueRunnable implements Runnable {

    private final WorkContinuationImpl continuation;

    public EnqueueRunnable(WorkContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // A cycle would make the parent recursion below never end, so nothing is stored.
        if (continuation.hasCycle()) {
            Logger.e("EnqueueRunnable", "Not enqueued: the continuation has a cycle "
                    + continuation.getAllIds(), null);
            return;
        }
        enqueueContinuation(continuation);
        continuation.getManager().getProcessor().runReadyWork();
    }

    private static void enqueueContinuation(WorkContinuationImpl continuation) {
        // A continuation reached through two children is enqueued once, because markEnqueued on
        // the first pass makes isEnqueued true on the second.
        List<WorkContinuationImpl> parents = continuation.getParents();
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                if (!parent.isEnqueued()) {
                    enqueueContinuation(parent);
                }
            }
        }
        enqueueWork(continuation, WorkContinuationImpl.getParentIds(continuation));
        // Also runs after a KEEP return that stored nothing, so the continuation counts as
        // enqueued either way.
        continuation.markEnqueued();
    }

    /**
     * Unique work without prerequisites follows its policy where unfinished work is under its name.
     * Work whose prerequisite already failed or was cancelled is stored in that state.
     */
    private static void enqueueWork(WorkContinuationImpl continuation, Set<String> prerequisiteIds) {
        WorkManagerImpl manager = continuation.getManager();
        WorkSpecStore store = manager.getWorkSpecStore();
        String name = continuation.getName();
        // The name policy applies only to a continuation with no parents. With parents, the name
        // is added to the new specs without any check.
        if (name != null && prerequisiteIds.isEmpty()) {
            List<String> existingIds = store.filterUnfinished(store.getIdsByName(name));
            if (!existingIds.isEmpty()) {
                switch (continuation.getExistingWorkPolicy()) {
                    case KEEP:
                        return;
                    case APPEND:
                        // The link loop below then makes each new spec wait on every unfinished
                        // work under the name, as well as on any other prerequisite.
                        prerequisiteIds.addAll(existingIds);
                        break;
                    // Any other policy cancels each unfinished work through CancelWorkRunnable and
                    // drops the name before the new specs take it.
                    default:
                        for (String id : existingIds) {
                            CancelWorkRunnable.cancelWorkRecursive(manager, id);
                        }
                        store.removeName(name);
                }
            }
        }
        for (WorkRequest request : continuation.getWork()) {
            WorkSpec spec = new WorkSpec(
                    request.getStringId(), request.getWorkerClass(), request.getInputData());
            for (String prerequisiteId : prerequisiteIds) {
                WorkInfo.State state = store.getState(prerequisiteId);
                // If several prerequisites ended this way, the state of the last one the loop sees
                // is kept. The link is stored whatever the state.
                if (state == WorkInfo.State.FAILED || state == WorkInfo.State.CANCELLED) {
                    spec.state = state;
                }
                store.addLink(prerequisiteId, spec.id);
            }
            store.putSpec(spec);
            for (String tag : request.getTags()) {
                store.addTag(tag, spec.id);
            }
            if (name != null) {
                store.addName(name, spec.id);
            }
        }
    }
}
