/*
 * Wires a FoodShopActivity's views by resource ID: the constructor finds the recycler view and the
 * action image, assigns them to the activity's fields and attaches a click listener that calls
 * onViewClicked. unbind later clears those fields and detaches the listener. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set. Each
 * binding can be unbound once; a second unbind throws.
 */
package com.evlavik.xiaozhao.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;

public class FoodShopActivity_ViewBinding implements Unbinder {
  private FoodShopActivity target;

  /**
   * Keeps the clicked view after the activity fields are nulled, so unbind can still detach its
   * listener.
   */
  private View view7f090037;

  @UiThread
  public FoodShopActivity_ViewBinding(FoodShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodShopActivity_ViewBinding(final FoodShopActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fsl_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The same view serves as both the actionImage field and the click source, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.action_image, "field 'actionImage' and method 'onViewClicked'");
    target.actionImage = Utils.castView(view, R.id.action_image, "field 'actionImage'", ImageView.class);
    view7f090037 = view;
    // The listener only forwards the click to the activity.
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
    FoodShopActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.actionImage = null;

    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
