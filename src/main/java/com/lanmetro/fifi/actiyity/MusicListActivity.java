/*
 * Shows a running playlist for one class and plays its tracks in a loop. onCreate reads the class
 * id, then initView sets up the grid and asks it to refresh; the refresh listener calls
 * getMusicList, which fetches the tracks and hands them to the grid's adapter. playMusic reads its
 * tracks back from that adapter, so it does nothing until the fetch has filled it. One MediaPlayer
 * is shared by taps on items, the completion listener and onStart, and index holds the position
 * being prepared or played; onDestroy releases the player.
 */
package com.lanmetro.fifi.actiyity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.MusicAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.RunMusicDTO;
import com.lanmetro.fifi.entry.vo.RunMusic;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushGridView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseActivity {

    /**
     * Intent extra key for the class id; a caller that omits it makes id fall back to 0 in
     * onCreate.
     */
    public static final String CLASS_ID = "class_id";

    @BindView(R.id.refresh)
    RefushGridView<RunMusic> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private int id;
    private MediaPlayer mediaPlayer;
    /**
     * Position of the track last handed to the player; the completion and prepared listeners both
     * read it, so it must change whenever a new source is set.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra(CLASS_ID, 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and release free the player; nulling the field means a later playMusic call would
        // build a new one and attach fresh listeners.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground restarts from the first track; if the adapter is still
        // empty, playMusic returns without touching the player.
        index = 0;
        playMusic(index);
    }

    private void initView() {
        topBar.setTitle("快跑听单");
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        ImageView imageView = new ImageView(this);
        // The header banner fills the width at a fixed height of 300 pixels and is cropped to fit.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.fifi_logo_picloading_squ);
        refresh.addHeadView(imageView);
        refresh.setListAdapter(new MusicAdapter(this, new ArrayList<RunMusic>()), 1);
        // The playlist comes in one answer, so scrolling to the end must not load it again.
        refresh.setCanLoadMore(false);
        refresh.setOnRefreshListener(new RefushGridView.OnRefreshListener<RunMusic>() {
            @Override
            public void onRefresh(int p, int maxCount) {
                getMusicList();
            }

            @Override
            public void onItemClick(RunMusic data, int position) {
                playMusic(position);
            }
        });
        refresh.refresh();
    }


    /**
     * Switches playback to the track at position in the adapter's data, which must be a valid
     * index. Listeners are attached only when the player is first created and are reused after
     * that. Each call resets the player, sets the new path and prepares it asynchronously;
     * playback itself starts in onPrepared.
     */
    private void playMusic(final int position) {

        List<RunMusic> datas = refresh.getListAdapter().getDatas();
        if (datas == null || datas.size() <= 0) {
            return;
        }
        String music = datas.get(position).getPath();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // advance from the track currently playing, wrapping to the first after the last
                    if (index < refresh.getListAdapter().getDatas().size() - 1) {
                        // With three tracks, finishing index 0 plays 1, and finishing index 2
                        // falls to the else branch and plays 0.
                        playMusic(index + 1);
                    } else {
                        playMusic(0);
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Runs when preparation finishes; by then playMusic has already set index to
                    // the new position, so the right row is highlighted.
                    mp.start();
                    ((MusicAdapter) refresh.getListAdapter()).setPlaying(index);
                }
            });
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset returns the player to its idle state, which setDataSource requires; without it a
        // second track could not be loaded.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(music);
            mediaPlayer.prepareAsync();
            ((MusicAdapter) refresh.getListAdapter()).setPlaying(-1);
            // Set only after setDataSource succeeds, so a failed load leaves index on the previous
            // track.
            index = position;
        } catch (IOException e) {
            // After a failed load the player stays reset and silent, and the user sees a failure
            // toast.
            e.printStackTrace();
            ToastUtil.showToast(this, "播放失败");
        }

    }


    private void getMusicList() {

        // The loading indicator shown here is hidden in doFinally, which runs on success and on
        // error alike.
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .getClassDetail(id)
                .compose(ResponseTransformer.<ClassDetailInfoDTO>handleResult())
                .compose(SchedulerProvider.<ClassDetailInfoDTO>getInstance().<ClassDetailInfoDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ClassDetailInfoDTO>() {
                    @Override
                    public void accept(ClassDetailInfoDTO classDetail) throws Exception {
                        // Each server entry is converted to a RunMusic, and pullData receives the
                        // whole playlist in one call.
                        List<RunMusic> musics = new ArrayList<>();
                        for (RunMusicDTO music : classDetail.musics) {
                            musics.add(music.transform());
                        }
                        refresh.pullData(musics);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

}
