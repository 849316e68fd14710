/*
 * Stand-in for gongwen's com.gongwen.marqueen.MarqueeView (1.1.x): a ViewFlipper that shows the item views of
 * its MarqueeFactory and switches to the next one on a timer (startFlipping / stopFlipping; android:flipInterval,
 * default 3 s), sliding the new item in from the bottom unless the layout sets android:inAnimation /
 * android:outAnimation. The views are replaced whenever the factory gets new data.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;


/**
 * 跑马灯（上下翻动）
 */
public class MarqueeView extends ViewFlipper {

    private static final int ANIM_DURATION = 1000;
    private MarqueeFactory<? extends View, ?> factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 默认从下往上翻动
        if (getInAnimation() == null) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
            in.setDuration(ANIM_DURATION);
            setInAnimation(in);
        }
        if (getOutAnimation() == null) {
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1f);
            out.setDuration(ANIM_DURATION);
            setOutAnimation(out);
        }
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        if (this.factory != null) {
            this.factory.attachTo(null);
        }
        this.factory = factory;
        factory.attachTo(this);
        refreshChildViews();
    }

    /** 换上工厂当前的条目 */
    void refreshChildViews() {
        Animation animation = getInAnimation();
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            // 翻动中，等动画结束再换
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.setAnimationListener(null);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            replaceChildViews();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            replaceChildViews();
        }
    }

    private void replaceChildViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (factory == null) {
            return;
        }
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }
}
