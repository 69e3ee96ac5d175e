package com.velvetec.workmanager;

import android.content.Context;

import com.velvetec.workmanager.datatypes.Data;

/**
 * Joins continuations: passes its input, the joined continuations' outputs merged, on as its
 * output.
 */
public final class CombineContinuationsWorker extends Worker {

    @Override
    public Result doWork(Context context, Data input) {
        return Result.success(input);
    }
}
