/*
 * Runs a set of subtask callables in parallel on a fixed thread pool and merges their results into
 * the request bundle, instead of making a single HTTP request. Subclasses supply the pool size,
 * the callables and the merge step. start collects each callable's result in the order the list
 * gave them and passes the list, together with the incoming extras, to handleResults. It then
 * shuts the pool down.
 */
package com.galvimex.beinmaster.data.worker.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class BaseAggregateWorker extends BeInBaseWorker {

	/**
	 * Upper bound on the pool size: a requested count of 8 yields 5 threads, while a count of 3
	 * stays 3.
	 */
	private static final int MAX_COUNT_THREAD = 5;

	private ExecutorService mExecutors;

	public BaseAggregateWorker(Context context) {
		super(context);

		int countThread = getCountThread();

		// getCountThread must return at least 1, since newFixedThreadPool rejects a zero or
		// negative size with IllegalArgumentException.
		mExecutors = Executors.newFixedThreadPool(countThread > MAX_COUNT_THREAD ? MAX_COUNT_THREAD : countThread);
	}

	protected abstract int getCountThread();

	protected abstract List<Callable<Bundle>> getCallableWorkers();

	protected abstract void handleResults(List<Bundle> resultsList, Bundle resultBundle);

	@Override
	public String getUrl(Bundle requestBundle) {
		return null;
	}

	@Override
	public Bundle start(Bundle extras) {
		List<Callable<Bundle>> workers = getCallableWorkers();
		if (workers != null && !workers.isEmpty()) {
			try {
				// invokeAll blocks until every callable has finished, and the futures come back in
				// the same order as the workers list.
				List<Future<Bundle>> futures = mExecutors.invokeAll(workers);

				if (!futures.isEmpty()) {

					List<Bundle> results = new ArrayList<>();
					for (Future<Bundle> future : futures) {

						// If any callable threw, get throws ExecutionException, handleResults is
						// skipped and the results gathered so far are discarded; the error is only
						// logged.
						results.add(future.get());
					}
					// Results are written into extras, which is the bundle that start returns.
					handleResults(results, extras);
				}

			} catch (InterruptedException | ExecutionException e) {
				Log.e(BaseAggregateWorker.class.getSimpleName(), "Error", e);
			}
		}

		shutdownAndAwaitTermination(mExecutors);

		return extras;
	}

	@Override
	public Bundle parseJson(String jsonString, Bundle requestBundle) {

		return null;
	}

	private void shutdownAndAwaitTermination(ExecutorService pool) {
		pool.shutdown(); // Disable new tasks from being submitted
		try {
			// Wait a while for existing tasks to terminate
			if (!pool.awaitTermination(50, TimeUnit.MILLISECONDS)) {
				pool.shutdownNow(); // Cancel currently executing tasks
			}
			// Wait a while for tasks to respond to being cancelled
			if (!pool.awaitTermination(50, TimeUnit.MILLISECONDS)) {
				System.err.println("Pool did not terminate");
			}
		} catch (InterruptedException ie) {
			// (Re-)Cancel if current thread also interrupted
			pool.shutdownNow();
			// Preserve interrupt status
			Thread.currentThread().interrupt();
		}
	}

}
