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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Front-camera preview bound to a supplied SurfaceHolder. The surface callbacks open, configure
 * and release the camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder = null;
    private Context context;

    public CameraPreview(Context context, SurfaceHolder mSurfaceHolder) {
        super(context);
        this.context = context;
        // Without a holder no callbacks are registered, so the camera is never opened by this
        // view.
        if (mSurfaceHolder != null) {
            try {
                holder = mSurfaceHolder;
                holder.addCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.e("AppCameraPreview", "AppCameraPreviewsurfaceChanged()");
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(PixelFormat.JPEG);
            Camera.Size size = chooseLargestSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(size.width, size.height);
            camera.setParameters(parameters);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Picks by pixel area, and an equal area keeps the earlier entry. For example, 1920x1080 beats
     * 2048x1000. An empty list throws from get(0).
     */
    private Camera.Size chooseLargestSize(List<Camera.Size> list) {
        int i = 0;
        int i2 = list.get(0).width;
        int i3 = list.get(0).height;
        for (int i4 = 1; i4 < list.size(); i4++) {
            if (i2 * i3 < list.get(i4).height * list.get(i4).width) {
                i2 = list.get(i4).width;
                i3 = list.get(i4).height;
                i = i4;
            }
        }
        return list.get(i);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("AppCameraPreview", "AppCameraPreviewsurfaceCreated()");
        try {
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
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the first front-facing camera and starts its preview.
    private void openCamera(SurfaceHolder surfaceHolder) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == 1) {
                camera = Camera.open(i);
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                return;
            }
        }
    }

    /**
     * Steps run in teardown order: clear the callback, stop the preview, then release. Nulling
     * camera makes repeat calls and takePicture no-ops.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            // Unregisters so later surface events no longer reach this view.
            if (holder != null) {
                holder.removeCallback(this);
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing when no camera is open. The JPEG result arrives in PictureTakenCallback.
     */
    public void takePicture() {
        try {
            if (camera != null) {
                camera.takePicture(null, null, new PictureTakenCallback(this));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private int getPreviewDegree() {
        int i = 0;
        switch (((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case 0:
                i = 90;
                break;
            case 1:
                i = 0;
                break;
            case 2:
                i = 270;
                break;
            case 3:
                i = 180;
                break;
        }
        return i;
    }


    @SuppressLint("SimpleDateFormat")
    private void setIntruderModelByData(final byte[] bArr) {
        final IntruderRecord 入侵者拍照日志 = new IntruderRecord();
        Log.e("AppCameraPreview", "添加数据");
        入侵者拍照日志.date = getLongTime();
        入侵者拍照日志.time = getShortTime();
        入侵者拍照日志.packageName = "com.app.lock.applicationlock212";
        入侵者拍照日志.imagePath = "theme/img_" + System.currentTimeMillis() + ".png";
    }

    @SuppressLint("DefaultLocale")
    private Bitmap decodeRotated(byte[] bArr) {
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        Matrix matrix = new Matrix();
        if (Build.BRAND.toLowerCase().contains("meizu")) {
            if (Build.DISPLAY.startsWith("Flyme OS 4")) {
                matrix.setRotate((float) (-getPreviewDegree()));
            } else {
                matrix.setRotate((float) getPreviewDegree());
            }
        } else {
            matrix.setRotate((float) (-getPreviewDegree()));
        }
        matrix.postScale(0.3f, 0.3f);
        // decodeByteArray returns null for undecodable data, and null is passed straight back.
        if (decodeByteArray == null) {
            return decodeByteArray;
        }
        return Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, true);
    }

    // Lowers the JPEG quality in steps of 10 until the data is at most 100 KB.
    private byte[] compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream submitParam = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, submitParam);
        int i = 100;
        // Integer division means 103,423 bytes counts as 100 KB and ends the loop, while 103,424
        // counts as 101.
        while (submitParam.toByteArray().length / 1024 > 100) {
            i -= 10;
            submitParam.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, submitParam);
        }
        return submitParam.toByteArray();
    }

    @SuppressLint("SimpleDateFormat")
    private String getLongTime() {
        // Uses the default locale and time zone, with a new formatter per call.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    private String getShortTime() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    private final class PictureTakenCallback implements Camera.PictureCallback {
        final CameraPreview preview;

        private PictureTakenCallback(CameraPreview cameraPreview) {
            this.preview = cameraPreview;
        }

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            try {
                Log.v("AppCameraPreview", "AppCameraPreviewonPictureTaken()");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Null or empty picture data is skipped.
                        if (data != null && data.length != 0) {
                            preview.setIntruderModelByData(data);
                        }
                    }
                }).start();
                preview.releaseCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
