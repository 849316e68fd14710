/*
 * Finds the sliding tab view in the inflated layout and assigns it to the fragment, then releases
 * it on unbind.
 */
package com.evlavik.xiaozhao.fragments.shoporder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;

public class ShopCenterOrderListXZFragment_ViewBinding implements Unbinder {
  private ShopCenterOrderListXZFragment target;

  @UiThread
  public ShopCenterOrderListXZFragment_ViewBinding(ShopCenterOrderListXZFragment target,
      View source) {
    this.target = target;

    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab, "field 'slidingTabView'", SlidingTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCenterOrderListXZFragment target = this.target;
    // A second unbind throws, because the first one nulls target; the field is cleared so the
    // fragment holds no view after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabView = null;
  }
}
