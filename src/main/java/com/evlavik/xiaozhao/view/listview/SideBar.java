/*
 * Draws the letters A–Z and # in equal vertical slots and turns touches into the letter under the
 * finger. dispatchTouchEvent maps the touch Y to a slot. When the slot changes, it reports the
 * letter to the listener, shows it in the optional TextView and redraws with that letter
 * highlighted. UP or CANCEL clears the highlight, the touch background and the TextView.
 */
package com.evlavik.xiaozhao.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条（A-Z、#），触摸时回调当前字母，并在中间的TextView上显示
 */
public class SideBar extends View {

    //索引的字母
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int CHOOSE_COLOR = Color.parseColor("#3399ff");
    private static final int TOUCH_BG_COLOR = 0x22000000;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    //当前选中的字母，-1为没有
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //触摸时显示字母的TextView
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置触摸时显示字母的TextView
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The letters are spread only over the height inside the padding.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Example: with 540px of space and 27 letters each slot is 20px, so the text size is the
        // smaller of 12sp and 16px.
        float singleHeight = height / (float) LETTERS.length;
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(Math.min(maxSize, singleHeight * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so each letter's glyph is vertically centred in its slot.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == choose;
            paint.setColor(chosen ? CHOOSE_COLOR : TEXT_COLOR);
            paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f + baseline;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The unmasked action is used, so any action except UP and CANCEL goes to the default
        // branch.
        int action = event.getAction();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int oldChoose = choose;
        // Example: a touch 250px below the top padding with a height of 540 gives 250 / 540 * 27 =
        // 12.5, so slot 12, "M". The cast truncates toward zero, so touches just above the top
        // still give slot 0.
        int c = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(TOUCH_BG_COLOR);
                // Letters are reported only on a change of slot; touches outside 0..26 keep the
                // previous choice.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // super is never called, so this view consumes every event and never runs its own
        // onTouchEvent or any OnTouchListener.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 触摸的字母改变时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
