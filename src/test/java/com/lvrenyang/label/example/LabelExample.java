/*
 * Shows the label designer example under Robolectric with native graphics. The run starts
 * LabelExampleActivity, prints its status line and draws the whole window into a PNG at the path
 * given by the screenshot property.
 */
package com.lvrenyang.label.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The label designer's example (README): opens LabelExampleActivity, prints its status line and
 * writes target/label-example.png. Not a test; run with -Dtest=LabelExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelExample {

    @Test
    public void run() throws Exception {
        // setupActivity takes the activity through create, start and resume, and the looper turn
        // then runs the work it posted.
        LabelExampleActivity activity = Robolectric.setupActivity(LabelExampleActivity.class);
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The status line is assumed to be the first child of the content view's first child.
        TextView status = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        System.out.println(status.getText());
        // The bitmap has the decor view's laid-out size, so the screenshot covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/label-example.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
