/*
 * Shows the outdoor-running screen with three tappable views. Each click goes through
 * onViewClicked, which either switches MainActivity to another page or starts a new activity.
 * ButterKnife fills the view fields in onCreateView, and onDestroyView releases them.
 */
package com.lanmetro.fifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.MusicListActivity;
import com.lanmetro.fifi.actiyity.RunningMapActivity;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.view.RoundLinearLayout;

public class SportRunningOutFragment extends BaseFragment {
    @BindView(R.id.rll_shoose)
    RoundLinearLayout rllShoose;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.rll_music)
    RoundLinearLayout rllMusic;
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_outdoor, container, false);
        // The returned Unbinder is stored because onDestroyView calls unbind() on it. unbind()
        // throws if called twice, so it runs once for each created view.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rll_shoose, R.id.tv_start, R.id.rll_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rll_shoose:
                // Finds the running MainActivity through ActivityManager and casts it. The page
                // index 3 is passed to changePage as it is.
                MainActivity mainActivity = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
                mainActivity.changePage(3);
                break;
            case R.id.tv_start:
                startActivity(new Intent(context, RunningMapActivity.class));
                break;
            case R.id.rll_music:
                // The music list always opens with class_id set to 1.
                startActivity(new Intent(context, MusicListActivity.class).putExtra("class_id",1));
                break;
        }
    }

    private void initView() {
    }
}
