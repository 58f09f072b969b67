/*
 * Tracks calls in flight and limits how many asynchronous calls run at once. Asynchronous calls
 * wait in readyAsyncCalls until promoteCalls moves them to runningAsyncCalls and hands them to a
 * lazily created thread pool. Promotion is bounded by a total cap of maxRequests and a per-host
 * cap of maxRequestsPerHost. Synchronous calls are only recorded through executed. Each registered
 * call must be reported once through finished, which removes it, promotes waiting calls for
 * asynchronous ones, and runs idleCallback when nothing is left running.
 */
package com.ads.mediation.bridge;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallDispatcher {

    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;
    public Runnable idleCallback;

    public ExecutorService executorService;

    public final Deque<Call2.AsyncCall> readyAsyncCalls = new ArrayDeque();

    /**
     * Running asynchronous calls.
     */
    public final Deque<Call2.AsyncCall> runningAsyncCalls = new ArrayDeque();

    /**
     * Running synchronous calls.
     */
    public final Deque<Call2> runningSyncCalls = new ArrayDeque();

    public CallDispatcher() {
    }

    public synchronized ExecutorService getExecutorService() {
        if(this.executorService == null) {
            // The pool has no core threads and an effectively unbounded maximum, reclaims threads
            // idle for 60 seconds, and uses a SynchronousQueue so each task goes straight to a
            // thread; concurrency is bounded by promoteCalls, not by the pool.
            this.executorService = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), ThreadUtil.threadFactory("OkHttp Dispatcher", false));
        }

        return this.executorService;
    }

    public final void promoteCalls() {
        // With the total cap already reached, nothing can be promoted.
        if(this.runningAsyncCalls.size() >= this.maxRequests) {
            return;
        }

        if(this.readyAsyncCalls.isEmpty()) {
            return;
        }

        Iterator iterator = this.readyAsyncCalls.iterator();

        while(iterator.hasNext()) {
            Call2.AsyncCall call = (Call2.AsyncCall)iterator.next();
            // A call whose host already has five running calls stays queued, and the loop moves
            // on, so one busy host does not hold back calls to other hosts.
            if(runningCallsForHost(call) < this.maxRequestsPerHost) {
                iterator.remove();
                this.runningAsyncCalls.add(call);
                this.getExecutorService().execute(call);
            }

            // Rechecked after each candidate so promotion stops the moment the 64th call starts.
            if(this.runningAsyncCalls.size() >= this.maxRequests) {
                return;
            }
        }

    }

    /**
     * Linear scan comparing hosts with equals; the candidate is not counted because it is not yet
     * in runningAsyncCalls.
     */
    public final int runningCallsForHost(Call2.AsyncCall call) {
        int result = 0;

        Iterator iterator = this.runningAsyncCalls.iterator();

        while(iterator.hasNext()) {
            Call2.AsyncCall call1 = (Call2.AsyncCall)iterator.next();
            if(call1.host().equals(call.host())) {
                ++result;
            }
        }

        return result;
    }

    public synchronized void executed(Call2 call) {
        this.runningSyncCalls.add(call);
    }

    public void finished(Call2 call) {
        this.finish(this.runningSyncCalls, call, false);
    }

    public void finished(Call2.AsyncCall call) {
        this.finish(this.runningAsyncCalls, call, true);
    }

    /**
     * Shared by both finished overloads; only the asynchronous path asks for promotion, since a
     * finished synchronous call frees no asynchronous slot.
     */
    public final <T> void finish(Deque<T> calls, T call, boolean promoteCalls) {
        int runningCallsCount;
        Runnable idleCallback;
        synchronized(this) {
            // An AssertionError means the call was never registered or was finished twice.
            if(!calls.remove(call)) {
                throw new AssertionError("Call wasn\'t in-flight!");
            }

            if(promoteCalls) {
                this.promoteCalls();
            }

            // The count and callback are captured under the lock so the idle check below sees one
            // consistent state.
            runningCallsCount = this.runningCallCount();
            idleCallback = this.idleCallback;
        }

        // the idle callback runs outside the lock once nothing is running
        if(runningCallsCount == 0 && idleCallback != null) {
            idleCallback.run();
        }

    }

    public synchronized int runningCallCount() {
        return this.runningAsyncCalls.size() + this.runningSyncCalls.size();
    }

}
