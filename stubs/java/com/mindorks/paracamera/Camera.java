/* Stand-in for ParaCamera (the device camera): takePicture asks the system camera app for a photo
 * into a file of this app's, and getCameraBitmap decodes that file. */
package com.mindorks.paracamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class Camera {
    public static int REQUEST_TAKE_PHOTO = 1234;

    private final Activity activity;
    private final String imageFormat;
    private File photoFile;

    private Camera(Activity activity, String imageFormat) {
        this.activity = activity;
        this.imageFormat = imageFormat;
    }

    public void takePicture() throws IllegalAccessException {
        photoFile = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + "." + imageFormat);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public Bitmap getCameraBitmap() {
        return photoFile == null ? null : BitmapFactory.decodeFile(photoFile.getAbsolutePath());
    }

    public static class Builder {
        private int requestCode = REQUEST_TAKE_PHOTO;
        private String imageFormat = "jpeg";

        /**
         * The flag is ignored here: the bitmap is decoded as stored, whereas ParaCamera turns it
         * upright by the photo's orientation tag when this is true.
         */
        public Builder resetToCorrectOrientation(boolean reset) {
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        public Camera build(Activity activity) {
            REQUEST_TAKE_PHOTO = requestCode;
            return new Camera(activity, imageFormat);
        }
    }
}
