/*
 * Carries a read-only record of one request, set once through the constructor, whose State can
 * tell whether the work has reached an end.
 */
package com.velvetec.workmanager.datatypes;

import java.util.UUID;

/**
 * A snapshot of one request's work: its id, state and output.
 */
public final class WorkInfo {

    public enum State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED;

        /**
         * Finished means SUCCEEDED, FAILED or CANCELLED; ENQUEUED and RUNNING return false.
         */
        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }

    private final UUID id;
    private final State state;
    private final Data outputData;

    public WorkInfo(UUID id, State state, Data outputData) {
        this.id = id;
        this.state = state;
        this.outputData = outputData;
    }

    public UUID getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    public Data getOutputData() {
        return outputData;
    }
}
