/*
 * Binds ForumFragment's views. The constructor looks up five views by id in source and assigns
 * four to the fragment's fields with a type check. It gives all five a debounced click listener
 * that calls the fragment's onViewClicked. unbind reverses this by clearing the fields and
 * listeners and nulling target, so a second unbind throws IllegalStateException. The constructor
 * is marked to run on the UI thread.
 */
package com.evlavik.xiaozhao.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavik.xiaozhao.R;

public class ForumFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; its null state is how a repeated unbind is detected.
   */
  private ForumFragment target;

  /**
   * The bound views are also kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View ffTopicImgView;

  private View ffTopicTitleView;

  private View ffActivityImgView;

  private View ffActivityTitleView;

  private View tzSearchIvView;

  @UiThread
  public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.ff_topic_img, "field 'ffTopicImg' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.ffTopicImg = Utils.castView(view, R.id.ff_topic_img, "field 'ffTopicImg'", ImageView.class);
    ffTopicImgView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_topic_title, "field 'ffTopicTitle' and method 'onViewClicked'");
    target.ffTopicTitle = Utils.castView(view, R.id.ff_topic_title, "field 'ffTopicTitle'", TextView.class);
    ffTopicTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_activity_img, "field 'ffActivityImg' and method 'onViewClicked'");
    target.ffActivityImg = Utils.castView(view, R.id.ff_activity_img, "field 'ffActivityImg'", ImageView.class);
    ffActivityImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_activity_title, "field 'ffActivityTitle' and method 'onViewClicked'");
    target.ffActivityTitle = Utils.castView(view, R.id.ff_activity_title, "field 'ffActivityTitle'", TextView.class);
    ffActivityTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon gets no field, only a listener, and it calls the no-argument onViewClicked
    // overload rather than the View one.
    view = Utils.findRequiredView(source, R.id.tz_search_iv, "method 'onViewClicked'");
    tzSearchIvView = view;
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
    ForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed layout.
    target.ffTopicImg = null;
    target.ffTopicTitle = null;
    target.ffActivityImg = null;
    target.ffActivityTitle = null;

    // Removing each listener drops the reference from the view back to target.
    ffTopicImgView.setOnClickListener(null);
    ffTopicImgView = null;
    ffTopicTitleView.setOnClickListener(null);
    ffTopicTitleView = null;
    ffActivityImgView.setOnClickListener(null);
    ffActivityImgView = null;
    ffActivityTitleView.setOnClickListener(null);
    ffActivityTitleView = null;
    tzSearchIvView.setOnClickListener(null);
    tzSearchIvView = null;
  }
}
