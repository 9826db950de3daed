/*
 * Shows the directions for one route. onCreate titles the action bar with the "name" extra. On
 * first creation only, it adds a RoutesDirections fragment built from that name into
 * routeDirectionsFrameLayout. Later recreations rely on the fragment manager to restore it.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import com.galvovel.apsrtctirupaticity.R
import com.galvovel.apsrtctirupaticity.home.routedirections.fragment.RoutesDirections

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class RouteDirectionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_directions)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val name = intent.getStringExtra("name")
        supportActionBar?.title = name
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        val beginTransaction = supportFragmentManager.beginTransaction()
        val fragment = RoutesDirections(name)
        beginTransaction.add(R.id.routeDirectionsFrameLayout, fragment)
        beginTransaction.commit()
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The up arrow in the action bar behaves like the back button, so it returns to
                // whichever screen started this one.
                onBackPressed()
                return true
            }
        }
        // Any other item falls through to the superclass unchanged.
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Calligraphy wraps the base context before anything is inflated, which lets its layouts
        // pick up Calligraphy's fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
