package com.velvetec.workmanager.datatypes;

import com.velvetec.workmanager.Worker;

/**
 * The stored record of one request: what to run, and its state and output so far.
 */
public final class WorkSpec {

    public final String id;
    public final Class<? extends Worker> workerClass;
    public final Data input;
    public volatile WorkInfo.State state = WorkInfo.State.ENQUEUED;
    public volatile Data output;

    public WorkSpec(String id, Class<? extends Worker> workerClass, Data input) {
        this.id = id;
        this.workerClass = workerClass;
        this.input = input;
    }
}
