/*
 * Tests SoundBoard's long press under Robolectric, with the stub media store answering for
 * authority "media" and a mounted card unless a test unmounts it. A long press copies the button's
 * raw mp3 into media/audio/ringtones on external storage, asks for a media scan and shows a
 * notice. Pressing OK on the notice opens a dialog of choices. Pressing OK there with a choice
 * picked looks the file up in the media store by title and makes it the default through
 * RingtoneManager. The choose helper performs that sequence of clicks.
 */
package com.bridavio.animalsound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	private SoundBoard board;

	@Before
	public void start() {
		// Registered before the activity is built, because the board looks saved files up through
		// this authority.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup() takes the activity through create, start and resume, so its buttons can be found
		// and clicked.
		board = Robolectric.buildActivity(SoundBoard.class).setup().get();
	}

	@Test
	public void longPressWithACardSavesTheSoundAndAsksForAScanOfIt() throws Exception {
		board.findViewById(R.id.Button2).performLongClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Cat.mp3");
		// The saved file must match the packaged resource byte for byte; the relative path needs
		// the tests to run from the module folder.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/cat.mp3")), Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
		assertEquals("Cat is downloaded successfully!", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void longPressWithNoCardShowsTheError() {
		// Replaces the mounted state set in start(), so the long press writes nothing and shows
		// only the error.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		board.findViewById(R.id.Button2).performLongClick();
		assertEquals("SD card is not installed. download is disabled", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void longPressShowsTheErrorWhenTheRingtoneFolderCannotBeMade() throws Exception {
		File media = new File(Environment.getExternalStorageDirectory(), "media");
		// An empty file named media stands where the folder must go, so making
		// media/audio/ringtones fails and the board reports a failed download.
		Files.write(media.toPath(), new byte[0]);
		board.findViewById(R.id.Button2).performLongClick();
		assertEquals("Cat is failed to download!", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void setAsRingtoneNotificationOrAlarmMakesTheSavedFileTheDefault() {
		choose(R.id.Button1, R.id.setAsDefaultRingTone);
		assertDefault(RingtoneManager.TYPE_RINGTONE, "Bear", "Successfully set Bear as your default ringtone");
		choose(R.id.Button7, R.id.setAsDefaultNotification);
		assertDefault(RingtoneManager.TYPE_NOTIFICATION, "Dog", "Successfully set Dog as your default notification");
		choose(R.id.Button20, R.id.setAsAlarm);
		assertDefault(RingtoneManager.TYPE_ALARM, "Wolf", "Successfully set Wolf as your default alarm");
	}

	@Test
	public void aKeptChoiceStillWorksAfterAPageChangeAndThePageIsKept() {
		choose(R.id.Button1, R.id.setAsDefaultRingTone);
		board.findViewById(R.id.Button200).performClick();
		board.findViewById(R.id.Button2).performLongClick();
		// No choice is clicked this time: the ringtone choice picked earlier for Bear is still
		// selected, so OK makes Cat the ringtone.
		click(ShadowAlertDialog.getLatestAlertDialog());
		click((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertDefault(RingtoneManager.TYPE_RINGTONE, "Cat", "Successfully set Cat as your default ringtone");
		// A fresh activity opens on page 1, so the page reached with Button200 outlives the
		// activity.
		ViewFlipper reopened = Robolectric.buildActivity(SoundBoard.class).setup().get().findViewById(R.id.flipper);
		assertEquals(1, reopened.getDisplayedChild());
	}

	@Test
	public void aChoiceBeforeTheScanIndexedTheFileSetsNothing() {
		board.findViewById(R.id.Button7).performLongClick();
		click(ShadowAlertDialog.getLatestAlertDialog());
		// Deleting the file means the stub, which indexes files at each query, finds no row titled
		// Dog when the choice is confirmed.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Dog.mp3").delete());
		AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		choices.findViewById(R.id.setAsDefaultRingTone).performClick();
		click(choices);
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(board, RingtoneManager.TYPE_RINGTONE));
		// No success notice replaced the choices dialog, so nothing was reported as set.
		assertEquals(choices, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void continueFinishesSoundBoard() {
		choose(R.id.Button3, R.id.continueit);
		assertTrue(board.isFinishing());
	}

	/** Long-presses the button, OKs the notice, picks the choice and OKs that. */
	private void choose(int button, int choice) {
		board.findViewById(button).performLongClick();
		click(ShadowAlertDialog.getLatestAlertDialog());
		AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		choices.findViewById(choice).performClick();
		click(choices);
	}

	private void assertDefault(int type, String title, String notice) {
		// The projection is null; the stub answers with _ID in column 0, which getString(0) reads.
		Cursor row = board.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				"title=?", new String[] { title }, null);
		assertTrue(row.moveToFirst());
		// The expected default is the audio content URI with the row's _ID appended.
		Uri expected = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getString(0));
		assertEquals(expected, RingtoneManager.getActualDefaultRingtoneUri(board, type));
		assertEquals(notice, message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
	}

	private static void click(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the work the click posted to the main looper, such as opening the next dialog,
		// before the test looks at dialogs again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
