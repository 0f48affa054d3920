/*
 * Wraps one MediaPlayer so that each play first stops and releases the player before it, and stop
 * clears the field, so stopping twice does nothing.
 */
package com.bridavio.animalsound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource at a time through a MediaPlayer.
 */
public class Music {
	private final Context context;
	/**
	 * Left package-visible because the tests read it to check the player's state.
	 */
	MediaPlayer player;

	public Music(Context context) {
		this.context = context;
	}

	/**
	 * Stops what this player plays, then starts the raw resource rawResId.
	 */
	public void play(int rawResId) {
		stop();
		player = MediaPlayer.create(context, rawResId);
		player.start();
	}

	/**
	 * Stops and releases the player; does nothing when nothing plays.
	 */
	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
