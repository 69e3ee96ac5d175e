package com.velvetec.workmanager;

import com.velvetec.internal.WorkSpecStore;
import com.velvetec.workmanager.datatypes.WorkInfo;

import java.util.List;

/**
 * A chain of work: each link runs after the links before it, with their outputs as its input.
 */
public abstract class WorkContinuation {

    public abstract WorkSpecStore.ObservableResult<List<WorkInfo>> getWorkInfosLiveData();

    public abstract WorkContinuation then(List<OneTimeWorkRequest> work);

    public abstract void enqueue();

    /**
     * Joins the continuations: the continuation returned runs after all of them, with all their
     * outputs.
     */
    public abstract WorkContinuation combine(List<WorkContinuation> continuations);
}
