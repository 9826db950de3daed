/*
 * Drives the real launch path end to end. A GPS fix is planted and location granted before the
 * activity exists, the slides are clicked through, and the permission answer is delivered by hand.
 * The home screenshot waits until the nearby list has rows, which come only after the network
 * answer is posted back to the main looper.
 */
package com.galvovel.apsrtctirupaticity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches IntroActivity under Robolectric, taps through the slides as
 * a user would (granting location), and leaves screenshots of the first slide and of the home
 * screen with the nearby stops from the stand-in server in target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Comes before the activity is built, so any location read from the first moment sees this
        // fix.
        TestUtil.giveLocation(13.6285, 79.4195);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        screenshot(intro, "1-intro.png");
        intro.findViewById(R.id.text_get_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.enable_location).performClick();
        // Answers only fine location, as granted, whatever the last request listed.
        intro.onRequestPermissionsResult(shadowOf(intro).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.text_next_intro).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list fills asynchronously; waitFor runs the main looper until a row exists or 15 s
        // pass.
        TestUtil.waitFor(() -> ((ListView) main.findViewById(R.id.list_near_stops)).getCount() > 0);
        screenshot(main, "2-home.png");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // Idles first so pending layout and drawing finish before the root view's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // With the configured qualifiers, 360 by 640 dp at xhdpi's factor of 2 gives a screen of
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name);
        // mkdirs returns false when the folder already exists; that result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
