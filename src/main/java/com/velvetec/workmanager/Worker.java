package com.velvetec.workmanager;

import android.content.Context;

import com.velvetec.workmanager.datatypes.Data;

/**
 * The work a request names. A new instance, made through its no-argument constructor, runs on a
 * background thread for each request.
 */
public abstract class Worker {

    private volatile boolean stopped;

    /**
     * Does the work on the input (the request's input with its prerequisites' outputs merged in).
     */
    public abstract Result doWork(Context context, Data input);

    /**
     * True once the work was cancelled; long work should check it and return.
     */
    public final boolean isStopped() {
        return stopped;
    }

    public final void stop() {
        stopped = true;
    }

    public static final class Result {
        public final boolean success;
        public final Data output;

        private Result(boolean success, Data output) {
            this.success = success;
            this.output = output;
        }

        public static Result success(Data output) {
            return new Result(true, output);
        }

        public static Result failure() {
            return new Result(false, Data.EMPTY);
        }
    }
}
