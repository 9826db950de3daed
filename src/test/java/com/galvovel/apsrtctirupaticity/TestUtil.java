package com.galvovel.apsrtctirupaticity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/**
 * Shared by the tests: waits for work that the app does on OkHttp's threads and posts back to
 * the main looper, and gives the device a location fix.
 */
public class TestUtil {

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException ignored) {
                // not there yet
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for the given time, so that answers still on their way are handled. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Destroys the page's view while the page stays attached, then makes it again. */
    public static View recreateView(Fragment page) {
        FragmentManager manager = page.getFragmentManager();
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        return page.getView();
    }

    /** How many times the app has logged this message under its tag "GHM". */
    public static long logged(String message) {
        return ShadowLog.getLogsForTag("GHM").stream().filter(item -> message.equals(item.msg)).count();
    }

    /** Grants location and sets the last known GPS fix (near Bus Stand unless told otherwise). */
    public static void giveLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Opens the stop picker that tapping the field shows, once the stops have loaded. */
    public static ListView openPicker(View page, int field) throws Exception {
        final View view = page.findViewById(field);
        waitFor(view::hasOnClickListeners);
        view.performClick();
        return ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Picks a stop in the picker that tapping the field opens, once the stops have loaded. */
    public static void pickStop(View page, int field, String stop) throws Exception {
        ListView items = openPicker(page, field);
        for (int i = 0; i < items.getCount(); i++) {
            if (stop.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        fail("no stop " + stop);
    }
}
