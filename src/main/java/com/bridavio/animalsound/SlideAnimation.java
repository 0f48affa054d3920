/*
 * Builds the four page slides from one helper, with offsets in whole parent widths along X. For
 * example, in from the right moves from +1.0 (one width to the right) to 0.0 (in place), and out
 * to the left moves from 0.0 to -1.0.
 */
package com.bridavio.animalsound;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slides that SoundBoard's flipper uses to change page.
 */
public class SlideAnimation {

	public static Animation inFromRightAnimation() {
		return slide(+1.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0f, +1.0f);
	}

	private static Animation slide(float fromX, float toX) {
		// Y stays at 0 relative to the parent, so pages only move sideways, over 400 ms with an
		// accelerating curve.
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		slide.setDuration(400);
		slide.setInterpolator(new AccelerateInterpolator());
		return slide;
	}
}
