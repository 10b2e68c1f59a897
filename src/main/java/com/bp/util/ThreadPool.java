/*
 * Shared fixed pool of four threads for background work; a fifth task waits in the queue until a
 * thread is free.
 */
package com.bp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static ExecutorService getInstance() {
        return POOL;
    }
}
