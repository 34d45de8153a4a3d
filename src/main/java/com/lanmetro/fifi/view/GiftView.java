/*
 * Shows a gift count that slides in and then slides out and hides itself, with no pause between.
 * init inflates the layout and loads both animations once. showGift sets the count and starts the
 * entry. The entry's end listener calls hideGift, and the exit's end listener sets the view GONE,
 * so one showGift call runs the whole sequence.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;

/**
 * 送礼物展示的view
 */
public class GiftView extends LinearLayout {
    private ViewHolder viewHolder;
    /**
     * The inflated root; both animations run on it, not on this container.
     */
    private View view;
    private TranslateAnimation inAnim;
    private TranslateAnimation outAnim;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here.
        init(context);
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_giftview, null);
        viewHolder = new ViewHolder(view);
        this.addView(view);
        // The cast requires gift_in and gift_out to load as a plain TranslateAnimation, or a
        // ClassCastException is thrown here.
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the exit as soon as the entry ends.
                hideGift();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the whole view; showGift sets it visible again before the next entry.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showGift(int num){
        // For example, 3 shows "x3".
        viewHolder.tvNum.setText("x" + num);
        setVisibility(VISIBLE);
        view.startAnimation(inAnim);
    }

    public void hideGift(){
        // Can also be called directly; outAnim's listener sets the view GONE when it ends.
        view.startAnimation(outAnim);
    }

    /**
     * Package-private fields so the binding class in this package can set them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
