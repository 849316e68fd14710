/*
 * Binds three views of BaoCarListActivity from a root view into its fields and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup fails
 * with an error naming the field if the id is missing or the view has another type. unbind may run
 * only once: a second call throws IllegalStateException because target has already been nulled.
 */
package com.evlavik.xiaozhao.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.view.EditTextWithDel;
import com.evlavik.xiaozhao.view.RefreshLayout;

public class BaoCarListActivity_ViewBinding implements Unbinder {
  private BaoCarListActivity target;

  @UiThread
  public BaoCarListActivity_ViewBinding(BaoCarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoCarListActivity_ViewBinding(BaoCarListActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditTextWithDel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoCarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds references to the views.
    target.mRefresh = null;
    target.mRecycle = null;
    target.mSearchEt = null;
  }
}
