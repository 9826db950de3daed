/*
 * Tests the walking-path screen opened from a stop row's map icon. A shared helper finds a page
 * fragment by type in the main activity, waits for that page's list, clicks the first row's path
 * icon and returns the intent started, after checking that it targets NearPath. The tests feed
 * that intent, or one built by hand, to NearPath. They check the distance toast for a location
 * given through TestUtil, the return to the home screen when the row came from the all-stops page,
 * and that a location permission denied for good is not requested again.
 */
package com.galvovel.apsrtctirupaticity.home.stopspath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearPathTest {

    /** Waits for the page's list to fill, clicks the first row's path icon, returns the intent. */
    private static Intent pathIntent(MainActivity main, Class<?> pageType, int listId) throws Exception {
        // page stays null when no fragment of pageType is attached; if several match, the last one
        // is kept.
        Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (pageType.isInstance(f)) page = f;
        }
        ListView list = page.getView().findViewById(listId);
        TestUtil.waitFor(() -> list.getCount() > 0);
        // The row is built through the adapter's getView, and the click goes to the stop_path_map
        // icon inside it, not to the list row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.stop_path_map).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NearPath.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pathIconWalksToTheNearbyStop() throws Exception {
        // The location is given before the main activity is built, so the nearby-stops page has a
        // fix to list stops around.
        TestUtil.giveLocation(13.6285, 79.4195);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = pathIntent(main,
                com.galvovel.apsrtctirupaticity.home.nearby.fragments.Stops.class, R.id.list_near_stops);
        // The coordinates travel as float extras; the 1e-4 tolerance absorbs float rounding.
        assertEquals(13.628f, intent.getFloatExtra("lat", 0), 1e-4);
        assertEquals(79.419f, intent.getFloatExtra("lon", 0), 1e-4);

        Robolectric.buildActivity(NearPath.class, intent).setup();
        // The toast comes after setup returns, so the test waits for it before reading it.
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Route 1: distance - "));
        // about 70 m from the fix to Bus Stand
        int metres = Integer.parseInt(toast.replaceAll("^Route 1: distance - (\\d+):.*$", "$1"));
        // The bound of 150 m leaves room around the roughly 70 m expected.
        assertTrue(toast, metres > 0 && metres < 150);
    }

    @Test
    public void stopWithoutCoordinatesGoesBackHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = pathIntent(main,
                com.galvovel.apsrtctirupaticity.home.stops.AllStopsFragment.class, R.id.all_routes);

        // For a row taken from the all-stops page, NearPath finishes during setup and starts
        // MainActivity.
        NearPath path = Robolectric.buildActivity(NearPath.class, intent).setup().get();
        assertTrue(path.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(path).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationDeniedForGoodIsNotAskedAgain() {
        // Built directly with lat and lon, so no list is needed; setup then records a permission
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearPath.class)
                .putExtra("lat", 13.628f).putExtra("lon", 79.419f);
        NearPath path = Robolectric.buildActivity(NearPath.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(path).getLastRequestedPermission();
        assertNotNull(asked);
        // no rationale is due: the user chose "don't ask again"
        path.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame checks that the last request is still the object recorded before the denial,
        // so the result handler made no new request.
        assertSame(asked, shadowOf(path).getLastRequestedPermission());
    }
}
