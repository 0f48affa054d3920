/*
 * Plays one of twenty bundled animal sounds when its button is tapped, on a two-page ViewFlipper
 * screen. A long press saves that sound to external storage so the user can make it the default
 * ringtone, notification or alarm. Taps go through onClick to playSong, which stops the player
 * that last sounded before starting the new one; the index of that player is kept in static fields
 * that the exit paths also read. A long press runs onLongClick: downLoadFile copies the raw
 * resource to ringtone/preview.mp3, which is then copied into media/audio/ringtones and handed to
 * the media scanner. The success alert opens dialog 0, whose OK button finds the MediaStore row by
 * title through getTheID and hands its URI to RingtoneManager. Swipes (onTouchEvent,
 * GestureDetector, onFling) and two arrow buttons switch pages, and the page index is kept in the
 * static option_selected.
 */
package com.bridavio.animalsound;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

/**
 * Acts as its own click, long-click and gesture listener: onCreate wires every sound button to
 * this instance, and onFling is reached through the detector that onTouchEvent feeds.
 */
public class SoundBoard extends Activity implements View.OnClickListener, View.OnLongClickListener,
		GestureDetector.OnGestureListener {
	/**
	 * Built in onCreate with this activity as its listener; it only sees the touches that
	 * onTouchEvent passes to it.
	 */
	private GestureDetector detector;
	/**
	 * Index into music of the sound played last, or -1 before the first playSong; being static, it
	 * is shared by every instance for the life of the process.
	 */
	private static int previousrow = -1;
	/**
	 * Index that the exit paths stop; it follows previousrow after each play and is 0 before any
	 * play, so those paths then stop music[0].
	 */
	private static int stopsongid = 0;
	/**
	 * Fling thresholds used by onFling, in pixels, and for velocity in pixels per second as
	 * reported by GestureDetector.
	 */
	private final int swipe_Min_Distance = 80;
	private final int swipe_Max_Distance = 350;
	private final int swipe_Min_Velocity = 80;
	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;
	/**
	 * Last index passed to playSong.
	 */
	public static int selectedRow = 0;
	/**
	 * Filled at indices 1 to 20 in onCreate, so index i holds ButtonI; index 0 and indices 21 to
	 * 40 stay null.
	 */
	private static Button[] allButton;
	private LinearLayout lastScreen;
	/**
	 * Number of sounds; it sizes rawFile and music and bounds the loops in onCreate and onDestroy,
	 * so it has to line up with the 20 entries of btntext and data.
	 */
	public static int MAX = 20;

	static File newSoundFile;
	/**
	 * Static, so the flipper page survives recreation of the activity and is restored in onCreate.
	 */
	static int option_selected = 0;
	/** Radio button id last checked in the choice dialog (onCreateDialog(0)), or -1 for none. */
	int choice_selected;
	
	/**
	 * Labels that are also used as the ringtone name and file name; entry i belongs to data[i] and
	 * to button i+1.
	 */
	private static String btntext[] = { "Bear", "Cat", "Chicken", "Couger",
		"Cow", "Coyote", "Dog", "Donkey", "Elephant", "Frog", "Goat",
		"Goose", "Horse", "Lion", "Monkey", "Rooster", "Sheep",
		"Tiger", "Turkey", "Wolf" };

	/**
	 * Raw sound resource ids that playSong passes to Music.play and that onLongClick copies out;
	 * entry i belongs to btntext[i].
	 */
	public static int data[] = {
		R.raw.bear, R.raw.cat, R.raw.chicken, R.raw.cougar,
		R.raw.cow, R.raw.coyote, R.raw.dog, R.raw.donkey,
		R.raw.elephant, R.raw.frog, R.raw.goat, R.raw.goose,
		R.raw.horse, R.raw.lion, R.raw.monkey, R.raw.rooster,
		R.raw.sheep, R.raw.tiger, R.raw.turkey, R.raw.wolf};

	public static String rawFile[] = new String[MAX];

	/**
	 * One player per sound, indexed like data; onCreate replaces every entry each time the
	 * activity is created.
	 */
	static Music music[] = new Music[MAX];
	static Music music1 = null;
	/**
	 * Set in onCreate; downLoadFile and most dialog builders use it as their Context.
	 */
	public static SoundBoard instance = null;
	private Button button100, button200, button300, button400;
	ContentResolver mCr;
	ViewFlipper flipper;
	/**
	 * Set by onLongClick; getTheID lookups and the success dialogs read it afterwards.
	 */
	String ringtoneName;
	String path;
	private LinearLayout firstScreen;

	public static SoundBoard getInstance() {
		return instance;
	}

	/**
	 * Restores the saved page, builds a new Music for each sound and wires the arrow buttons and
	 * the twenty sound buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.flipperlayout);
		// Set before anything below that uses instance as a Context.
		SoundBoard.instance = this;
		flipper = (ViewFlipper) this.findViewById(R.id.flipper);
		// option_selected is static, so a recreated activity opens on the page last shown.
		flipper.setDisplayedChild(option_selected);
		detector = new GestureDetector(this, this);

		firstScreen = (LinearLayout) findViewById(R.id.firscreenid);
		lastScreen = (LinearLayout) findViewById(R.id.lastscreenid);

		for (int i = 0; i < data.length; i++)
			music[i] = new Music(this);

		button100 = (Button) findViewById(R.id.Button100);
		button200 = (Button) findViewById(R.id.Button200);
		button300 = (Button) findViewById(R.id.Button300);
		button400 = (Button) findViewById(R.id.Button400);

		// The outer arrows hide themselves when tapped; the page buttons make both of them visible
		// again.
		button100.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				button100.setVisibility(View.GONE);
			}
		});

		// Moves to page 1 and shows both hideable buttons again.
		button200.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SoundBoard.this.showNextScreen();
				button100.setVisibility(View.VISIBLE);
				button400.setVisibility(View.VISIBLE);
			}
		});

		// Moves to page 0 and shows both hideable buttons again.
		button300.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SoundBoard.this.showPrevScreen();
				button400.setVisibility(View.VISIBLE);
				button100.setVisibility(View.VISIBLE);
			}
		});

		button400.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				button400.setVisibility(View.GONE);
			}
		});

		// Only indices 1 to 20 are assigned, which is why the loops below run from 1 to MAX.
		allButton = new Button[41];
		allButton[1] = (Button) findViewById(R.id.Button1);
		allButton[2] = (Button) findViewById(R.id.Button2);
		allButton[3] = (Button) findViewById(R.id.Button3);
		allButton[4] = (Button) findViewById(R.id.Button4);
		allButton[5] = (Button) findViewById(R.id.Button5);
		allButton[6] = (Button) findViewById(R.id.Button6);
		allButton[7] = (Button) findViewById(R.id.Button7);
		allButton[8] = (Button) findViewById(R.id.Button8);
		allButton[9] = (Button) findViewById(R.id.Button9);
		allButton[10] = (Button) findViewById(R.id.Button10);
		allButton[11] = (Button) findViewById(R.id.Button11);
		allButton[12] = (Button) findViewById(R.id.Button12);
		allButton[13] = (Button) findViewById(R.id.Button13);
		allButton[14] = (Button) findViewById(R.id.Button14);
		allButton[15] = (Button) findViewById(R.id.Button15);
		allButton[16] = (Button) findViewById(R.id.Button16);
		allButton[17] = (Button) findViewById(R.id.Button17);
		allButton[18] = (Button) findViewById(R.id.Button18);
		allButton[19] = (Button) findViewById(R.id.Button19);
		allButton[20] = (Button) findViewById(R.id.Button20);

		// Button i gets label btntext[i - 1]; for example Button1 shows "Bear".
		for (int i = 1; i <= MAX; i++) {
			allButton[i].setText(btntext[i - 1]);
			allButton[i].setOnClickListener(this);
		}

		for (int i = 1; i <= MAX; i++) {
			allButton[i].setOnLongClickListener(this);
			}
	}

	/**
	 * Copies raw resource fileId to preview.mp3 in 1 KB chunks. With a mounted card it goes to
	 * ringtone/ on external storage, otherwise to the app's files directory. fileName is not read. IOExceptions
	 * are logged here and rethrown.
	 */
	public void downLoadFile(String fileName, int fileId) throws IOException {
		FileOutputStream fos = null;
		InputStream in = null;

		try {

			// With a mounted card the copy goes to external ringtone/, which is the place
			// onLongClick later reads it from.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File tempDirectory = new File(
						Environment.getExternalStorageDirectory(), "ringtone");

				// Both branches make sure preview.mp3 exists; mkdir creates only the last level of
				// the path.
				if (!tempDirectory.exists()) {
					tempDirectory.mkdir();
					File internalFile = new File(tempDirectory, "preview.mp3");
					if (!internalFile.exists())
						internalFile.createNewFile();
				} else {
					File internalFile = new File(tempDirectory, "preview.mp3");
					if (!internalFile.exists())
						internalFile.createNewFile();
				}

				// The stream opens in overwrite mode, so an earlier preview is replaced rather
				// than appended to.
				fos = new FileOutputStream(new File(tempDirectory.toString()
						+ '/' + "preview.mp3"));
			} else {
				fos = openFileOutput("preview.mp3", Context.MODE_PRIVATE);
			}

			in = SoundBoard.instance.getResources()
					.openRawResource(fileId);

			// available() is only an estimate, and here it is used only in the progress log.
			long size = in.available();
			long dload = 0;
			int read = 0;

			byte[] buffer = new byte[1024];

			// read returns -1 at end of stream, which ends the loop; a 2500-byte sound is written
			// as 1024, 1024 and 452 bytes.
			while ((read = in.read(buffer)) > 0) {
				fos.write(buffer, 0, read);
				dload += read;
				Log.d("UPDATE_PROGRESS", "Dload: " + dload + " TotalSize: "
						+ size);

			}
			fos.close();

		} catch (MalformedURLException e) {
			Log.d("MalformedURLException", "MalformedURLException");
			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
			// Rethrown so that onLongClick can return false before the ringtone copy step.
			throw e;
		} finally {
			if (fos != null)
				fos.close();
			if (in != null)
				in.close();
		}

	}

	/**
	 * Returns the MediaStore _ID of the first external audio row whose title equals toneName, or -1
	 * while no such row is indexed yet; the scan asked for in onLongClick is there to bring it about.
	 */
	public long getTheID(String toneName) {
		ContentResolver mCr = getContentResolver();
		// The title is passed as a bound selection argument, so quotes in a name do not alter the
		// query.
		Cursor c1 = mCr
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						null,
						"title=?",
						new String[] { toneName },
						null);
		long idvalue = -1;
		// Only the first matching row is read; with no match idvalue stays -1.
		if (c1.moveToFirst()) {
			int id = c1.getColumnIndex(MediaStore.Audio.Media._ID);
			idvalue = c1.getLong(id);
		}
		c1.close();
		return idvalue;
	}

	/**
	 * Maps Button1 to Button20 onto playSong(0) to playSong(19); for example Button7 plays
	 * data[6], the "Dog" sound.
	 */
	public void onClick(View v) {

		if (R.id.Button1 == v.getId()) {
			SoundBoard.this.playSong(0);

		}
		if (R.id.Button2 == v.getId()) {
			SoundBoard.this.playSong(1);

		}
		if (R.id.Button3 == v.getId()) {
			SoundBoard.this.playSong(2);

		}
		if (R.id.Button4 == v.getId()) {
			SoundBoard.this.playSong(3);

		}
		if (R.id.Button5 == v.getId()) {
			SoundBoard.this.playSong(4);

		}

		if (R.id.Button6 == v.getId()) {
			SoundBoard.this.playSong(5);

		}
		if (R.id.Button7 == v.getId()) {
			SoundBoard.this.playSong(6);
		}
		if (R.id.Button8 == v.getId()) {
			SoundBoard.this.playSong(7);

		}

		if (R.id.Button9 == v.getId()) {
			SoundBoard.this.playSong(8);

		}

		if (R.id.Button10 == v.getId()) {
			SoundBoard.this.playSong(9);

		}

		if (R.id.Button11 == v.getId()) {
			SoundBoard.this.playSong(10);

		}
		if (R.id.Button12 == v.getId()) {
			SoundBoard.this.playSong(11);

		}
		if (R.id.Button13 == v.getId()) {
			SoundBoard.this.playSong(12);

		}
		if (R.id.Button14 == v.getId()) {
			SoundBoard.this.playSong(13);

		}
		if (R.id.Button15 == v.getId()) {
			SoundBoard.this.playSong(14);

		}
		if (R.id.Button16 == v.getId()) {
			SoundBoard.this.playSong(15);

		}
		if (R.id.Button17 == v.getId()) {
			SoundBoard.this.playSong(16);

		}
		if (R.id.Button18 == v.getId()) {
			SoundBoard.this.playSong(17);

		}
		if (R.id.Button19 == v.getId()) {
			SoundBoard.this.playSong(18);

		}
		if (R.id.Button20 == v.getId()) {
			SoundBoard.this.playSong(19);

		}
	}

	/**
	 * Id 0 is the ringtone choice, ids 1-3 are success notices for ringtone, notification and
	 * alarm, and id 5 is the exit prompt. Activity builds each id once and caches it, so the text
	 * built here is fixed at the first showDialog for that id unless removeDialog drops it first.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog alertdialog;
		switch (id) {

		// Dialog 0 offers four choices through a RadioGroup inflated from R.layout.choice.
		case 0:
			LayoutInflater factory = (LayoutInflater) (SoundBoard.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View inner = factory.inflate(R.layout.choice, null);
			RadioGroup rGroup = (RadioGroup) inner.findViewById(R.id.choiceit);
			// Starts from the radio button the layout checks, or -1 if none is checked.
			choice_selected = rGroup.getCheckedRadioButtonId();
			// Copies each newly checked id into choice_selected, which the OK handler reads.
			rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				public void onCheckedChanged(RadioGroup group, int checkedId) {

					switch (checkedId) {
					case R.id.continueit:
						choice_selected = R.id.continueit;

						break;
					case R.id.setAsDefaultRingTone:
						choice_selected = R.id.setAsDefaultRingTone;

						break;
					case R.id.setAsDefaultNotification:
						choice_selected = R.id.setAsDefaultNotification;

						break;

					case R.id.setAsAlarm:
						choice_selected = R.id.setAsAlarm;

						break;
					}
				}
			});

			alertdialog = new AlertDialog.Builder(SoundBoard.instance).create();
			alertdialog.setTitle("Select One: ");
			alertdialog.setIcon(R.drawable.info);
			alertdialog.setView(inner);
			alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Until the media scan has indexed the saved file there is no row to set.
							if (choice_selected != R.id.continueit && getTheID(ringtoneName) < 0)
								return;
							switch (choice_selected) {

							// "Continue" closes the activity without setting any sound.
							case R.id.continueit:
								finish();
								break;

							case R.id.setAsDefaultRingTone:
								// The target URI is the audio content URI with the row id
								// appended; id 57, for example, gives ".../audio/media/57".
								RingtoneManager.setActualDefaultRingtoneUri(
										SoundBoard.this, RingtoneManager.TYPE_RINGTONE,
										Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()
												+ "/" + getTheID(ringtoneName)));
								
								// Reads the setting back and logs its path.
								String uri = RingtoneManager.getActualDefaultRingtoneUri(
										SoundBoard.this, RingtoneManager.TYPE_RINGTONE).getPath();
								Log.d("RINGTONE_URI", uri);
								
								// Dropping the cached dialog first makes its message use the
								// ringtoneName set by the latest long press.
								removeDialog(1);
								showDialog(1);
								break;

							case R.id.setAsDefaultNotification:
								RingtoneManager.setActualDefaultRingtoneUri(SoundBoard.instance,
										RingtoneManager.TYPE_NOTIFICATION, Uri
												.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
														.toString()
														+ "/"
														+ getTheID(ringtoneName)));

								uri = RingtoneManager.getActualDefaultRingtoneUri(
										SoundBoard.instance, RingtoneManager.TYPE_NOTIFICATION)
										.getPath();
								Log.d("NOTIFICATION_URI", uri);
								removeDialog(2);
								showDialog(2);
								break;

							case R.id.setAsAlarm:
								RingtoneManager.setActualDefaultRingtoneUri(SoundBoard.instance,
										RingtoneManager.TYPE_ALARM, Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/"
										+ getTheID(ringtoneName)));

								removeDialog(3);
								showDialog(3);
								break;

							}
						}
					});

			return alertdialog;

		case 1:
			alertdialog = new AlertDialog.Builder(SoundBoard.instance).create();
			alertdialog.setTitle("Success");
			alertdialog.setMessage("Successfully set " + ringtoneName
					+ " as your default ringtone");
			alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			return alertdialog;

		case 2:
			alertdialog = new AlertDialog.Builder(SoundBoard.instance).create();
			alertdialog.setTitle("Success");
			alertdialog.setMessage("Successfully set " + ringtoneName
					+ " as your default notification");
			alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			return alertdialog;

		case 3:
			alertdialog = new AlertDialog.Builder(SoundBoard.instance).create();
			alertdialog.setTitle("Success");
			alertdialog.setMessage("Successfully set " + ringtoneName
					+ " as your default alarm");
			alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			return alertdialog;

		// Exit prompt shown by the back key; the buttons read No on the positive slot and Yes on
		// the negative slot.
		case 5:
			alertdialog = new AlertDialog.Builder(this).create();
			alertdialog.setMessage("Are you sure you want to exit the app?");
			// Only dismisses the prompt.
			alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Yes",
					new DialogInterface.OnClickListener() {
						// Stops the sound that played last, then closes the activity; if the stop
						// throws NullPointerException the exception is dropped and finish is not
						// reached.
						public void onClick(DialogInterface dialog, int which) {
							try {
								SoundBoard.music[stopsongid].stop();
								finish();
							} catch (NullPointerException ne) {
							}
						}
					});
			return alertdialog;

		default:
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Stops every player so that no sound keeps playing after the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < SoundBoard.MAX; i++)
			music[i].stop();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A fling counts as a page swipe only if both X and Y travel are at most 350 px, and
	 * horizontal travel and speed both exceed 80.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d("---onFling---", e1.toString() + e2.toString());

		// Rejects long drags; for example a 400 px horizontal fling returns false here.
		if (Math.abs(e1.getX() - e2.getX()) > swipe_Max_Distance
				|| Math.abs(e1.getY() - e2.getY()) > swipe_Max_Distance)
			return false;
		 
		 if (Math.abs(velocityX) > swipe_Min_Velocity &&
		            Math.abs(e1.getX() - e2.getX()) > swipe_Min_Distance) {
		    
		    // A finger moving from x=300 to x=150 at 300 px/s passes both tests and, since e1 lies
		    // to the right of e2, shows page 0.
		    if(e1.getX() > e2.getX())
		    {// Right to left
		        Log.d("GESTURE", "Right to left");
		        showPrevScreen();
		    }
		    else
		    {// Left to right
		        Log.d("GESTURE", "Left to right");        
		        showNextScreen();        
		    }
		    
		    return true;
		}
		
		
		return false;
	}

	/**
	 * Back opens the exit prompt instead of closing at once; other keys are reported as unhandled
	 * without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showDialog(5);
			return true;
		}

		return false;
	}

	/**
	 * Long press flow: copy the raw sound to preview.mp3, then copy that to
	 * media/audio/ringtones/<name>.mp3 on external storage and ask for a media scan of it. Its OK button opens the
	 * ringtone choice dialog. If no button id matches, fileId stays 0.
	 */
	public boolean onLongClick(View v) {
		// Stays 0 unless one of the twenty button ids below matches.
		int fileId = 0;

		// Each branch picks the sound and its label by index; for example Button3 gives data[2]
		// and "Chicken".
		if (v.getId() == R.id.Button1) {
			fileId = data[0];
			ringtoneName = btntext[0];
		} else if (v.getId() == R.id.Button2) {
			fileId = data[1];
			ringtoneName = btntext[1];
		} else if (v.getId() == R.id.Button3) {
			fileId = data[2];
			ringtoneName = btntext[2];
		} else if (v.getId() == R.id.Button4) {
			fileId = data[3];
			ringtoneName = btntext[3];
		} else if (v.getId() == R.id.Button5) {
			fileId = data[4];
			ringtoneName = btntext[4];
		} else if (v.getId() == R.id.Button6) {
			fileId = data[5];
			ringtoneName = btntext[5];
		} else if (v.getId() == R.id.Button7) {
			fileId = data[6];
			ringtoneName = btntext[6];
		} else if (v.getId() == R.id.Button8) {
			fileId = data[7];
			ringtoneName = btntext[7];
		} else if (v.getId() == R.id.Button9) {
			fileId = data[8];
			ringtoneName = btntext[8];
		} else if (v.getId() == R.id.Button10) {
			fileId = data[9];
			ringtoneName = btntext[9];
		} else if (v.getId() == R.id.Button11) {
			fileId = data[10];
			ringtoneName = btntext[10];
		} else if (v.getId() == R.id.Button12) {
			fileId = data[11];
			ringtoneName = btntext[11];
		} else if (v.getId() == R.id.Button13) {
			fileId = data[12];
			ringtoneName = btntext[12];
		} else if (v.getId() == R.id.Button14) {
			fileId = data[13];
			ringtoneName = btntext[13];
		} else if (v.getId() == R.id.Button15) {
			fileId = data[14];
			ringtoneName = btntext[14];
		} else if (v.getId() == R.id.Button16) {
			fileId = data[15];
			ringtoneName = btntext[15];
		} else if (v.getId() == R.id.Button17) {
			fileId = data[16];
			ringtoneName = btntext[16];
		} else if (v.getId() == R.id.Button18) {
			fileId = data[17];
			ringtoneName = btntext[17];
		} else if (v.getId() == R.id.Button19) {
			fileId = data[18];
			ringtoneName = btntext[18];
		} else if (v.getId() == R.id.Button20) {
			fileId = data[19];
			ringtoneName = btntext[19];
		}
		
		try {
			// Writes preview.mp3; if that fails, the long press ends here with nothing else shown.
			downLoadFile(btntext[0], fileId);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// The second copy needs external storage; without it only an error alert appears.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// For example "Chicken" becomes "Chicken.mp3" under media/audio/ringtones.
			String ringtone_name = ringtoneName + ".mp3";

			if (!ringtone_name.equalsIgnoreCase("")) {
				Log.d("RING_TONE_NAME", ringtone_name);

				// The preview that downLoadFile wrote to external ringtone/.
				File input = new File(Environment.getExternalStorageDirectory(), "ringtone/preview.mp3");

				String dir = Environment.getExternalStorageDirectory() + "/media/audio/ringtones";
				File tempDirectory = new File(dir);
				File internalFile;

				// mkdirs creates the whole media/audio/ringtones path if it is missing.
				if (!tempDirectory.exists()) {
					tempDirectory.mkdirs();
					internalFile = new File(tempDirectory, ringtone_name);
					try {
						internalFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				} else {
					internalFile = new File(tempDirectory, ringtone_name);
					try {
						if (!internalFile.exists())
							internalFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				try {
					FileCopy.copyFile(input, internalFile);

					// Asks the media scanner to scan the new file so it gets a MediaStore
					// row that getTheID can look up by title.
					MediaScannerConnection.scanFile(SoundBoard.this,
							new String[] { internalFile.getAbsolutePath() }, null, null);

					AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
							SoundBoard.instance);
					alertbuilder.setTitle("Success");
					alertbuilder.setMessage(ringtoneName
							+ " is downloaded successfully!");
					// OK leads on to the ringtone choice dialog.
					alertbuilder.setNeutralButton("OK",
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									showDialog(0);
								}
							});
					alertbuilder.show();
				} catch (IOException e) {
					AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
							SoundBoard.instance);
					alertbuilder.setTitle("Error");
					alertbuilder.setIcon(R.drawable.icon);
					alertbuilder.setMessage(ringtoneName
							+ " is failed to download!");
					alertbuilder.setNeutralButton("OK",
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alertbuilder.show();
					e.printStackTrace();
				}
			}

		} else {
			AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
					SoundBoard.instance);
			alertbuilder.setTitle("Error");
			alertbuilder.setIcon(R.drawable.icon);
			alertbuilder.setMessage("SD card is not installed. download is disabled");
			alertbuilder.setNeutralButton("OK",
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertbuilder.show();
		}
		// Returning false leaves the long press unconsumed, so the framework can still deliver a
		// click to the button when the finger lifts.
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Passes every touch to the detector first so that flings can switch pages, then lets the
	 * default handling run.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		detector.onTouchEvent(me);
		return super.onTouchEvent(me);
	}

	/**
	 * Stops the previous player, records the new index in previousrow, stopsongid and selectedRow,
	 * then plays data[selectedrow]; playing 2 and then 5 stops music[2] and leaves every index at
	 * 5.
	 */
	public void playSong(int selectedrow) {
		Log.w("selected row is ", selectedrow + "");
		// On the first call there is nothing to stop yet.
		if (previousrow == -1) {
			previousrow = selectedrow;
			stopsongid = previousrow;
		} else {

			music[previousrow].stop();
			previousrow = selectedrow;
			stopsongid = previousrow;

		}
		selectedRow = selectedrow;

		// A NullPointerException from the player is only logged.
		try {
			music[selectedrow].play(SoundBoard.data[selectedrow]);
		} catch (NullPointerException e) {
			Log.w("error ", " nullpointer");
		}

	}

	/**
	 * Moves to page 1 with a slide animation, unless that page is already showing; the static
	 * option_selected keeps the page for onCreate.
	 */
	private void showNextScreen() {

		if (flipper.getDisplayedChild() != 1) {
			flipper.setInAnimation(SlideAnimation.inFromLeftAnimation());
			flipper.setOutAnimation(SlideAnimation.outToRightAnimation());
			option_selected = 1;
			flipper.setDisplayedChild(option_selected);
		}

	}

	/**
	 * Moves to page 0 with the opposite slide, unless that page is already showing.
	 */
	private void showPrevScreen() {
		if (flipper.getDisplayedChild() != 0) {
			flipper.setInAnimation(SlideAnimation.inFromRightAnimation());
			flipper.setOutAnimation(SlideAnimation.outToLeftAnimation());
			option_selected = 0;
			flipper.setDisplayedChild(option_selected);
		}
	}

	/**
	 * Stops the player that played last, or music[0] if nothing has played yet.
	 */
	public void stopSong() {
		SoundBoard.music[stopsongid].stop();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.main_menu, menu);
		return true;
	}

	/**
	 * Exit stops the current sound, finishes the activity and then ends the whole process with
	 * System.exit.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.ExitMenuItem:
			SoundBoard.music[stopsongid].stop();
			finish();
			System.exit(0);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
