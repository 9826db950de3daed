/*
 * Shows the third intro slide and passes a tap on text_next_intro back to the host through the
 * FromSlides callback given at construction. onCreateView inflates the layout and binds the
 * TextView. onViewCreated then attaches the click listener, so the binding must already have run
 * by that point.
 */
package com.galvovel.apsrtctirupaticity.intro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.IntroActivity;
import com.galvovel.apsrtctirupaticity.R;

public class IntroThreeFragment extends Fragment {

    /**
     * Set only by the one-argument constructor; the click listener calls slideClick on it.
     */
    IntroActivity.FromSlides fromSlides;
    @BindView(R.id.text_next_intro)
    TextView text_next_intro;

    public IntroThreeFragment() {

    }

    /**
     * Lint's ValidFragment check is suppressed because this constructor takes an argument; the
     * callback is kept only in the field, not in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public IntroThreeFragment(IntroActivity.FromSlides fromSlides) {
        this.fromSlides = fromSlides;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        text_next_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromSlides.slideClick();
            }
        });
    }
}
