/*
 * Connects a MyOrderListActivity to its views. The constructor looks up two sliding tab views, a
 * RecyclerView and a refresh layout by id and stores them in the activity's fields. It also wires
 * clicks on the back view to onViewClicked through a debouncing listener. unbind reverses all of
 * this by clearing those fields and the listener, and it may run only once.
 */
package com.evlavik.xiaozhao.activity.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.view.XRefreshLayout;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view7f0900dc;

  @UiThread
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    // With no explicit root, lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, this fails with an error that names the field given in the string.
    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab, "field 'slidingTabView'", SlidingTabView.class);
    target.slidingTabView2 = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab2, "field 'slidingTabView2'", SlidingTabView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fsl_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.fsl_refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0900dc = view;
    // The debouncing listener drops clicks that come too close together, so a fast double tap
    // calls onViewClicked once.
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
    MyOrderListActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabView = null;
    target.slidingTabView2 = null;
    target.mRecyclerView = null;
    target.refreshLyt = null;

    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}
