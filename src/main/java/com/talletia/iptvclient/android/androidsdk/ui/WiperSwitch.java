/*
 * Draws a two-state slide switch from three bitmaps and changes its state by touch. init loads the
 * bitmaps and registers the touch listener, and it must run before the first draw or touch because
 * both read the bitmaps. Touches update the finger position nowX and the state nowStatus and then
 * request a redraw; onDraw picks the on or off track from nowX and places the slider. On release,
 * the half of the track the finger is in decides the state and the listener is called; setChecked
 * sets the state without calling the listener.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WiperSwitch extends View implements View.OnTouchListener {

	/**
	 * True from a down inside the track until the next up; while it is set the slider follows the
	 * finger.
	 */
	private boolean onSlip = false;
	private boolean nowStatus = false;
	private Bitmap mbitmapOn, mbitmapOff, mbitmapSlipper;
	private OnChangedListener listener; 
	private float downX, nowX;
	
	public WiperSwitch(Context context) {
		super(context);
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int idres_mbitmapOn, int idres_mbitmapOff, int idres_mbitmapSlipper ) {

		mbitmapOn = BitmapFactory.decodeResource(getResources(), idres_mbitmapOn);		
		mbitmapOff = BitmapFactory.decodeResource(getResources(), idres_mbitmapOff);		
		mbitmapSlipper = BitmapFactory.decodeResource(getResources(), idres_mbitmapSlipper);		

		setOnTouchListener(this);
	}


	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float y;
        paint.setAntiAlias(true);

		paint.setFilterBitmap(true);
				
		// The track image comes from nowX alone: with a 100-px track, nowX 49 shows off and 50
		// shows on.
		if (nowX < (mbitmapOn.getWidth() / 2)) {
			canvas.drawBitmap(mbitmapOff, matrix, paint);
		} else {
			canvas.drawBitmap(mbitmapOn, matrix, paint);
		}
		
		// horizontal position of the slider, clamped to the track
		if (onSlip) {
			// While dragging, the slider is centred on the finger: with a 100-px track and a 40-px
			// slider, nowX 30 gives 10, and nowX 5 gives -15, which the clamp below raises to 0.
			if (nowX >= mbitmapOn.getWidth()) {
				y = mbitmapOn.getWidth() - mbitmapSlipper.getWidth() / 2;
			}else{
				y = nowX - mbitmapSlipper.getWidth() / 2;
			}			
		} else {
			if (nowStatus == false) {
				y = 0;
			} else {
				y = mbitmapOn.getWidth() - mbitmapSlipper.getWidth();
			}
		}
		if (y < 0) {
			y = 0;
		} else if (y > mbitmapOn.getWidth() - mbitmapSlipper.getWidth()) 
		{
			y = mbitmapOn.getWidth() - mbitmapSlipper.getWidth();
		}

		canvas.drawBitmap(mbitmapSlipper, y, 0, paint);

	}
	

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:
			nowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// A down outside the off bitmap returns false, so the gesture is not consumed and no
			// drag starts.
			if (event.getX() > mbitmapOff.getWidth()|| event.getY() > mbitmapOff.getHeight()) {
				return false;
			}
			onSlip = true;
			downX = event.getX();
			nowX = downX;
			break;
		case MotionEvent.ACTION_UP:
			onSlip = false;
			// A release at or past the middle of the track turns the switch on and moves nowX to
			// the slider's right-end position.
			if (event.getX() >= (mbitmapOn.getWidth() / 2)) {
				nowStatus = true;
				nowX = (mbitmapOn.getWidth() - mbitmapSlipper.getWidth());
			}
			else {
				nowStatus = false;
				nowX = 0;
			}
			// The listener is called on every release, even when the state does not change.
			if (listener != null) {
				listener.OnChanged(this, nowStatus);
			}
			break;
		default:
			break;
		}
		// Each handled action redraws and returns true, so the view keeps receiving the rest of
		// the gesture.
		invalidate();
		return true;
	}

	public void setOnChangedListener(OnChangedListener listener) {
	    this.listener = listener;
	}

	public void setChecked(boolean checkFlag) {
		if(checkFlag) {
			// No listener call is made here; only the position and the state are set.
			nowX = mbitmapOff.getWidth();
		}else{
			nowX = 0;
		}
		nowStatus = checkFlag;
	}	
	
    public boolean isChecked() {
    	return nowStatus;
    }	
	
	public interface OnChangedListener {
	    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}
}
