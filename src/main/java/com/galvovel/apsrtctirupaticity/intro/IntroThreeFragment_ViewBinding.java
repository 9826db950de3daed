/*
 * Connects IntroThreeFragment's text_next_intro field to the TextView with id text_next_intro
 * inside the given view, and sets it back to null on unbind; unbind works once, since a second
 * call finds target null and throws.
 */
package com.galvovel.apsrtctirupaticity.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class IntroThreeFragment_ViewBinding implements Unbinder {
  private IntroThreeFragment target;

  @UiThread
  public IntroThreeFragment_ViewBinding(IntroThreeFragment target, View source) {
    this.target = target;

    target.text_next_intro = Utils.findRequiredViewAsType(source, R.id.text_next_intro, "field 'text_next_intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_next_intro = null;
  }
}
