/*
 * Lays out up to three stacked banners on the route result page from one list of models. Each
 * banner is drawn by a child view that YellowBannerViewFactory builds into a fixed container.
 * onCreate builds and binds the children, onShow resets them, and onDismiss makes them
 * non-interactive. The show and hide animations fade the containers one after another. bannerViews
 * and bannerContainers share indexes, so entry i of each list belongs to the same banner.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModelList;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerParams;
import com.baidu.navisdk.module.routeresult.ui.RouteResultBaseView;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;

public class MultiYellowBannerView extends RouteResultBaseView<RouteCarYBannerModelList> {

    private final static String TAG = "c";
    /**
     * Number of models received; it can exceed the number of built views when the list holds more
     * than three entries or a view fails to build.
     */
    private int bannerCount;
    private ArrayList<RouteCarYBannerBaseView> bannerViews;
    private ArrayList<ViewGroup> bannerContainers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_result_multi_yellow_banner);
        ArrayList<RouteCarYBannerModel> models = params.getModels();

        if (LogUtil.LOGGABLE) {
            LogUtil.printList(TAG, "onCreate", "routeCarYBannerModelList", models);
        }
        // With a null or empty list, bannerCount stays 0 and both lists stay null, so onShow hides
        // the root and returns false.
        if (models == null) return;
        bannerCount = models.size();
        if (bannerCount == 0) return;

        bannerViews = new ArrayList<>();
        bannerContainers = new ArrayList<>();
        ViewGroup yellowBannerLayout1 = (ViewGroup) findViewById(R.id.first_yellow_banner);
        ViewGroup yellowBannerLayout2 = (ViewGroup) findViewById(R.id.second_yellow_banner);
        ViewGroup yellowBannerLayout3 = (ViewGroup) findViewById(R.id.third_yellow_banner);
        bannerContainers.add(yellowBannerLayout1);
        bannerContainers.add(yellowBannerLayout2);
        bannerContainers.add(yellowBannerLayout3);

        // Stops at the three containers; for example, five models build three views while
        // bannerCount is 5.
        for (int i = 0; i < models.size() && i < bannerContainers.size(); i++) {
            RouteCarYBannerParams routeCarYBannerParams = new RouteCarYBannerParams();
            routeCarYBannerParams.setRouteCarYBannerModel(models.get(i));
            routeCarYBannerParams.setContainerView(bannerContainers.get(i));
            // Every child gets the same outer click listener, so clicks from any banner reach one
            // handler.
            routeCarYBannerParams.setOnOutClickListener(clickListener);
            RouteCarYBannerBaseView view = YellowBannerViewFactory.createBannerView(activity, routeCarYBannerParams);
            if (view == null) {
                LogUtil.e(TAG, "getRouteYBannerView --> routeCarYBannerBaseView is null");
                // Returning here leaves the earlier views bound and skips all later models.
                return;
            }
            bannerViews.add(view);
            view.bindView();
        }

    }

    @Override
    protected boolean onShow() {
        // Returns false when nothing was built from the models.
        if (bannerCount <= 0) {
            rootView.setVisibility(View.GONE);
            return false;
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
        // Each child starts with its close control hidden, hide(false) applied and the selected
        // state cleared.
        for (RouteCarYBannerBaseView bannerBaseView : bannerViews) {
            bannerBaseView.setCloseVisible(false);
            bannerBaseView.hide(false);
            bannerBaseView.setSelectedState(false);
        }
        return true;
    }

    @Override
    protected boolean onHide() {
        return super.onHide();
    }

    @Override
    protected void onDismiss() {
        // bannerViews is null when onCreate returned early, which is why it is checked here.
        if (bannerViews != null) {
            for (RouteCarYBannerBaseView bannerBaseView : bannerViews) {
                if (bannerBaseView != null) {
                    bannerBaseView.setInteractive(false);
                }
            }
        }
        super.onDismiss();
    }


    @Override
    protected void playShowAnimation() {

        final AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        // The root is shown first, and each container is made invisible so that it does not appear
        // before its own fade starts.
        rootView.setVisibility(View.VISIBLE);
        int duration = 0;
        for (int i = 0; i < bannerViews.size(); i++) {
            bannerContainers.get(i).setVisibility(View.INVISIBLE);
            list.add(createFadeAnimator(bannerContainers.get(i), true));
            // AnimatorSet.setDuration applies to each child animation. With three banners, every
            // fade gets 900 ms instead of the 300 ms set in createFadeAnimator, and the sequence
            // lasts 2.7 s.
            duration += 300;
        }
        //播放顺序
        animatorSet.setDuration(duration);
        animatorSet.playSequentially(list);
        animatorSet.start();
    }

    @Override
    protected void playHideAnimation() {

        final AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        // Builds the fades from the last built banner back to the first, so the third container
        // fades out first.
        for (int i = bannerViews.size() - 1; i >= 0; i--) {
            list.add(createFadeAnimator(bannerContainers.get(i), false));
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the root and calls hide(false) only after the whole sequence has ended.
                if (rootView != null) {
                    rootView.clearAnimation();
                    rootView.setVisibility(View.GONE);
                    hide(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //播放顺序
        animatorSet.playSequentially(list);
        animatorSet.start();
    }

    /**
     * Returns a 300 ms alpha animator with an accelerating curve, running from 0 to 1 for fade-in
     * and 1 to 0 for fade-out, or null for a null view.
     */
    private Animator createFadeAnimator(final View view, final boolean fadeIn) {
        if (view == null) {
            return null;
        }
        final float spStart;
        final float spEnd;
        if (fadeIn) {
            spStart = 0;
            spEnd = 1;
        } else {
            spStart = 1;
            spEnd = 0;
        }

        view.clearAnimation();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", spStart,
                spEnd);
        objectAnimator.setDuration(300L);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (fadeIn && view != null) {
                    // Alpha is set to zero before the container becomes visible, so it does not
                    // show at full opacity before the first frame.
                    view.setAlpha(0);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (view != null) {
                    view.clearAnimation();
                    // Alpha is reset to 1 after either fade, so a faded-out container is opaque
                    // the next time it is made visible; fade-outs end as GONE.
                    view.setAlpha(1.0f);
                    view.setVisibility(fadeIn ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }

    /**
     * Passes null for both base arguments; onCreate reads params and activity, so both must be
     * supplied before it runs.
     */
    protected MultiYellowBannerView() {
        super(null, null);
    }
}
