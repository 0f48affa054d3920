/*
 * Checks SplashScreen in real time. Its work runs on its own thread, so the tests sleep and idle
 * the main looper until the activity finishes, then check that SoundBoard was started. A touch
 * cuts the wait short, and back leaves no next screen.
 */
package com.bridavio.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashChangesItsTextAndHandsOverWhenItsTimeRunsOut() throws InterruptedException {
		long start = System.currentTimeMillis();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Set<String> texts = handOver(splash);
		// At least 4.9 s of wall time passed, and the view showed three or more distinct texts.
		assertTrue(System.currentTimeMillis() - start >= 4900);
		assertTrue(texts.toString(), texts.size() > 2);
	}

	@Test
	public void touchEndsTheSplashAtOnce() throws InterruptedException {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		long start = System.currentTimeMillis();
		long now = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		handOver(splash);
		// After a touch the hand-over comes in under 1.5 s.
		assertTrue(System.currentTimeMillis() - start < 1500);
	}

	@Test
	public void backDuringTheSplashOpensNoNextScreen() throws InterruptedException {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
		SplashScreen splash = controller.get();
		splash.onBackPressed();
		controller.pause().stop().destroy();
		// The activity is destroyed first; then the splash thread gets up to 6 s to end, and it
		// must have started nothing.
		splash.splashThread.join(6000);
		assertFalse(splash.splashThread.isAlive());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Runs the main looper while the splash runs; returns the texts its view showed. */
	private static Set<String> handOver(SplashScreen splash) throws InterruptedException {
		GraphicsView graphics = splash.findViewById(R.id.graphics);
		Set<String> texts = new LinkedHashSet<String>();
		// At most 200 rounds of 50 ms, about 10 s. Each round runs the work posted to the main
		// looper and records the view's text; the LinkedHashSet keeps each distinct text once, in
		// the order seen.
		for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			texts.add(graphics.text);
		}
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SoundBoard.class.getName(), next.getComponent().getClassName());
		return texts;
	}
}
