// Stand-in for the image cropper's CropImageActivity (com.theartofdev.edmodo, not served): shows
// the image with its crop window (the image less 10 % on each side, square when the aspect ratio
// is fixed, kept between the minimum and maximum result sizes); the button crops it into a JPEG
// file in the cache and returns its Uri. See README "Stand-ins".
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            finishWithError();
            return;
        }
        if (source == null) {
            finishWithError();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(crop);
        setContentView(layout);
    }

    /** The crop window in image pixels; null when the image is smaller than the minimum result. */
    Rect cropWindow() {
        Intent options = getIntent();
        int width = source.getWidth();
        int height = source.getHeight();
        int minWidth = options.getIntExtra("minWidth", 40);
        int minHeight = options.getIntExtra("minHeight", 40);
        if (width < minWidth || height < minHeight) {
            return null;
        }
        int cropWidth = Math.round(width * 0.8f);
        int cropHeight = Math.round(height * 0.8f);
        if (options.getBooleanExtra("fixAspectRatio", false)) {
            cropWidth = cropHeight = Math.min(cropWidth, cropHeight);
        }
        cropWidth = Math.max(minWidth, Math.min(cropWidth, options.getIntExtra("maxWidth", 99999)));
        cropHeight = Math.max(minHeight, Math.min(cropHeight, options.getIntExtra("maxHeight", 99999)));
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    void crop() {
        Rect window = cropWindow();
        if (window == null) {
            finishWithError();
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(source, window.left, window.top, window.width(), window.height());
        File file = new File(getCacheDir(), "cropped.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finishWithError();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    /** The image could not be read, is too small for the minimum result, or could not be written. */
    private void finishWithError() {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent());
        finish();
    }
}
