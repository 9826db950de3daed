/*
 * Robolectric tests of the intro flow. The helper taps Get Started, then Enable Location, and
 * delivers the permission answer itself, with the same result for every requested permission. A
 * granted answer lets Next start MainActivity, which must show six tabs ending in Services. A
 * denied answer must leave a dialog explaining the need for location while the permission slide
 * stays on screen.
 */
package com.galvovel.apsrtctirupaticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private IntroActivity toSlideTwoAndAnswer(int result) {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.text_get_start).performClick();
        // Runs the slide change posted by the click before the next button is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        intro.findViewById(R.id.enable_location).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        // Robolectric only records the request, so the test builds one result per requested
        // permission, all of them equal.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Lets the activity handle work it posted in response, such as showing the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return intro;
    }

    @Test
    public void slidesLeadToHomeWithItsTabs() {
        IntroActivity intro = toSlideTwoAndAnswer(PackageManager.PERMISSION_GRANTED);
        intro.findViewById(R.id.text_next_intro).performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intro must finish once it has started MainActivity.
        assertTrue(intro.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        // Index 5 is the last of the six tabs.
        assertEquals("Services", tabs.getTabAt(5).getText().toString());
    }

    @Test
    public void locationDenialShowsTheSettingsDialog() {
        IntroActivity intro = toSlideTwoAndAnswer(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Without location permission the app wont work correctly",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // still on the permission slide
        assertTrue(intro.findViewById(R.id.enable_location) != null);
    }
}
