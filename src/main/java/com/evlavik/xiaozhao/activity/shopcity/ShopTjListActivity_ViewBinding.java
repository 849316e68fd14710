/*
 * Connects ShopTjListActivity's RecyclerView and XRefreshLayout fields to their views and later
 * clears them. The one-argument constructor searches the window's decor view. The two-argument
 * constructor fails if either id is missing or has the wrong type.
 */
package com.evlavik.xiaozhao.activity.shopcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.view.XRefreshLayout;

public class ShopTjListActivity_ViewBinding implements Unbinder {
  private ShopTjListActivity target;

  @UiThread
  public ShopTjListActivity_ViewBinding(ShopTjListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTjListActivity_ViewBinding(ShopTjListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_type, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.fmo_refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTjListActivity target = this.target;
    // unbind() may run only once per binding, because it nulls target and a second call finds it
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLyt = null;
  }
}
