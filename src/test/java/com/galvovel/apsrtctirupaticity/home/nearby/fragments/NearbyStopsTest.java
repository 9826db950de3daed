/*
 * Tests the nearby stops page of MainActivity under controlled location and network. With a fix
 * near Bus Stand, the page must list and mark nearby stops and open their buses, both from the
 * list and from a marker's info window. Without permission it must show a Grant button and set no
 * adapter; with a fix far from every stop it must show Retry and an empty list. The last two tests
 * cover a retry made after a permission answer that arrived offline, and an answer arriving after
 * the page's view is detached.
 */
package com.galvovel.apsrtctirupaticity.home.nearby.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.TestUtil;
import com.galvovel.apsrtctirupaticity.home.nearby.models.NearByModel;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NearbyStopsTest {

    private MainActivity main;

    /**
     * Builds a fresh MainActivity on each call. Tests needing a fix call giveLocation before this,
     * except retryWithoutAFixLooksForOne, which calls it after.
     */
    private Stops startNearby() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Stops) return (Stops) f;
        }
        throw new AssertionError("no Stops page");
    }

    private void assertOpensBusesOf(String name, String stopId) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteStopBuses.class.getName(), next.getComponent().getClassName());
        // Key 1 marks a lookup by stop, which carries the stop's name and id.
        assertEquals(1, next.getIntExtra("key", -1));
        assertEquals(name, next.getStringExtra("name"));
        assertEquals(stopId, next.getStringExtra("stop_id"));
    }

    @Test
    public void nearbyStopsAreListedMarkedAndOpenTheirBuses() throws Exception {
        TestUtil.giveLocation(13.6285, 79.4195);
        Stops stops = startNearby();
        ListView list = stops.getView().findViewById(R.id.list_near_stops);
        // The list and the map markers both fill asynchronously, so the wait covers both.
        TestUtil.waitFor(() -> list.getCount() > 0 && !stops.listMarkers.isEmpty());
        assertEquals("Bus Stand", ((NearByModel) list.getItemAtPosition(0)).getStop_name());
        // Each listed stop must have exactly one marker.
        assertEquals(list.getCount(), stops.listMarkers.size());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertOpensBusesOf("Bus Stand", "1001");

        // Index 1 is the second marker; the test expects it to be titled Railway Station.
        Marker second = stops.listMarkers.get(1);
        assertEquals("Railway Station", second.getTitle());
        // Called directly, as the map would call it when the info window is tapped.
        stops.onInfoWindowClick(second);
        assertOpensBusesOf("Railway Station", "1002");

        // a later fix near Alipiri lists other stops; the markers still open the stops they show
        Location alipiri = new Location(LocationManager.GPS_PROVIDER);
        alipiri.setLatitude(13.6418);
        alipiri.setLongitude(79.4152);
        alipiri.setTime(System.currentTimeMillis() + 10000);
        // Delivers the new fix to the location listeners, as a real update would.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(alipiri);
        TestUtil.waitFor(() -> "Alipiri".equals(((NearByModel) list.getItemAtPosition(0)).getStop_name()));
        // The same Marker object, taken before the update, must still open Railway Station and not
        // whatever stop is now second in the list.
        stops.onInfoWindowClick(second);
        assertOpensBusesOf("Railway Station", "1002");
    }

    @Test
    public void withoutLocationPermissionThePageAsksForIt() {
        // No giveLocation here, so the permission is not granted.
        View page = startNearby().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals("Grant", ((TextView) page.findViewById(R.id.error_button)).getText().toString());
        // No adapter is set at all, not merely an empty one.
        assertNull(((ListView) page.findViewById(R.id.list_near_stops)).getAdapter());
    }

    @Test
    public void noStopNearTheFixShowsRetry() throws Exception {
        // A point far from the stops near 13.6 N, 79.4 E, so the nearby query finds none.
        TestUtil.giveLocation(0.5, 0.5);
        View page = startNearby().getView();
        TestUtil.waitFor(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("Unable to retrieve Data try again.",
                ((TextView) page.findViewById(R.id.error_text)).getText().toString());
        assertEquals("Retry", ((TextView) page.findViewById(R.id.error_button)).getText().toString());
        assertEquals(0, ((ListView) page.findViewById(R.id.list_near_stops)).getCount());
    }

    @Test
    public void retryWithoutAFixLooksForOne() throws Exception {
        Stops stops = startNearby();
        TestUtil.giveLocation(13.6285, 79.4195);
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The network is removed while the permission answer arrives, then restored before Retry
        // is pressed.
        shadowOf(manager).setActiveNetworkInfo(null);
        stops.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(manager).setActiveNetworkInfo(online);

        // Retry must now pick up the fix set above and load the list.
        stops.getView().findViewById(R.id.error_button).performClick();
        ListView list = stops.getView().findViewById(R.id.list_near_stops);
        TestUtil.waitFor(() -> list.getCount() > 0);
    }

    @Test
    public void answerAfterThePageViewIsGoneIsDropped() throws Exception {
        TestUtil.giveLocation(0.5, 0.5);
        Stops stops = startNearby();
        TextView retry = stops.getView().findViewById(R.id.error_button);
        // The Retry label means the first, empty answer has been handled.
        TestUtil.waitFor(() -> "Retry".equals(retry.getText().toString()));
        // Cleared so only log lines from the retried request are counted.
        ShadowLog.clear();
        retry.performClick();
        // The detach destroys the view before the retried answer arrives; that answer must still
        // be logged exactly once.
        main.getSupportFragmentManager().beginTransaction().detach(stops).commitNow();
        // the page logs each answer as it handles it, after its error view is posted
        TestUtil.waitFor(() -> TestUtil.logged("$text1 No records found") == 1);
    }
}
