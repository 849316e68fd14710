/*
 * Stand-in for razerdp's razerdp.basepopup.BasePopupWindow (BasePopup 2.x API): the subclass supplies its content
 * in onCreateContentView() (usually createPopupById(the app's layout id)), which is built in the constructor so
 * the subclass can look its views up with findViewById right away. showPopupWindow() shows the content on a
 * full-screen dimmed mask (android.widget.PopupWindow) at the popup gravity (centre by default), or below an
 * anchor view; a tap on the mask outside the content or the back key dismisses it, as does dismiss().
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 弹窗基类
 */
public abstract class BasePopupWindow {

    /** 默认遮罩颜色 */
    private static final int MASK_COLOR = 0x8f000000;

    private final Context mContext;
    private final View mContentView;
    private final FrameLayout mMaskView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    /** 布局里内容的原始边距 */
    private int mOriginLeftMargin;
    private int mOriginTopMargin;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mMaskView = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // 点击内容以外的区域关闭
                if (event.getAction() == MotionEvent.ACTION_UP && !isInContent(event)) {
                    dismiss();
                }
                return true;
            }
        };
        mMaskView.setBackgroundColor(MASK_COLOR);
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        FrameLayout.LayoutParams lp = toFrameParams(mContentView.getLayoutParams());
        mOriginLeftMargin = lp.leftMargin;
        mOriginTopMargin = lp.topMargin;
        mMaskView.addView(mContentView, lp);
        mPopupWindow = new PopupWindow(mMaskView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);
    }

    /** 子类返回弹窗内容 */
    public abstract View onCreateContentView();

    /** 按布局id创建内容，保留根布局的宽高和边距 */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        if (mContentView != null && id != 0) {
            return mContentView.findViewById(id);
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    /** 内容在屏幕上的位置，如Gravity.BOTTOM */
    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.gravity = gravity;
        lp.leftMargin = mOriginLeftMargin;
        lp.topMargin = mOriginTopMargin;
        mContentView.setLayoutParams(lp);
    }

    /** 显示在屏幕上 */
    public void showPopupWindow() {
        setPopupGravity(mPopupGravity);
        tryToShow();
    }

    /** 显示在anchorView下方 */
    public void showPopupWindow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // The popup gravity is ignored here: the content always sits at the anchor's left edge,
        // just below it, while BasePopup places it around the anchor by its popup gravity.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.leftMargin = location[0];
        lp.topMargin = location[1] + anchorView.getHeight();
        mContentView.setLayoutParams(lp);
        tryToShow();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void tryToShow() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        if (decorView.getWindowToken() == null) {
            // 窗口还没准备好，稍后再显示
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (decorView.getWindowToken() != null && !isShowing()) {
                        mPopupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
            return;
        }
        mPopupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
    }

    private boolean isInContent(MotionEvent event) {
        Rect rect = new Rect();
        mContentView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    private FrameLayout.LayoutParams toFrameParams(ViewGroup.LayoutParams p) {
        FrameLayout.LayoutParams lp;
        if (p instanceof ViewGroup.MarginLayoutParams) {
            lp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else if (p != null) {
            lp = new FrameLayout.LayoutParams(p);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = mPopupGravity;
        return lp;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
