/*
 * run drives the hand-over itself. It polls the splash in 100 ms steps, advancing both wall time
 * and looper time, and saves the splash picture at 2 s. It then builds whatever activity class the
 * splash's intent names.
 */
package com.bridavio.animalsound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the app with Robolectric as the Android host, doing the host's part only. It
 * starts the manifest's launcher activity, lets the splash run out, starts the activity that the
 * splash asked for, prints the labels of the buttons shown, and saves target/splash.png and
 * target/soundboard.png. The device has a mounted card, and stubs/' media store stands in for the
 * host's. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		// Set before any activity is built, so the splash and the board both see the card and the
		// store.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		Intent next = null;
		// Up to 100 steps of 100 ms. The sleep gives the splash's own thread real time, and
		// idleFor moves the looper's clock so delayed posts come due.
		for (int ms = 100; next == null && ms <= 10000; ms += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (ms == 2000)
				save(splash, "splash");
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity board = start(next);
		printButtons(board.getWindow().getDecorView());
		save(board, "soundboard");
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		System.out.println("Starting " + intent.getComponent().getClassName());
		// The class is loaded by the name in the intent; asSubclass throws ClassCastException if
		// it is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The intent is passed on so the activity sees it as its launching intent; setup() takes
		// it through resume.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	private static void printButtons(View view) {
		// isShown is true only when the view and all its ancestors are visible, so buttons on the
		// flipper's hidden page or hidden buttons are not printed.
		if (view instanceof Button && view.isShown())
			System.out.println("Button: " + ((Button) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}

	private static void save(Activity activity, String name) throws IOException {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/" + name + ".png");
	}
}
