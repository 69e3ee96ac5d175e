package com.velvetec.internal;

import java.util.List;

/**
 * A {@link Runnable} to cancel unique work.
 */
final class CancelUniqueWorkRunnable extends CancelWorkRunnable {
    private WorkManagerImpl workManagerImpl;
    private String name;

    public CancelUniqueWorkRunnable(WorkManagerImpl workManagerImpl, String name) {
        this.workManagerImpl = workManagerImpl;
        this.name = name;
    }

    /**
     * Unique names are looked up in the name index, so the name must have been registered with
     * addName; otherwise nothing is cancelled.
     */
    @Override
    public final void cancel() {
        WorkSpecStore workSpecStore = workManagerImpl.getWorkSpecStore();
        List<String> idsToCancel = workSpecStore.getIdsByName(name);
        for (String id: idsToCancel) {
            cancelWorkRecursive(workManagerImpl, id);
        }
    }
}
