/*
 * Binds the activity's five radio buttons and sliding tab view, and routes clicks on the back view
 * to onViewClicked; unbind reverses every assignment the constructor makes.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;

public class ShopCenterOrderListActivity_ViewBinding implements Unbinder {
  private ShopCenterOrderListActivity target;

  private View backView;

  @UiThread
  public ShopCenterOrderListActivity_ViewBinding(ShopCenterOrderListActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCenterOrderListActivity_ViewBinding(final ShopCenterOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", RadioButton.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab2'", RadioButton.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab_3, "field 'tab3'", RadioButton.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab_4, "field 'tab4'", RadioButton.class);
    target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab_5, "field 'tab5'", RadioButton.class);
    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab, "field 'slidingTabView'", SlidingTabView.class);
    // The back view is kept only so unbind can detach its listener; the message text names the
    // method that needs it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // Repeat taps in quick succession are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCenterOrderListActivity target = this.target;
    // A second unbind throws instead of running again; clearing target before the field resets
    // marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.slidingTabView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
