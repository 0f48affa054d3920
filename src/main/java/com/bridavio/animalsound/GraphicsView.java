/*
 * Custom view that draws the launcher icon centred on the display, with one line of centred text
 * below it. setText only stores the string; callers must invalidate the view afterwards, because
 * drawing happens only in onDraw.
 */
package com.bridavio.animalsound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class GraphicsView extends View {
    Bitmap  bitmap;
    Bitmap secondBitmap;
    int x=180, y=150;
    int textSize = 40;
    String text="";
    Display display;

    public GraphicsView(Context c) {
    	super(c);
    	WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		init();
    }

    public GraphicsView(Context c, AttributeSet a) {
        super(c, a);
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        init();
    }

    private void init() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        
        // Displays exactly 800 or 854 pixels tall get 15-pixel text; every other height gets 40.
        if(display.getHeight() == 800){
        	textSize = 15;
        }
        else if(display.getHeight() == 854){
        	textSize = 15;
        }else{
        	textSize = 40;
        }
        // The centre comes from the whole display, not from this view's size, so it matches the
        // view's own centre only when the view fills the screen.
        x =display.getWidth()/2;
	    y =display.getHeight()/2;
	    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint.setColor(getResources().getColor(R.color.white));
    	paint.setTextSize(textSize);
    	paint.setTextAlign(Paint.Align.CENTER);
    	canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
    	// The baseline sits textSize below the icon's bottom edge: with y=400, a 72-pixel-high
    	// icon and textSize 15, it is 400+36+15=451.
    	canvas.drawText(text, x, y + bitmap.getHeight() / 2 + textSize, paint);
    }
    
    public void setText(String t){
    	text = t;
    }
}
