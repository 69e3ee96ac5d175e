package com.velvetec.internal;

import android.media.AudioTrack;
import android.text.TextUtils;

import com.velvetec.workmanager.datatypes.WorkInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * A {@link Runnable} that cancels work recursively.
 */
public abstract class CancelWorkRunnable implements Runnable {

    /**
     * Creates a {@link CancelWorkRunnable} for a given {@link UUID}.
     *
     * @param id the {@link UUID} for the {@link CancelWorkRunnable}
     * @param workManagerImpl the {@link WorkManagerImpl} used to cancel work
     * @return the instance of {@link CancelWorkRunnable} to cancel the work
     */
    public static CancelWorkRunnable forId(final UUID id,
            final WorkManagerImpl workManagerImpl) {
        // The UUID's string form is the key used by the store, so this cancels that one request
        // and everything linked from it.
        return new CancelWorkRunnable() {
            @Override
            public final void cancel() {
                cancelWorkRecursive(workManagerImpl, id.toString());
            }
        };
    }

    /**
     * Creates a {@link CancelWorkRunnable} for a given tag.
     *
     * @param tag the work tag for the {@link CancelWorkRunnable}
     * @param workManagerImpl the {@link WorkManagerImpl} used to cancel work
     * @return the instance of {@link CancelWorkRunnable} to cancel the work
     */
    public static CancelWorkRunnable forTag(
            final String tag, final WorkManagerImpl workManagerImpl) {
        return new CancelWorkRunnable() {
            @Override
            public final void cancel() {
                // Ids come from the (tag, id) pairs added by addTag(tag, id). An unknown tag gives
                // an empty list and cancels nothing.
                WorkSpecStore workSpecStore = workManagerImpl.getWorkSpecStore();
                List<String> idsInTag = workSpecStore.getIdsByTag(tag);
                for (String id: idsInTag) {
                    cancelWorkRecursive(workManagerImpl, id);
                }
            }
        };
    }

    /**
     * Creates a {@link CancelWorkRunnable} to cancel all work.
     *
     * @param workManagerImpl the {@link WorkManagerImpl} used to cancel work
     * @return the instance of {@link CancelWorkRunnable} to cancel the work
     */
    public static CancelWorkRunnable forAllWork(final WorkManagerImpl workManagerImpl) {
        return new CancelWorkRunnable() {
            @Override
            public final void cancel() {
                WorkSpecStore workSpecStore = workManagerImpl.getWorkSpecStore();
                // The unfinished ids are read once, up front. A recursive cancel can already have
                // cancelled a later id in this list; that id is then finished and its state is
                // left as is.
                List<String> idsToCancel = workSpecStore.getUnfinishedIds();
                for (String id: idsToCancel) {
                    cancelWorkRecursive(workManagerImpl, id);
                }
            }
        };
    }

    /**
     * Creates a {@link CancelWorkRunnable} for unique work.
     *
     * @param name the unique name for the {@link CancelWorkRunnable}
     * @param workManagerImpl the {@link WorkManagerImpl} used to cancel work
     * @return the instance of {@link CancelWorkRunnable} to cancel the work
     */
    public static CancelWorkRunnable forUniqueWork(String name,
            WorkManagerImpl workManagerImpl) {
        return new CancelUniqueWorkRunnable(workManagerImpl, name);
    }

    /**
     * A Throwable from cancel() goes to the handler and is then printed. If the handler throws,
     * its cause (or the error itself) is rethrown unchecked and printStackTrace is skipped.
     */
    @Override
    public void run() {
        try {
            try {
                cancel();
            } catch (Throwable throwable) {
                Object[] details = {throwable.getMessage()};
                try {
                    Object[] args = new Object[3];
                    args[2] = details;
                    args[1] = "An error occurred while CancelWorkRunnable. Details: {0}.";
                    args[0] = throwable;
                    // Reports the error through a reflectively resolved handler.
                    float minVolume = AudioTrack.getMinVolume();
                    ((Class<?>) com.velvetec.client.BuildConfig.valueOf(7434
                            - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (char) TextUtils.indexOf("", ""),
                            TextUtils.indexOf("", "", 0, 0) + 37))
                            .getMethod("CancelReason", Throwable.class, String.class, Object[].class).invoke(null, args);
                } catch (Throwable invocationError) {
                    // An error thrown inside the invoked method arrives wrapped, so the cause is
                    // rethrown in place of the wrapper.
                    Throwable cause = invocationError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invocationError;
                }
                throwable.printStackTrace();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public abstract void cancel();

    /**
     * Breadth-first walk along links, from each id to its dependents. Only specs that exist and
     * are unfinished get CANCELLED, but the walk continues past finished or unknown ids. There is
     * no visited set, so links must be acyclic; in a diamond the shared node is reached twice, and
     * the second visit changes nothing.
     */
    public static void cancelWorkRecursive(WorkManagerImpl workManagerImpl, String workId) {
        WorkSpecStore store = workManagerImpl.getWorkSpecStore();
        // Evaluate all work and all work that depend upon the CANCELLED work in a breadth-first
        // manner.
        LinkedList<String> toProcessIds = new LinkedList<>();
        toProcessIds.add(workId);
        while (!toProcessIds.isEmpty()) {
            String id = toProcessIds.remove();

            WorkInfo.State state = store.getState(id);
            if (state != null && !state.isFinished()) {
                store.setState(WorkInfo.State.CANCELLED, id);
            }

            toProcessIds.addAll(store.getLinkedFrom(id));
        }

        // Only the root id is stopped here, not the dependents cancelled on the way.
        workManagerImpl.getProcessor().stopForegroundWork(workId);
    }

    /**
     * The cast is erased at runtime, so a checked throwable leaves without being declared. The
     * return type lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
