/*
 * Runs the work manager implementation under Robolectric with small test workers: one doubles an
 * input value, one always fails, and one holds until a shared latch is released or it is stopped.
 * Tests enqueue single requests, chains, joined continuations and unique work, then poll the work
 * spec store for state and output, or flush the processor so that everything already handed to it
 * has run. The latch is renewed before each test and counted down after it, so a held worker does
 * not outlive its test.
 */
package com.velvetec.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvetec.workmanager.CombineContinuationsWorker;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkContinuation;
import com.velvetec.workmanager.WorkRequest;
import com.velvetec.workmanager.Worker;
import com.velvetec.workmanager.datatypes.Data;
import com.velvetec.workmanager.datatypes.ExistingWorkPolicy;
import com.velvetec.workmanager.datatypes.WorkInfo;
import com.velvetec.workmanager.datatypes.WorkInfo.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WorkManagerImplTest {

    /**
     * Static, so shared by every test; the first test asserts that initialize fires its callback
     * within 5 s.
     */
    private static final CountDownLatch initialized = new CountDownLatch(1);
    /**
     * Volatile because HoldWorker reads it on a worker thread while tests replace it.
     */
    static volatile CountDownLatch release;
    /**
     * Counts HoldWorkers that saw the stop flag before returning.
     */
    static final AtomicInteger stoppedWorkers = new AtomicInteger();

    public static class DoubleWorker extends Worker {
        @Override
        public Result doWork(Context context, Data input) {
            // Input 21 gives 42; the input must hold an Integer under value, or the cast or
            // unboxing throws.
            return Result.success(new Data.Builder().put("value", 2 * (Integer) input.get("value")).build());
        }
    }

    public static class FailWorker extends Worker {
        @Override
        public Result doWork(Context context, Data input) {
            return Result.failure();
        }
    }

    /** Runs until the test releases it or it is stopped. */
    public static class HoldWorker extends Worker {
        @Override
        public Result doWork(Context context, Data input) {
            try {
                // Waits in 10 ms steps so a stop is seen within about one step even if the latch
                // is never counted down.
                while (!isStopped() && !release.await(10, TimeUnit.MILLISECONDS)) {
                    Thread.onSpinWait();
                }
            } catch (InterruptedException e) {
                // An interrupted thread ends the work as a failure.
                return Result.failure();
            }
            // A stopped worker still returns success; the tests count it here and expect the
            // stored state to stay CANCELLED.
            if (isStopped()) {
                stoppedWorkers.incrementAndGet();
            }
            return Result.success(new Data.Builder().put("held", true).build());
        }
    }

    private WorkManagerImpl manager;

    @Before
    public void setUp() {
        // A new latch for each test, since an earlier test may already have counted one down.
        release = new CountDownLatch(1);
        stoppedWorkers.set(0);
        WorkManagerImpl.initialize(RuntimeEnvironment.getApplication(), initialized::countDown);
        manager = WorkManagerImpl.getInstance();
    }

    @After
    public void releaseWorkers() {
        // Lets any HoldWorker still waiting run to its end.
        release.countDown();
    }

    /**
     * Every request carries its value under value; tags are optional.
     */
    private static OneTimeWorkRequest request(Class<? extends Worker> worker, Object value, String... tags) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(worker)
                .setInputData(new Data.Builder().put("value", value).build());
        for (String tag : tags) {
            builder.addTag(tag);
        }
        return builder.build();
    }

    private State state(WorkRequest request) {
        // Null where the store has no spec for the id, which is what the tests of dropped work
        // check.
        return manager.getWorkSpecStore().getState(request.getStringId());
    }

    private Data output(WorkRequest request) {
        return manager.getWorkSpecStore().getSpec(request.getStringId()).output;
    }

    private State await(WorkRequest request, State expected) throws InterruptedException {
        // Polls every 10 ms up to 500 times, about 5 s, then returns whatever state there is so
        // the assertion shows it.
        for (int i = 0; i < 500 && state(request) != expected; i++) {
            Thread.sleep(10);
        }
        return state(request);
    }

    /** Waits until the processor has run everything handed to it so far. */
    private void flush() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Relies on the processor running tasks in the order it gets them, so this one runs last.
        manager.getProcessor().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void enqueuedWorkRunsAndRecordsStateAndOutput() throws InterruptedException {
        assertTrue(initialized.await(5, TimeUnit.SECONDS));
        OneTimeWorkRequest doubling = request(DoubleWorker.class, 21);
        OneTimeWorkRequest failing = request(FailWorker.class, 0);
        manager.enqueue(List.of(doubling, failing));
        assertEquals(State.SUCCEEDED, await(doubling, State.SUCCEEDED));
        // 21 doubled is 42.
        assertEquals(42, output(doubling).get("value"));
        assertEquals(State.FAILED, await(failing, State.FAILED));
    }

    @Test
    public void chainsPassOutputsOnAndStopAtFailureOrCycle() throws InterruptedException {
        OneTimeWorkRequest first = request(DoubleWorker.class, 5);
        // No input of its own: its value comes from first's output, 5 doubled to 10, and doubles
        // to 20.
        OneTimeWorkRequest second = new OneTimeWorkRequest.Builder(DoubleWorker.class).build();
        manager.beginWith(List.of(first)).then(List.of(second)).enqueue();
        assertEquals(State.SUCCEEDED, await(second, State.SUCCEEDED));
        assertEquals(20, output(second).get("value"));

        OneTimeWorkRequest failing = request(FailWorker.class, 0);
        OneTimeWorkRequest afterFailure = request(DoubleWorker.class, 1);
        OneTimeWorkRequest later = request(DoubleWorker.class, 1);
        manager.beginWith(List.of(failing)).then(List.of(afterFailure)).then(List.of(later)).enqueue();
        // A failure spreads down the chain: both later requests end FAILED without running, so
        // neither has output.
        assertEquals(State.FAILED, await(later, State.FAILED));
        assertEquals(State.FAILED, state(afterFailure));
        assertNull(output(afterFailure));

        OneTimeWorkRequest looped = request(DoubleWorker.class, 1);
        // The same request twice in one chain makes a cycle; the test expects none of it to be
        // stored.
        manager.beginWith(List.of(looped)).then(List.of(looped)).enqueue();
        flush();
        assertNull(state(looped));
    }

    @Test
    public void combinedContinuationsRunAfterBothWithBothOutputsAndAreObserved() throws Exception {
        WorkContinuation left = manager.beginWith(List.of(request(DoubleWorker.class, 1)));
        WorkContinuation right = manager.beginWith(List.of(new OneTimeWorkRequest.Builder(
                CombineContinuationsWorker.class).setInputData(new Data.Builder().put("name", "right").build()).build()));
        WorkContinuation joined = left.combine(List.of(left, right));
        int storeObservers = storeObservers();
        BlockingQueue<List<WorkInfo>> posted = new LinkedBlockingQueue<>();
        // Each posted list holds three infos, with the joined request last.
        joined.getWorkInfosLiveData().addObserver((observable, infos) -> posted.add((List<WorkInfo>) infos));
        joined.enqueue();

        List<WorkInfo> infos;
        do {
            infos = posted.poll(5, TimeUnit.SECONDS);
            assertEquals(3, infos.size());
            // Whenever the joined work is seen running, both earlier requests must already have
            // succeeded.
            if (infos.get(2).getState() == State.RUNNING) {
                assertEquals(State.SUCCEEDED, infos.get(0).getState());
                assertEquals(State.SUCCEEDED, infos.get(1).getState());
            }
        } while (infos.get(2).getState() != State.SUCCEEDED);
        Data combined = infos.get(2).getOutputData();
        // The merged input: value 2 from left's doubling of 1, plus name from right.
        assertEquals(2, combined.get("value"));
        assertEquals("right", combined.get("name"));
        flush();
        // Once the work is done, the store must be left with no more observers than before.
        assertEquals(storeObservers, storeObservers());
    }

    private int storeObservers() throws ReflectiveOperationException {
        Field notifier = WorkSpecStore.class.getDeclaredField("notifier");
        notifier.setAccessible(true);
        // Reads the private notifier, a java.util.Observable, to count its observers.
        return ((Observable) notifier.get(manager.getWorkSpecStore())).countObservers();
    }

    @Test
    public void uniqueWorkKeepsAppendsOrReplacesAsItsPolicySays() throws InterruptedException {
        OneTimeWorkRequest held = request(HoldWorker.class, 0);
        manager.beginUniqueWork("sync", ExistingWorkPolicy.KEEP, List.of(held)).enqueue();
        assertEquals(State.RUNNING, await(held, State.RUNNING));
        OneTimeWorkRequest kept = request(DoubleWorker.class, 1);
        // KEEP while held is still running drops the new request, so it is never stored.
        manager.beginUniqueWork("sync", ExistingWorkPolicy.KEEP, List.of(kept)).enqueue();
        OneTimeWorkRequest appended = new OneTimeWorkRequest.Builder(CombineContinuationsWorker.class).build();
        // APPEND waits behind held and takes held's output as its input.
        manager.beginUniqueWork("sync", ExistingWorkPolicy.APPEND, List.of(appended)).enqueue();
        flush();
        assertNull(state(kept));
        assertEquals(State.ENQUEUED, state(appended));
        release.countDown();
        assertEquals(State.SUCCEEDED, await(appended, State.SUCCEEDED));
        // held true came from the held worker's output, passed on by the combine worker.
        assertEquals(true, output(appended).get("held"));

        release = new CountDownLatch(1);
        OneTimeWorkRequest replaced = request(HoldWorker.class, 0);
        // Only finished work is under the name now, so this runs.
        manager.beginUniqueWork("sync", ExistingWorkPolicy.REPLACE, List.of(replaced)).enqueue();
        assertEquals(State.RUNNING, await(replaced, State.RUNNING));
        OneTimeWorkRequest replacing = request(DoubleWorker.class, 3);
        // REPLACE cancels the running held worker and runs the new one: 3 doubled is 6.
        manager.beginUniqueWork("sync", ExistingWorkPolicy.REPLACE, List.of(replacing)).enqueue();
        assertEquals(State.SUCCEEDED, await(replacing, State.SUCCEEDED));
        assertEquals(6, output(replacing).get("value"));
        assertEquals(State.CANCELLED, state(replaced));
    }

    @Test
    public void cancelByIdStopsTheWorkerAndCancelsDependents() throws InterruptedException {
        OneTimeWorkRequest held = request(HoldWorker.class, 0);
        OneTimeWorkRequest dependent = request(DoubleWorker.class, 1);
        manager.beginWith(List.of(held)).then(List.of(dependent)).enqueue();
        assertEquals(State.RUNNING, await(held, State.RUNNING));
        // Cancelling the running head also cancels the dependent that waited on it.
        manager.cancelWorkById(held.getId());
        flush();
        assertEquals(State.CANCELLED, state(held));
        assertEquals(State.CANCELLED, state(dependent));
        // The held worker ends on its own thread once it sees the stop flag, so this polls for up
        // to about 5 s.
        for (int i = 0; i < 500 && stoppedWorkers.get() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, stoppedWorkers.get());
        flush();
        // Even after the stopped worker returns success, the state stays CANCELLED.
        assertEquals(State.CANCELLED, state(held));
    }

    @Test
    public void cancelByTagNameAndAllLeaveFinishedWorkAsItWas() throws InterruptedException {
        OneTimeWorkRequest finished = request(DoubleWorker.class, 1, "payments");
        manager.enqueue(List.of(finished));
        assertEquals(State.SUCCEEDED, await(finished, State.SUCCEEDED));
        OneTimeWorkRequest tagged = request(HoldWorker.class, 0, "payments");
        OneTimeWorkRequest named = request(HoldWorker.class, 0);
        OneTimeWorkRequest other = request(HoldWorker.class, 0);
        manager.enqueue(List.of(tagged, other));
        // KEEP with nothing under upload simply enqueues.
        manager.beginUniqueWork("upload", ExistingWorkPolicy.KEEP, List.of(named)).enqueue();
        // After the flush, the three held workers are expected to be running.
        flush();

        manager.cancelAllWorkByTag("payments");
        flush();
        // Cancelling by tag leaves the already finished request SUCCEEDED.
        assertEquals(State.SUCCEEDED, state(finished));
        assertEquals(State.CANCELLED, state(tagged));
        // named has no tag, so it keeps running.
        assertEquals(State.RUNNING, state(named));
        manager.cancelUniqueWork("upload");
        flush();
        assertEquals(State.CANCELLED, state(named));
        assertEquals(State.RUNNING, state(other));
        // Cancels whatever is still running and again leaves finished work as it was.
        manager.cancelAllWork();
        flush();
        assertEquals(State.CANCELLED, state(other));
        assertEquals(State.SUCCEEDED, state(finished));
    }
}
