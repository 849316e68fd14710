/*
 * Binds the three views of YWYHistoryListActivity by resource id into its refreshLyt,
 * mRecyclerView and slidingTabView fields, and clears them again in unbind. The one-argument
 * constructor looks the views up in the window's decor view. The two-argument constructor can take
 * any root view that holds those ids.
 */
package com.evlavik.xiaozhao.activity.mine.xiaozhao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.view.XRefreshLayout;

public class YWYHistoryListActivity_ViewBinding implements Unbinder {
  private YWYHistoryListActivity target;

  @UiThread
  public YWYHistoryListActivity_ViewBinding(YWYHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YWYHistoryListActivity_ViewBinding(YWYHistoryListActivity target, View source) {
    this.target = target;

    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.fsl_refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fsl_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab, "field 'slidingTabView'", SlidingTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YWYHistoryListActivity target = this.target;
    // unbind can run only once: the first call nulls target, so a second call fails here instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLyt = null;
    target.mRecyclerView = null;
    target.slidingTabView = null;
  }
}
