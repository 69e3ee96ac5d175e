/*
 * Builds a graph of one-time work requests: each node keeps its own requests, the continuations it
 * follows, and the ids of its own work plus all of its ancestors' work. then() makes a child whose
 * only parent is this node; combine() makes a child holding one CombineContinuationsWorker
 * request, with the given continuations as parents. enqueue() passes an EnqueueRunnable to the
 * manager's processor unless markEnqueued has been called. getWorkInfosLiveData observes allIds
 * through the store, and hasCycle walks the parents depth-first.
 */
package com.velvetec.internal;

import com.velvetec.workmanager.CombineContinuationsWorker;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkContinuation;
import com.velvetec.workmanager.WorkRequest;
import com.velvetec.workmanager.datatypes.ExistingWorkPolicy;
import com.velvetec.workmanager.datatypes.WorkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WorkContinuationImpl extends WorkContinuation {

    private final WorkManagerImpl manager;
    private final String name;
    private final ExistingWorkPolicy existingWorkPolicy;
    private final List<? extends WorkRequest> work;
    /**
     * Holds only this node's request ids, in the order of work.
     */
    private final List<String> ids;

    /**
     * Only markEnqueued sets this, and nothing resets it; once it is true, enqueue() submits
     * nothing.
     */
    private boolean enqueued;

    /**
     * Null for roots built by the public constructors; then() passes a one-element list, and
     * combine() passes the given continuations in their order.
     */
    private final List<WorkContinuationImpl> parents;
    private final List<String> allIds;

    /**
     * Runs last in the constructor, so allIds lists the parents' ids before this node's own. For
     * example, a root with requests A and B followed by then([C]) gives the child ids [C] and
     * allIds [A, B, C].
     */
    private void assignIds() {
        for (int i = 0; i < work.size(); ++i) {
            String id = work.get(i).getStringId();
            ids.add(id);
            allIds.add(id);
        }
    }

    public final void markEnqueued() {
        enqueued = true;
    }

    public final boolean isEnqueued() {
        return enqueued;
    }

    public final List<WorkContinuationImpl> getParents() {
        return parents;
    }

    public final List<String> getAllIds() {
        return allIds;
    }

    public final List<? extends WorkRequest> getWork() {
        return work;
    }

    public final String getName() {
        return name;
    }

    public final ExistingWorkPolicy getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    public final WorkManagerImpl getManager() {
        return manager;
    }

    /**
     * Starts with an empty visited set. Returns true if some node's direct parent ids include an
     * id that is already on the path from this node.
     */
    public final boolean hasCycle() {
        return hasCycle(this, new HashSet<String>());
    }

    public WorkContinuationImpl(
            WorkManagerImpl manager,
            List<? extends WorkRequest> work) {
        // A root continuation has no name, the KEEP policy and no parents.
        this(manager, null, ExistingWorkPolicy.KEEP, work, null);
    }

    public WorkContinuationImpl(
            WorkManagerImpl manager,
            String name,
            ExistingWorkPolicy existingWorkPolicy,
            List<? extends WorkRequest> work) {

        this(manager, name, existingWorkPolicy, work, null);
    }

    private WorkContinuationImpl(
            WorkManagerImpl manager,
            String name,
            ExistingWorkPolicy existingWorkPolicy,
            List<? extends WorkRequest> work,
            List<WorkContinuationImpl> parents) {

        this.ids = new ArrayList<>(work.size());
        this.allIds = new ArrayList<>();
        this.manager = manager;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.work = work;
        this.parents = parents;
        // Parents' allIds are copied once here and are already complete when copied, because each
        // parent finished its own constructor first.
        if (this.parents != null) {
            for (WorkContinuationImpl parent : this.parents) {
                this.allIds.addAll(parent.allIds);
            }
        }

        assignIds();
    }

    @Override
    public final WorkSpecStore.ObservableResult<List<WorkInfo>> getWorkInfosLiveData() {
        // Covers this node and every ancestor, so the last continuation of a chain reports every
        // request in the chain.
        return manager.getWorkInfos(allIds);
    }

    @Override
    public final WorkContinuation then(List<OneTimeWorkRequest> work) {
        // Name and policy carry down, so each continuation in a then() chain shares the root's
        // unique name.
        return new WorkContinuationImpl(
                manager,
                name,
                existingWorkPolicy,
                work,
                Collections.singletonList(this));
    }

    @Override
    public final void enqueue() {
        // enqueued is set only through markEnqueued, and this method does not call it, so the
        // check skips submission only after markEnqueued has been called.
        if (!enqueued) {
            EnqueueRunnable runnable = new EnqueueRunnable(this);
            manager.getProcessor().execute(runnable);
        }
    }

    @Override
    public final WorkContinuation combine(List<WorkContinuation> continuations) {
        // A new request whose id becomes the only entry in the combined node's ids.
        OneTimeWorkRequest combineRequest = new OneTimeWorkRequest
                .Builder(CombineContinuationsWorker.class)
                .build();

        List<WorkContinuationImpl> list = new ArrayList<>(continuations.size());
        for (WorkContinuation wc:continuations) {
            // Any WorkContinuation that is not a WorkContinuationImpl throws ClassCastException
            // here.
            list.add((WorkContinuationImpl) wc);
        }

        // Only the manager, name and policy come from this node, and this node is a parent only if
        // it appears in continuations.
        return new WorkContinuationImpl(
                manager,
                name,
                existingWorkPolicy,
                Collections.singletonList(combineRequest),
                list);
    }

    /**
     * visited holds the ids of the nodes on the current path. Example: a node with ids [a] whose
     * parent also has ids [a] yields parent ids {a}, which contain the visited a, so the result is
     * true.
     */
    private static boolean hasCycle(WorkContinuationImpl continuation, Set<String> visited) {
        visited.addAll(continuation.ids);
        Set<String> prerequisiteIds = getParentIds(continuation);
        for (String id:visited) {
            if (prerequisiteIds.contains(id)) {
                return true;
            }
        }
        List<WorkContinuationImpl> parents = continuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : continuation.parents) {
                if (hasCycle(parent, visited)) return true;
            }
        }

        // Removing this node's ids on the way back lets sibling branches start from the path
        // alone, not from nodes visited earlier.
        for (String id : continuation.ids) {
            visited.remove(id);
        }

        return false;
    }

    /**
     * Collects only the direct parents' own ids, not their allIds, and returns an empty set for a
     * root.
     */
    public static Set<String> getParentIds(WorkContinuationImpl continuation) {
        Set<String> result = new HashSet<>();
        List<WorkContinuationImpl> parents = continuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                result.addAll(parent.ids);
            }
        }
        return result;
    }
}
