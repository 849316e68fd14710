/*
 * Looks up three views in the fragment's root view and assigns them to the fragment's fields, and
 * unbind sets those fields back to null. A binding instance can be unbound once; a second call
 * throws.
 */
package com.evlavik.xiaozhao.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.view.NoScrollViewPager;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing from the layout, and the quoted field
    // name appears in the message.
    target.titleState = Utils.findRequiredView(source, R.id.title_state, "field 'titleState'");
    target.slidingTabView = Utils.findRequiredViewAsType(source, R.id.sliding_second_tab, "field 'slidingTabView'", SlidingTabView.class);
    target.acdPager = Utils.findRequiredViewAsType(source, R.id.acd_pager, "field 'acdPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // The target is cleared on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.titleState = null;
    target.slidingTabView = null;
    target.acdPager = null;
  }
}
