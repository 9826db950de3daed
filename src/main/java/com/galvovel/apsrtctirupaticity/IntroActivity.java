/*
 * Runs the three intro slides one after another and then hands over to MainActivity. Each slide
 * fragment receives the shared fromSlides callback. Its slideClick advances the slide counter and
 * calls showSlide again, which swaps the next fragment into intro_container. Once the counter
 * passes the last slide, showSlide starts MainActivity and finishes this activity instead.
 */
package com.galvovel.apsrtctirupaticity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.galvovel.apsrtctirupaticity.intro.IntroOneFragment;
import com.galvovel.apsrtctirupaticity.intro.IntroThreeFragment;
import com.galvovel.apsrtctirupaticity.intro.IntroTwoFragment;

/**
 * Launcher: shows the three intro slides in turn, then opens MainActivity.
 */
public class IntroActivity extends AppCompatActivity {

    /**
     * Handed to each slide; a slide calls it when the user is done with it.
     */
    public interface FromSlides {
        void slideClick();
    }

    /**
     * Index of the slide on screen: 0, 1 and 2 pick the three fragments, and any higher value ends
     * the intro.
     */
    private int slide = 0;

    private final FromSlides fromSlides = new FromSlides() {
        @Override
        public void slideClick() {
            slide++;
            showSlide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        showSlide();
    }

    private void showSlide() {
        Fragment fragment;
        if (slide == 0) {
            fragment = new IntroOneFragment(fromSlides);
        } else if (slide == 1) {
            fragment = new IntroTwoFragment(fromSlides);
        } else if (slide == 2) {
            fragment = new IntroThreeFragment(fromSlides);
        } else {
            // Reached on the third slideClick, when slide becomes 3. Calling finish closes the
            // intro activity, so back from MainActivity does not return here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.intro_container, fragment).commit();
    }
}
