/*
 * Binds TopicArticleFragment's refreshLyt field to the XRefreshLayout with id fsl_refresh_lyt in
 * the given view, and clears it again in unbind().
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.view.XRefreshLayout;

public class TopicArticleFragment_ViewBinding implements Unbinder {
  private TopicArticleFragment target;

  @UiThread
  public TopicArticleFragment_ViewBinding(TopicArticleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, rather than leaving
    // the field null.
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.fsl_refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicArticleFragment target = this.target;
    // A second unbind() throws because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLyt = null;
  }
}
