package com.bridavio.animalsound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class SplashScreen extends Activity {
	// Set the display time, in milliseconds (or extract it out as a configurable parameter)
	protected volatile boolean _active = true;
	/**
	 * Upper bound on splash time in milliseconds. The loop polls every 100 ms, so there are at
	 * most 50 text updates.
	 */
	protected int _splashTime = 5000;
	GraphicsView graphics;
	int textIndex=0;
	AnimationSet rootSet;
	Thread splashThread;
	public static String [] splashTexts = new String[] { 
		"your name ", "is ","robin ","thekjsdfksfsdknfa", "fahfiahsfisf", "sdfsfissda" 
	};
	
	/**
	 * The drop-in and scale-up both run for 800 ms. The slide to the right starts at 4000 ms and
	 * ends at 4400 ms, before the 5000 ms cutoff.
	 */
	private AnimationSet getAnimation(){
		rootSet = new AnimationSet(false);
             
        //add a TranslateAnimation 
   	    TranslateAnimation trans1=new TranslateAnimation(0, 0, -400, 0);
	    trans1.setStartOffset(0);
	    trans1.setDuration(800);
	    trans1.setFillAfter(true);
	    trans1.setInterpolator(new BounceInterpolator());
	    rootSet.addAnimation(trans1);
	    
        //add a Animation set
	    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	    scale.setDuration(800);
		scale.setFillAfter(true);
		
	    AnimationSet childSet=new AnimationSet(true);
	    childSet.addAnimation(scale);
	    childSet.setInterpolator(new BounceInterpolator());
	    rootSet.addAnimation(childSet);
	    
	    //add a TranslateAnimation 
	    Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT, +1.0f,Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setStartOffset(4000);
		outtoRight.setDuration(400);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		rootSet.addAnimation(outtoRight);
		rootSet.setFillAfter(true);
		
	    return rootSet;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		graphics=(GraphicsView) findViewById(R.id.graphics);
		rootSet = getAnimation();
		graphics.startAnimation(rootSet);
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Ends at _splashTime, or within one 100 ms tick after a touch clears _active.
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if(_active) {
							waited += 100;
							updateGraphics();
						}
					}
				} catch(InterruptedException e) {
					// onDestroy interrupted: this screen is gone, so keep the flag for finally
					interrupt();
				} finally {
					// Runs on timeout, touch or interrupt; the next screen opens unless onDestroy
					// interrupted, and this one finishes.
					_active=false;
					if (!isInterrupted()) {
						Intent i=new Intent(SplashScreen.this,SoundBoard.class);
						startActivity(i);
					}
					finish();
				}
			}
		};
		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashThread.interrupt();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Only the initial press ends the splash; returning true consumes every touch event.
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active=false;
		}
		return true;
	}
	
	/**
	 * Called from the worker thread. It cycles through splashTexts, wraps to 0 after the last of six
	 * entries, and posts the redraw to the UI thread.
	 */
	private void updateGraphics() {
		if( textIndex == splashTexts.length) {
			textIndex=0;
		}
		graphics.setText(splashTexts[textIndex]);
		textIndex++;
		runOnUiThread(update);
	}
     
	public Runnable update=new Runnable () {
     @Override
     public void run(){
    	 graphics.invalidate();
     }
   };
}
