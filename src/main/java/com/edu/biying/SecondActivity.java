/*
 * Scans without a preview. While the activity is resumed, a Handler on the main thread polls
 * CameraManager.takeFrame every 200 ms. The first frame it gets is decoded once and finishes the
 * activity. onResume starts the polling and onPause cancels it.
 */
package com.edu.biying;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

/**
 * The QR scanner: looks at the camera's frames until one comes, decodes it with zxing and returns
 * result_type 1 with result_string, or result_type 2 when the frame holds no readable code.
 */
public class SecondActivity extends Activity {
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    /**
     * Milliseconds between polls while no frame is available.
     */
    private static final long FRAME_INTERVAL = 200;

    private final Handler mHandler = new Handler();
    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = CameraManager.takeFrame();
            if (frame == null) {
                mHandler.postDelayed(this, FRAME_INTERVAL);
            } else {
                // Only this first frame is decoded; there is no retry on a later frame.
                finishWith(decode(frame));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting instead of running directly lets onResume return first; every resume starts
        // polling again.
        mHandler.post(mScan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback stops polling while paused, so no poll can take a frame or finish
        // the activity in the background.
        mHandler.removeCallbacks(mScan);
    }

    /**
     * The decoded text, or null when zxing finds no code in the frame.
     */
    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, so a 640×480 frame needs 307,200 entries.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // RGBLuminanceSource reduces the colours to brightness, HybridBinarizer turns that
            // into black and white, and MultiFormatReader tries each supported barcode format.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void finishWith(String text) {
        Bundle bundle = new Bundle();
        if (text != null) {
            bundle.putInt(RESULT_TYPE, 1);
            bundle.putString(RESULT_STRING, text);
        } else {
            bundle.putInt(RESULT_TYPE, 2);
        }
        // RESULT_OK is sent in both cases, so the caller tells success from failure only by
        // result_type.
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
