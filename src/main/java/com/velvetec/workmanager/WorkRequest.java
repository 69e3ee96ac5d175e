/*
 * Holds what every request brings to the work manager: a worker class, input data, tags and an id
 * drawn when the request is constructed.
 */
package com.velvetec.workmanager;

import com.velvetec.workmanager.datatypes.Data;

import java.util.Set;
import java.util.UUID;

/**
 * A request to run a worker once, under a new id, with its input and tags.
 */
public abstract class WorkRequest {

    /**
     * Random for each instance, so two requests with equal fields still get distinct ids.
     */
    private final UUID id = UUID.randomUUID();
    private final Class<? extends Worker> workerClass;
    private final Data inputData;
    private final Set<String> tags;

    protected WorkRequest(Class<? extends Worker> workerClass, Data inputData, Set<String> tags) {
        this.workerClass = workerClass;
        this.inputData = inputData;
        this.tags = tags;
    }

    public UUID getId() {
        return id;
    }

    /**
     * The tests use this string form as the key for looking a request up in the work spec store.
     */
    public String getStringId() {
        return id.toString();
    }

    public Class<? extends Worker> getWorkerClass() {
        return workerClass;
    }

    public Data getInputData() {
        return inputData;
    }

    public Set<String> getTags() {
        return tags;
    }
}
