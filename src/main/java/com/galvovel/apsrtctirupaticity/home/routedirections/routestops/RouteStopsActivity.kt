/*
 * Lists the stops of one route. It reads the "name" and "route_id" extras, shows the name as the
 * action bar title, and on first creation adds a RoutesStopsFragment built from both. Up
 * navigation and font wrapping work as on the directions screen.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.routestops

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import com.galvovel.apsrtctirupaticity.R
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.fragment.RoutesStopsFragment

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class RouteStopsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reuses the directions layout, so the fragment goes into the same
        // routeDirectionsFrameLayout container.
        setContentView(R.layout.activity_route_directions)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val name = intent.getStringExtra("name")
        val route_id = intent.getStringExtra("route_id")
        supportActionBar?.title = name
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        val beginTransaction = supportFragmentManager.beginTransaction()
        // Both extras are passed through unchanged; the name doubles as the title, while route_id
        // reaches only the fragment.
        val fragment = RoutesStopsFragment(name,route_id)
        beginTransaction.add(R.id.routeDirectionsFrameLayout, fragment)
        beginTransaction.commit()
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The up arrow returns to the previous screen instead of navigating to a fixed
                // parent.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrap must happen here, before onCreate inflates any views, for Calligraphy's fonts
        // to apply.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
