/*
 * ButterKnife binding for ShopCenterOrderListLocalFragment, which sets its slidingTabView field
 * from the view passed to the constructor and sets it back to null on unbind.
 */
package com.evlavik.xiaozhao.fragments.shoporder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;

public class ShopCenterOrderListLocalFragment_ViewBinding implements Unbinder {
  private ShopCenterOrderListLocalFragment target;

  @UiThread
  public ShopCenterOrderListLocalFragment_ViewBinding(ShopCenterOrderListLocalFragment target,
      View source) {
    this.target = target;

    // A required lookup: if sliding_second_tab is absent from the layout, binding fails with an
    // exception.
    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab, "field 'slidingTabView'", SlidingTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCenterOrderListLocalFragment target = this.target;
    // unbind may run only once; target is cleared here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabView = null;
  }
}
