/*
 * Binds FoodMenuFragment's refresh layout and recycler view from its inflated view, then nulls
 * them on unbind; the fragment's network callbacks check refreshLyt for null, so late responses
 * stop touching views once this runs.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.view.XRefreshLayout;

public class FoodMenuFragment_ViewBinding implements Unbinder {
  private FoodMenuFragment target;

  @UiThread
  public FoodMenuFragment_ViewBinding(FoodMenuFragment target, View source) {
    this.target = target;
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.fmo_refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fsl_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodMenuFragment target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLyt = null;
    target.mRecyclerView = null;
  }
}
