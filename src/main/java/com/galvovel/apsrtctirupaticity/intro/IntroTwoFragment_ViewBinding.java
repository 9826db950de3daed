/*
 * Connects IntroTwoFragment's enable_location field to the TextView with id enable_location inside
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

public class IntroTwoFragment_ViewBinding implements Unbinder {
  private IntroTwoFragment target;

  @UiThread
  public IntroTwoFragment_ViewBinding(IntroTwoFragment target, View source) {
    this.target = target;

    target.enable_location = Utils.findRequiredViewAsType(source, R.id.enable_location, "field 'enable_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enable_location = null;
  }
}
