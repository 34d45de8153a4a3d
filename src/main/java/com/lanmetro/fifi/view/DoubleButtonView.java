/*
 * Shows one half-width button that, when tapped, is replaced by a row of a sureText button and a
 * cancelText button; the row slides in from one side and slides back out when either of its
 * buttons is tapped. The constructor reads the side (0 or 1), texts, colours and text size from
 * XML, and initView then applies them, so it must run after that. onMeasure sizes and places the
 * single button and rounds the buttons from the measured size, and both animations move the row by
 * the stored width. OnBottomClickListener hears only the sureText button.
 */
package com.lanmetro.fifi.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;

/**
 * 自定义两个按钮的view
 */
public class DoubleButtonView extends RelativeLayout {
    /**
     * Set once in initView; every other method reaches the child views through it.
     */
    private ViewHolder viewHolder;
    /**
     * 0 until onMeasure runs; both animations move the row by this distance.
     */
    private int mViewWidth;
    private int mViewHeight;
    /** 默认滑出方向 */
    private int showOrientation = 0;

    private OnBottomClickListener onBottomClickListener;
    /** 初始显示的内容 */
    private String showText;
    /** 初始显示背景色 */
    private int bgColor;
    /** 显示的字体颜色 */
    private int showsTextColor;
    /** 右边按钮显示的字 */
    private String sureText;
    /** 左边按钮显示的字 */
    private String cancelText;
    /** 字体大小 */
    private float textsSize;

    /**
     * Chains to the three-argument constructor, which reads the attributes and builds the
     * children.
     */
    public DoubleButtonView(Context context) {
        this(context, null);
    }

    public DoubleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the DoubleButtonView styleable, so these indexes must
        // follow that declaration's order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DoubleButtonView);
        showOrientation = array.getInteger(1, 0);
        showText = array.getString(3);
        cancelText = array.getString(0);
        sureText = array.getString(5);
        // Stays 0 when the attribute is absent, and initView then leaves every button's text size
        // alone.
        textsSize = array.getDimension(6, 0);
        bgColor = array.getColor(2, getResources().getColor(R.color.red_ff3246));
        showsTextColor = array.getColor(4, Color.WHITE);
        array.recycle();
        // Runs last because it reads every field set above.
        initView(context);
    }

    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }

    /**
     * One listener serves all three buttons and dispatches on the view id.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rtv_show:
                    // The row replaces the single button, and showAnimation then slides it in.
                    viewHolder.rtvShow.setVisibility(GONE);
                    viewHolder.rlBack.setVisibility(VISIBLE);
                    showAnimation();
                    break;
                case R.id.rtv_left:
                    hideAnimation();
                    // With orientation 1 the left button holds sureText, so only then does a left
                    // tap reach the listener; otherwise the tap just collapses the row.
                    if (showOrientation == 1) {
                        if (onBottomClickListener != null) {
                            onBottomClickListener.onBottomClick();
                        }
                    }
                    break;
                case R.id.rtv_right:
                    hideAnimation();
                    // Mirror of the left case: with orientation 0 the right button holds sureText.
                    if (showOrientation == 0) {
                        if (onBottomClickListener != null) {
                            onBottomClickListener.onBottomClick();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //得到View的宽度和高度
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        RelativeLayout.LayoutParams params = (LayoutParams) viewHolder.rtvShow.getLayoutParams();
        // The single button takes half the spec width, e.g. 300 of 600px, and aligns left for
        // orientation 0 and right for any other value.
        params.width = mViewWidth / 2;
        params.addRule(showOrientation == 0 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        viewHolder.rtvShow.setLayoutParams(params);
        // Half the height, so a 90px tall view gives 45; the two buttons get it in mirrored
        // argument positions.
        float radius = mViewHeight / 2.f;
        viewHolder.rtvLeft.setRound(radius, 0, 0, radius);
        viewHolder.rtvRight.setRound(0, radius, radius, 0);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_double_button_view, null);
        viewHolder = new ViewHolder(view);
        this.addView(view);
        // Colours follow the text: red_ff3246 goes to the sureText button and c_999999 to the
        // cancelText one.
        viewHolder.rtvLeft.setBgColor(getResources().getColor(showOrientation == 0 ? R.color.c_999999 : R.color.red_ff3246));
        viewHolder.rtvLeft.setStrokeColor(getResources().getColor(showOrientation == 0 ? R.color.c_999999 : R.color.red_ff3246));
        viewHolder.rtvRight.setBgColor(getResources().getColor(showOrientation == 0 ? R.color.red_ff3246 : R.color.c_999999));
        viewHolder.rtvRight.setStrokeColor(getResources().getColor(showOrientation == 0 ? R.color.red_ff3246 : R.color.c_999999));
        viewHolder.rtvShow.setText(showText);
        viewHolder.rtvShow.setBgColor(bgColor);
        viewHolder.rtvShow.setTextColor(showsTextColor);
        // Only a positive size from XML overrides the buttons; getDimension has already turned it
        // into pixels.
        if (textsSize > 0) {
            viewHolder.rtvShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsSize);
            viewHolder.rtvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsSize);
            viewHolder.rtvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsSize);
        }
        // Orientation 0 puts cancelText on the left and sureText on the right; any other value
        // swaps them.
        viewHolder.rtvLeft.setText(showOrientation == 0 ? cancelText : sureText);
        viewHolder.rtvRight.setText(showOrientation == 0 ? sureText : cancelText);
        viewHolder.rtvShow.setOnClickListener(onClickListener);
        viewHolder.rtvLeft.setOnClickListener(onClickListener);
        viewHolder.rtvRight.setOnClickListener(onClickListener);
    }

    /**
     * 左右两个按钮显示动画
     */
    private void showAnimation() {
        // The row starts one view width off to the side and translationX animates back to startX:
        // at x 0 in a 600px view it runs from -600 to 0 for orientation 0 and from 600 to 0
        // otherwise.
        float startX = viewHolder.rlBack.getX();
        float toX = showOrientation == 0 ? startX - mViewWidth : startX + mViewWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.rlBack, "translationX", toX, startX);
        animator.setDuration(150);
        animator.setStartDelay(0);
        animator.start();
    }

    /**
     * 左右两个按钮隐藏显示动画
     */
    private void hideAnimation() {
        // The single button returns at once, before the row's 150 ms slide finishes.
        viewHolder.rtvShow.setVisibility(VISIBLE);
        float startX = viewHolder.rlBack.getX();
        float toX = showOrientation == 0 ? startX - mViewWidth : startX + mViewWidth;
        // A view animation only moves the drawing, not the row's real position, so the row is
        // hidden with GONE when the slide ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, toX, 0, 0);
        translateAnimation.setDuration(150);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.rlBack.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.rlBack.startAnimation(translateAnimation);
    }

    /**
     * ButterKnife.bind fills these package-private fields from view through the binding class,
     * which throws if an id is missing.
     */
    static class ViewHolder {
        @BindView(R.id.rtv_show)
        RoundTextView rtvShow;
        @BindView(R.id.rtv_left)
        RoundTextView rtvLeft;
        @BindView(R.id.rtv_right)
        RoundTextView rtvRight;
        @BindView(R.id.rl_back)
        LinearLayout rlBack;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Called only for the sureText button, after its hide animation has started.
     */
    public interface OnBottomClickListener {
        /**
         * 左右两个按钮显示的点击回调
         */
        public void onBottomClick();

    }
}
