/*
 * Resolves the manifest's launcher activity and starts it through a Robolectric controller. The
 * start method then brings up the stub server and lets the main looper run so that early responses
 * land, then dumps the screen. collectTexts walks the view tree depth first, skipping any
 * non-VISIBLE view together with its children, and appends each non-empty TextView text on its own
 * line. The decor view is then measured and laid out at 1080 by 1920 and drawn into an ARGB
 * bitmap. That bitmap is written as a PNG; native graphics mode makes the draw produce real
 * pixels.
 */
package com.welnotro.customer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The program's start (README): opens the manifest's launcher activity, prints the screen's
 * visible texts and writes target/screenshot.png. Not a test; run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The manifest's launcher activity, started as the home screen starts it. */
    public static ActivityController<Activity> launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the MAIN/LAUNCHER query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first match is taken; if no launcher activity is declared, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the declared launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The started intent keeps MAIN and LAUNCHER and adds the explicit class, matching what
        // the home screen sends.
        Intent intent = new Intent(main).setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller =
                (ActivityController<Activity>) Robolectric.buildActivity(launcher, intent);
        // setup drives create, start, post-create, resume and visible, so the returned
        // controller's activity is already showing.
        return controller.setup();
    }

    static void collectTexts(View view, StringBuilder out) {
        // Returning here, before the child loop, leaves out an invisible view together with all of
        // its descendants.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    @Test
    public void start() throws Exception {
        stubserver.StubServer.startForApp();
        Activity activity = launch().get();
        // Lets the screen's first requests to the stub server come back and be shown.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + ":\n" + texts);
        // EXACTLY specs force a 1080 by 1920 frame whatever size the decor view would ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot system property overrides the default target/screenshot.png path.
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
