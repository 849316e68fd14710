/*
 * Connects two required views in a MineFragment layout to the fragment's onViewClicked handler,
 * and removes those listeners again on unbind. The constructor looks up each view, keeps it in a
 * field and attaches a debouncing click listener that passes the clicked view to the fragment.
 * After construction, unbind may be called once; a second call throws.
 */
package com.evlavik.xiaozhao.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view7f090c8c;

  private View rlTicketRecordView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131299468, "method 'onViewClicked'");
    view7f090c8c = view;
    // The anonymous listener holds the target, so while it stays on the view, the view keeps the
    // fragment reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ticket_record, "method 'onViewClicked'");
    rlTicketRecordView = view;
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
    MineFragment target = this.target;
    // Checking target first makes a repeated unbind fail at once instead of clearing listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops the views' references to the fragment through the anonymous
    // classes.
    view7f090c8c.setOnClickListener(null);
    view7f090c8c = null;
    rlTicketRecordView.setOnClickListener(null);
    rlTicketRecordView = null;
  }
}
