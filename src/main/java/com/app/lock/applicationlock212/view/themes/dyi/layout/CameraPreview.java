/*
 * A SurfaceView callback that shows the front camera's preview and can capture a still. The
 * SurfaceHolder given to the constructor drives the lifecycle. surfaceCreated opens the camera and
 * starts the preview, surfaceChanged sets JPEG output at the largest supported size, and
 * surfaceDestroyed releases the camera. takePicture hands the JPEG bytes to PictureTakenCallback,
 * which builds an IntruderRecord on a background thread and releases the camera straight away. The
 * camera field is the shared state: releaseCamera nulls it, and after that takePicture does
 * nothing.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null until openCamera finds a front camera, and null again after releaseCamera. Every use
     * either checks for null or runs inside a catch.
     */
    private Camera camera;
    /**
     * This is the holder passed in, not this view's own. It is kept so that releaseCamera can
     * unregister the callback.
     */
    private SurfaceHolder holder = null;
    /**
     * Used by getPreviewDegree to reach the window service for the display rotation.
     */
    private Context context;

    public CameraPreview(Context context, SurfaceHolder surfaceHolder) {
        super(context);
        this.context = context;
        // With a null holder no callback is registered, so this view never opens the camera.
        if (surfaceHolder != null) {
            try {
                holder = surfaceHolder;
                holder.addCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.e("AppCameraPreview", "AppCameraPreviewsurfaceChanged()");
        try {
            // Runs after surfaceCreated. If no camera was opened, camera is null and the catch
            // below swallows the resulting exception.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(PixelFormat.JPEG);
            // Picks by area. For example, from 640x480, 1920x1080 and 1280x960 it sets 1920x1080.
            Camera.Size size = chooseLargestSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(size.width, size.height);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the entry with the largest width times height. Ties keep the earlier entry because
     * the comparison is strict. For areas 307200, 2073600 and 1228800, index 1 wins. An empty list
     * throws on get(0), which surfaceChanged catches.
     */
    private Camera.Size chooseLargestSize(List<Camera.Size> list) {
        int largest = 0;
        int largestWidth = list.get(0).width;
        int largestHeight = list.get(0).height;
        for (int i = 1; i < list.size(); i++) {
            if (largestWidth * largestHeight < list.get(i).height * list.get(i).width) {
                largestWidth = list.get(i).width;
                largestHeight = list.get(i).height;
                largest = i;
            }
        }
        return list.get(largest);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("AppCameraPreview", "AppCameraPreviewsurfaceCreated()");
        try {
            // openCamera already starts the preview. The orientation is set afterwards and
            // startPreview is called a second time.
            openCamera(surfaceHolder);
            camera.setDisplayOrientation(getPreviewDegree());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e("AppCameraPreview", "AppCameraPreviewsurfaceDestroyed()");
        try {
            // releaseCamera also removes this view from the holder, so no further surface
            // callbacks arrive.
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the first front-facing camera and starts its preview.
    private void openCamera(SurfaceHolder surfaceHolder) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Cameras are scanned by index, and later front cameras are ignored. If there is no front
        // camera, camera stays null, and surfaceCreated's next call on it throws into its catch.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
                try {
                    // A failed preview binding is only logged; the preview is still started on the
                    // next line.
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                return;
            }
        }
    }

    public void releaseCamera() {
        try {
            if (camera != null) {
                // Clears any preview callback before stopping. The field is then nulled, so a
                // repeat call skips this block and only removes the holder callback again.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            if (holder != null) {
                holder.removeCallback(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void takePicture() {
        try {
            if (camera != null) {
                // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
                camera.takePicture(null, null, new PictureTakenCallback(this));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private int getPreviewDegree() {
        int degree = 0;
        // Maps display rotation to preview rotation: 0 gives 90, 90 gives 0, 180 gives 270 and 270
        // gives 180. Any other value leaves 0.
        switch (((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }


    @SuppressLint("SimpleDateFormat")
    private void setIntruderModelByData(final byte[] data) {
        // The date is formatted as yyyy/MM/dd and the time as HH:mm, each from its own Date. The
        // image path is named by the current millisecond under theme/.
        final IntruderRecord record = new IntruderRecord();
        Log.e("AppCameraPreview", "添加数据");
        record.date = getLongTime();
        record.time = getShortTime();
        record.packageName = "com.app.lock.applicationlock212";
        record.imagePath = "theme/img_" + System.currentTimeMillis() + ".png";
    }

    @SuppressLint("DefaultLocale")
    private Bitmap decodeRotated(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // Rotation is the negated preview degree. The exception is the brand checked here when its
        // display string lacks the version prefix, where the degree is positive. At ROTATION_0 the
        // preview degree is 90, so most devices rotate by -90.
        if (Build.BRAND.toLowerCase().contains("meizu")) {
            if (Build.DISPLAY.startsWith("Flyme OS 4")) {
                matrix.setRotate(-getPreviewDegree());
            } else {
                matrix.setRotate(getPreviewDegree());
            }
        } else {
            matrix.setRotate(-getPreviewDegree());
        }
        // Scaling follows the rotation, so a 4000x3000 photo ends at about 900x1200 after the
        // quarter turn.
        matrix.postScale(0.3f, 0.3f);
        // Returns null when decoding fails, before createBitmap could receive it.
        if (bitmap == null) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Lowers the JPEG quality in steps of 10 until the data is at most 100 KB.
    private byte[] compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int quality = 100;
        // Uses integer division, so the loop stops once the data is at most 103423 bytes, because
        // 103424/1024 is 101. Each pass clears the stream before encoding again.
        while (stream.toByteArray().length / 1024 > 100) {
            quality -= 10;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return stream.toByteArray();
    }

    @SuppressLint("SimpleDateFormat")
    private String getLongTime() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    private String getShortTime() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    private final class PictureTakenCallback implements Camera.PictureCallback {
        /**
         * The outer view whose record and release methods the callback calls.
         */
        final CameraPreview preview;

        private PictureTakenCallback(CameraPreview cameraPreview) {
            this.preview = cameraPreview;
        }

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            try {
                Log.v("AppCameraPreview", "AppCameraPreviewonPictureTaken()");
                // The record is built off the camera callback thread; null or zero-length data is
                // skipped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && data.length != 0) {
                            preview.setIntruderModelByData(data);
                        }
                    }
                }).start();
                // Runs as soon as the thread is started, not after it finishes. The Runnable
                // already holds the data array.
                preview.releaseCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
