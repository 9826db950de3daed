/*
 * Hosts the six home screens in a ViewPager with a tab strip above it. The page fragments are
 * built once with the activity and handed to a FragmentPagerAdapter, and the TabLayout takes its
 * tab labels from the adapter's page titles.
 */
package com.galvovel.apsrtctirupaticity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.galvovel.apsrtctirupaticity.home.fromto.fragments.FromToFragment;
import com.galvovel.apsrtctirupaticity.home.liveroutes.fragment.LiveRoutesFragment;
import com.galvovel.apsrtctirupaticity.home.nearby.fragments.Stops;
import com.galvovel.apsrtctirupaticity.home.services.ServicesFragment;
import com.galvovel.apsrtctirupaticity.home.stops.AllStopsFragment;
import com.galvovel.apsrtctirupaticity.home.trip.fragments.TripPlanner;

/**
 * Home: one tab per screen. Every page stays alive, because the nearby page inflates a platform
 * map fragment that must not be inflated twice.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Titles pair with pages by index, so both arrays must keep the same length and order.
     */
    private final String[] titles = {"Nearby", "Stops", "Routes", "From-To", "Trip", "Services"};
    private final Fragment[] pages = {new Stops(), new AllStopsFragment(), new LiveRoutesFragment(),
            new FromToFragment(), new TripPlanner(), new ServicesFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With six pages the limit is 5, which keeps every page alive however far the user swipes.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance built with the activity; FragmentPagerAdapter only asks for
                // a position when it holds no fragment for it yet.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps the tab selection
        // and the pager in step.
        tabs.setupWithViewPager(viewPager);
    }
}
