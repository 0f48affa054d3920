/*
 * Drives SoundBoard under Robolectric. Taps play sounds through the static music array, and page
 * buttons and swipes move the ViewFlipper with slide animations. The shown page survives a new
 * activity. Back asks before exiting, and the exit menu ends the process. ShadowMediaPlayer states
 * tell whether a Music player was started (STARTED) or stopped and released (END).
 */
package com.bridavio.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ViewFlipper;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardTest {
	private SoundBoard board;

	@Before
	public void start() {
		// The shadow player cannot prepare a source without media info; every source here reports
		// 1000 ms with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// A static field keeps its value between tests in the same JVM, so it is reset before each
		// board is built.
		SoundBoard.option_selected = 0;
		board = Robolectric.buildActivity(SoundBoard.class).setup().get();
	}

	@Test
	public void tapPlaysThatButtonsSoundAndStopsTheOneBefore() {
		Button dog = board.findViewById(R.id.Button7);
		assertEquals("Dog", dog.getText().toString());
		dog.performClick();
		// The music slot is the button number less one: Button7 uses music[6] and Button20 uses
		// music[19].
		MediaPlayer first = SoundBoard.music[6].player;
		assertEquals(R.raw.dog, shadowOf(first).getSourceResId());
		assertEquals(State.STARTED, shadowOf(first).getState());

		board.findViewById(R.id.Button20).performClick();
		// Starting another sound left the first player in END, the state after Music.stop releases
		// it.
		assertEquals(State.END, shadowOf(first).getState());
		MediaPlayer second = SoundBoard.music[19].player;
		assertEquals(R.raw.wolf, shadowOf(second).getSourceResId());
		assertEquals(State.STARTED, shadowOf(second).getState());
	}

	@Test
	public void buttonsAndSwipesChangePageAndThePageIsKept() {
		ViewFlipper flipper = board.findViewById(R.id.flipper);
		View hide100 = board.findViewById(R.id.Button100), hide400 = board.findViewById(R.id.Button400);
		hide100.performClick();
		// Button100 hides itself; the page change below shows it again.
		assertEquals(View.GONE, hide100.getVisibility());

		board.findViewById(R.id.Button200).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(flipper.getInAnimation() instanceof TranslateAnimation);
		assertEquals(View.VISIBLE, hide100.getVisibility());
		hide400.performClick();
		assertEquals(View.GONE, hide400.getVisibility());

		board.findViewById(R.id.Button300).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(View.VISIBLE, hide400.getVisibility());

		// A left-to-right drag from x 50 to 250 moves from page 0 to page 1, and the reverse drag
		// goes back.
		swipe(board, 50, 250);
		assertEquals(1, flipper.getDisplayedChild());
		SoundBoard again = Robolectric.buildActivity(SoundBoard.class).setup().get();
		ViewFlipper reopened = again.findViewById(R.id.flipper);
		assertEquals(1, reopened.getDisplayedChild());
		swipe(again, 250, 50);
		assertEquals(0, reopened.getDisplayedChild());
	}

	@Test
	public void backAsksBeforeExitingAndYesStopsTheLastSound() {
		board.findViewById(R.id.Button1).performClick();
		MediaPlayer bear = SoundBoard.music[0].player;
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit the app?", shadowOf(prompt).getMessage());
		// The prompt's positive button is labelled No and its negative Yes, so the helper checks
		// each label before pressing it.
		click(prompt, AlertDialog.BUTTON_POSITIVE, "No");
		assertFalse(board.isFinishing());
		assertEquals(State.STARTED, shadowOf(bear).getState());

		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(prompt, AlertDialog.BUTTON_NEGATIVE, "Yes");
		assertTrue(board.isFinishing());
		assertEquals(State.END, shadowOf(bear).getState());
	}

	@Test
	public void exitMenuStopsTheLastSoundFinishesAndEndsTheProcess() {
		board.findViewById(R.id.Button2).performClick();
		MediaPlayer cat = SoundBoard.music[1].player;
		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so System.exit becomes an exception the test can catch. The empty
		// checkPermission allows everything else, and finally restores the previous manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			shadowOf(board).clickMenuItem(R.id.ExitMenuItem);
			fail("System.exit was not called");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Both hold after the exit exception, so the board finished and stopped the sound before
		// calling System.exit(0).
		assertTrue(board.isFinishing());
		assertEquals(State.END, shadowOf(cat).getState());
	}

	@Test
	public void stopSongStopsTheSoundThatPlays() {
		// playSong takes the music index directly, so 3 uses music[3], unlike the button numbers.
		board.playSong(3);
		MediaPlayer cougar = SoundBoard.music[3].player;
		board.stopSong();
		assertEquals(State.END, shadowOf(cougar).getState());
	}

	private static void click(AlertDialog dialog, int which, String label) {
		Button button = dialog.getButton(which);
		assertEquals(label, button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A swipe across the empty lower part of the page, as a finger makes it. */
	private static void swipe(SoundBoard board, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		// y 420 lies in the page's empty lower part; three events 50 ms apart, with a move at the
		// midpoint, make up the drag.
		float y = 420;
		board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
