/*
 * Binds ShopMarketXZActivity's views and clicks. The constructor finds the sliding tab, two text
 * views and an action image under the source view, and stores the first three in the activity's
 * fields. Clicks on the two text views and the image all go to target.onViewClicked through
 * debouncing listeners. unbind undoes this only once: it nulls the activity fields, removes the
 * listeners and drops its own view references, and it throws if called again.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;

public class ShopMarketXZActivity_ViewBinding implements Unbinder {
  private ShopMarketXZActivity target;

  private View asHotTvView;

  private View asPlTvView;

  private View actionImageView;

  @UiThread
  public ShopMarketXZActivity_ViewBinding(ShopMarketXZActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMarketXZActivity_ViewBinding(final ShopMarketXZActivity target, View source) {
    this.target = target;

    View view;
    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTabView'", SlidingTabView.class);
    // Looked up as a plain view first, so the same reference can be cast into the field and kept
    // for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.as_hot_tv, "field 'asHotTv' and method 'onViewClicked'");
    target.asHotTv = Utils.castView(view, R.id.as_hot_tv, "field 'asHotTv'", TextView.class);
    asHotTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_pl_tv, "field 'asPlTv' and method 'onViewClicked'");
    target.asPlTv = Utils.castView(view, R.id.as_pl_tv, "field 'asPlTv'", TextView.class);
    asPlTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The action image is only clickable and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.action_image, "method 'onViewClicked'");
    actionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMarketXZActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing on the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabView = null;
    target.asHotTv = null;
    target.asPlTv = null;

    // Removing the listeners drops their references back to the activity.
    asHotTvView.setOnClickListener(null);
    asHotTvView = null;
    asPlTvView.setOnClickListener(null);
    asPlTvView = null;
    actionImageView.setOnClickListener(null);
    actionImageView = null;
  }
}
