/*
 * SurfaceView that registers itself as its own holder callback and only logs the surface lifecycle
 * events. Its measure pass takes the view's current width and height as defaults, as the parent's
 * measure specs allow. SetVideoRect stores a video size in package-visible fields.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback{

       /**
        * Holder obtained in each constructor; this view is added as its callback, so
        * surfaceCreated, surfaceChanged and surfaceDestroyed arrive here.
        */
       private SurfaceHolder sfh;
       int mVideoWidth = 0;
       int mVideoHeight = 0;
       public void SetVideoRect(int width, int height)
       {
               mVideoWidth = width;
               mVideoHeight = height;
       }

       public MySurfaceView(Context context, AttributeSet attrs, int defStyle)
       {
               super(context, attrs, defStyle);
               sfh = getHolder();
               sfh.addCallback(this);
               Log.d("MySurfaceView", "3");
       }

       public MySurfaceView(Context context, AttributeSet attrs)
       {
               // Delegates with defStyle 0, so the holder and callback are set up once, in the
               // three-argument constructor.
               this(context, attrs,0);
               Log.d("MySurfaceView", "2");
       }

       public MySurfaceView(Context context)
       {
               super(context);
          Log.d("MySurfaceView", "1");
               sfh = getHolder();
               sfh.addCallback(this);
       }

       protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
       {
              Log.d("MySurfaceView", "widthMeasureSpec: " + widthMeasureSpec + "; heightMeasureSpec: " + heightMeasureSpec);
              Log.d("MySurfaceView", "getWidth(): " + getWidth() + "; getHeight(): " + getHeight());
               // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the current
               // size only for UNSPECIFIED. Before the first layout getWidth() is 0, so an
               // unspecified spec measures as 0.
               int width = getDefaultSize(getWidth(), widthMeasureSpec);
               int height = getDefaultSize(getHeight(), heightMeasureSpec);
               Log.d("MySurfaceView", "width: " + width + "; height: " + height);
               setMeasuredDimension(width,height);
       }

       @Override
       public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
               Log.d("MySurfaceView", "surfaceChanged");
       }

       @Override
       public void surfaceCreated(SurfaceHolder holder) {
               Log.d("MySurfaceView", "surfaceCreated");
       }

       @Override
       public void surfaceDestroyed(SurfaceHolder holder) {
               Log.d("MySurfaceView","surfaceDestroyed");
       }

}
