/*
 * A SurfaceView that attaches a Camera's preview to its own surface. The constructor registers the
 * view for surface callbacks, and the preview starts once the surface is created.
 */
package id.co.cyrezo.movin.service;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a camera's preview in a surface, started once the surface exists; refreshCamera moves it
 * to another camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview is called; a failure of either call is
            // only logged.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void refreshCamera(Camera camera) {
        this.camera = camera;
        // With a live surface the new camera is attached at once; otherwise the next
        // surfaceCreated callback attaches it.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) surfaceCreated(getHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
