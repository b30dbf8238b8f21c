/*
 * Records the display size in static fields each time the start screen is created. If write access
 * to storage is missing, it asks for read and write access. Its Start button opens the frame
 * selection screen.
 */
package com.EvsaRa.photocollage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen. It records the screen's size, which BitmapUtil scales the frames' slots by,
 * and opens the frame screen.
 */
public class MainActivity extends Activity {
    public static int width;
    /**
     * These stay 0 until this screen has been created once. For a 1080 by 1920 display, ratio is
     * 0.5625.
     */
    public static int height;
    /**
     * width / height.
     */
    public static float ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        width = size.x;
        height = size.y;
        ratio = (float) width / height;
        setContentView(R.layout.activity_main);

        // Only the write permission is checked, but both are requested together under request code
        // 1. Start is wired whatever the answer.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectGridActivity.class));
            }
        });
    }
}
