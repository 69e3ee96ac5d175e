package com.velvetec.workmanager;

import com.velvetec.workmanager.datatypes.ExistingWorkPolicy;

import java.util.List;
import java.util.UUID;

/**
 * Runs deferrable work in the background: single requests, chains of them, and unique work under a
 * name.
 */
public abstract class WorkManager {

    public abstract WorkContinuation beginWith(List<OneTimeWorkRequest> work);

    public abstract WorkContinuation beginUniqueWork(
            String name,
            ExistingWorkPolicy existingWorkPolicy,
            List<OneTimeWorkRequest> work);

    public abstract void enqueue(List<? extends WorkRequest> requests);

    public abstract void cancelWorkById(UUID id);

    public abstract void cancelAllWorkByTag(String tag);

    public abstract void cancelUniqueWork(String uniqueWorkName);

    public abstract void cancelAllWork();
}
