/*
 * A LinearLayout holding one inflated row with an icon and a SeekBar, used to show either a light
 * or a sound level. The ViewHolder binds both children once during construction. refreshLightView
 * and refreshSoundView then pick the icon and set the bar position, so neither may run before the
 * constructor finishes.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;

public class SoundAndLightView extends LinearLayout {

    private ViewHolder viewHolder;

    public SoundAndLightView(Context context) {
        this(context, null);
    }

    public SoundAndLightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundAndLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's layout attributes from the XML are not
        // applied; addView then gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sound_and_light, null);
        viewHolder = new ViewHolder(view);
        addView(view);
    }

    /**
     * Always shows the light icon, whatever the progress.
     */
    public void refreshLightView(int progress) {
        viewHolder.image.setImageResource(R.mipmap.light);
        viewHolder.seekbar.setProgress(progress);
    }

    public void refreshSoundView(int progress) {
        // Zero shows the silent icon, and any other value shows the voilent icon.
        if (progress == 0) {
            viewHolder.image.setImageResource(R.mipmap.silent);
        } else {
            viewHolder.image.setImageResource(R.mipmap.voilent);
        }
        viewHolder.seekbar.setProgress(progress);
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.seekbar)
        SeekBar seekbar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
