/*
 * Binds two views of PushRedTzActivity to its fields by resource id and nulls them again on
 * unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.evlavik.xiaozhao.activity.citycircle.tiezi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;

/**
 * @Description: butter knife帮助类
 */
public class PushRedTzActivity_ViewBinding implements Unbinder {
  private PushRedTzActivity target;

  @UiThread
  public PushRedTzActivity_ViewBinding(PushRedTzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushRedTzActivity_ViewBinding(PushRedTzActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type, and the
    // description string names the field in that error.
    target.mRlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'mRlPay'", RelativeLayout.class);
    target.pciTypeTv = Utils.findRequiredViewAsType(source,R.id.pci_type_tv,"field 'pciTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushRedTzActivity target = this.target;
    // A second unbind throws because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPay = null;
    target.pciTypeTv= null;
  }
}
