/*
 * Connects IntroOneFragment's text_get_start field to the TextView with id text_get_start inside
 * the given view, and sets it back to null on unbind; unbind works once, since a second call finds
 * target null and throws.
 */
package com.galvovel.apsrtctirupaticity.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovel.apsrtctirupaticity.R;

public class IntroOneFragment_ViewBinding implements Unbinder {
  private IntroOneFragment target;

  @UiThread
  public IntroOneFragment_ViewBinding(IntroOneFragment target, View source) {
    this.target = target;

    target.text_get_start = Utils.findRequiredViewAsType(source, R.id.text_get_start, "field 'text_get_start'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_get_start = null;
  }
}
