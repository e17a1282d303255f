package com.brimelin.jalbebex.library;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The tests' wait for what the library's threads and the stand-in headset's do in real time:
 * every 10 ms the main looper runs what is due, until the condition holds or the tries run out;
 * then the condition is asserted.
 */
public final class Await {

	private Await() {
	}

	/** Runs only what is due, so the main looper's delayed messages (the timeouts) keep waiting. */
	public static void inRealTime(int tries, BooleanSupplier condition) throws InterruptedException {
		await(tries, Duration.ZERO, condition);
	}

	/** Moves Robolectric's clock on by the 10 ms each time, so delayed messages come due as well. */
	public static void onClock(int tries, BooleanSupplier condition) throws InterruptedException {
		await(tries, Duration.ofMillis(10), condition);
	}

	private static void await(int tries, Duration step, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(step);
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
