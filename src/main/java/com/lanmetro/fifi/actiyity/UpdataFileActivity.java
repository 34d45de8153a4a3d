/*
 * Screen for publishing a video. On creation it fetches an upload signature and the category and
 * tag lists in one zipped request. The user then picks a video file and a cover image and enters a
 * title. Submitting validates the form, shows the progress overlay and gives the local video and
 * cover paths plus the signature to a TXUGCPublish instance that reports back to this activity.
 * Progress updates the seek bar, and completion yields a video id, which is posted with the title,
 * the chosen category and three tags before the screen closes. mSignature stays empty until the
 * signature response arrives, and every publish copies whatever value it holds then.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.LiveTagRecyclerViewAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.dialog.AgreesDialog;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.entry.dto.LiveTypesListDTO;
import com.lanmetro.fifi.entry.dto.UploadSignDTO;
import com.lanmetro.fifi.entry.dto.UploadVideoDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.FileUtils;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.videoupload.TXUGCPublish;
import com.lanmetro.fifi.videoupload.TXUGCPublishTypeDef;
import com.lanmetro.fifi.videoupload.UpLoadFileUtils;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the publish listener so the uploader's progress and completion callbacks land in this
 * activity.
 */
public class UpdataFileActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener {


    @BindView(R.id.iv_file_img)
    ImageView ivFileImg;
    @BindView(R.id.rrl_choose_file)
    RoundRelativeLayout rrlChooseFile;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewTag)
    RecyclerView recyclerViewTag;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rl_seekBar)
    RelativeLayout rlSeekBar;


    /**
     * Both lists use the same adapter class; the third constructor argument (1 for categories, 3
     * for tags) is passed through as is.
     */
    private LiveTagRecyclerViewAdapter tagAdapter;
    private LiveTagRecyclerViewAdapter typeAdapter;

    /**
     * Created on the first submit and reused by later ones; it is null until then, which
     * pauseUpload, resumeUpload and onDestroy all check.
     */
    private TXUGCPublish mVideoPublish = null;

    private String mVideoPath;//本地视频路径
    private String mPicPath;//本地封面图片路径
    private String fileID;//腾讯文件标识号
    private String mSignature = "";

    /**
     * Request codes that let onActivityResult tell the video picker's result from the cover
     * picker's.
     */
    public static final int REQUESTVCODE = 1;
    public final static int REQUESTPCODE = 2;
    
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together whenever the write permission is found missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private List<LiveTypesListDTO.Bean> tagsList;
    private List<LiveTypesListDTO.Bean> typesList;
    /**
     * Form values captured by checkInfo and read later by upload(), which runs only after the
     * asynchronous publish completes; tag holds the chosen tags joined by commas.
     */
    private String name;
    private int type;
    private String tag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this intent brought an existing instance to the front, the new one closes at once,
        // before any layout is inflated, views are bound or requests start.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_updata_file);
        // Views must be bound before initView touches topBar and the recycler views.
        ButterKnife.bind(this);
        initView();
    }

    //初始化
    private void initView() {
        topBar.setTitle(R.string.mine_post_video);
        // The back button closes without uploading; the right text button runs validation and, if
        // it passes, the upload.
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.addRightTextButton(R.string.create_live_submit, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });

        // The adapters keep these same list instances, so appending to the lists and calling
        // notifyDataSetChanged is how the choices appear later.
        typesList = new ArrayList<>();
        typeAdapter = new LiveTagRecyclerViewAdapter(this, typesList, 1);

        tagsList = new ArrayList<>();
        tagAdapter = new LiveTagRecyclerViewAdapter(this, tagsList, 3);

        // Row direction with wrapping lets items of different widths flow onto further lines.
        FlexboxLayoutManager FlexboxLayoutManagerTag = new FlexboxLayoutManager(this);
        FlexboxLayoutManagerTag.setFlexDirection(FlexDirection.ROW);
        FlexboxLayoutManagerTag.setFlexWrap(FlexWrap.WRAP);

        FlexboxLayoutManager FlexboxLayoutManagerType = new FlexboxLayoutManager(this);
        FlexboxLayoutManagerType.setFlexDirection(FlexDirection.ROW);
        FlexboxLayoutManagerType.setFlexWrap(FlexWrap.WRAP);

        recyclerViewTag.setLayoutManager(FlexboxLayoutManagerTag);
        recyclerViewType.setLayoutManager(FlexboxLayoutManagerType);
        recyclerViewTag.setAdapter(tagAdapter);
        recyclerViewType.setAdapter(typeAdapter);

        // Called last so both adapters exist by the time the responses arrive.
        getSignAndTags();//获取上传视频的签名和标签

    }

    //获取上传服务器的签名 和 标签
    private void getSignAndTags() {
        // zip waits for both requests and emits once with the pair. If either fails, only the
        // error consumer runs, and neither the signature nor the lists are filled.
        addDisposable(Observable.zip(NetWorkManager.getRequest().getUploadSign().compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())//
                , NetWorkManager.getRequest().getLiveTags().compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())//
                , new BiFunction<UploadSignDTO, LiveTypesListDTO, Results>() {
                    @Override
                    public Results apply(UploadSignDTO uploadSignDTO, LiveTypesListDTO liveTypesListDTO) throws Exception {
                        Results r = new Results();
                        r.uploadSignDTO = uploadSignDTO;
                        r.liveTypesListDTO = liveTypesListDTO;
                        return r;
                    }
                })
                .subscribe(new Consumer<Results>() {
                    @Override
                    public void accept(Results results) throws Exception {
                        // Categories and tags are appended to whatever the lists already hold, and
                        // both adapters are refreshed.
                        mSignature = results.uploadSignDTO.signature;
                        typesList.addAll(results.liveTypesListDTO.categories);
                        tagsList.addAll(results.liveTypesListDTO.tags);
                        typeAdapter.notifyDataSetChanged();
                        tagAdapter.notifyDataSetChanged();

                        // When the response flags a first publication, an agreement dialog
                        // appears: the right-side button only dismisses it, while the left-side
                        // one also closes this screen.
                        if (results.liveTypesListDTO.is_first_public==1){
                            new AgreesDialog(UpdataFileActivity.this).setRightText(new AgreesDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).setLeftText(new AgreesDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View v) {
                                    dialog.dismiss();
                                    UpdataFileActivity.this.finish();
                                }
                            }).show();
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                    }
                }));
    }

    /**
     * Pairs the two zipped responses so a single consumer can handle both.
     */
    class Results {
        UploadSignDTO uploadSignDTO;
        LiveTypesListDTO liveTypesListDTO;
    }

    //======================= 上传 start =============================

    /**
     * 上传视频前检测权限
     */
    public boolean verifyStoragePermissions() {
        // Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, both permissions are requested
        // and false is returned, so the caller opens nothing on that tap. An exception while
        // checking is printed and treated as granted.
        try {
            final int REQUEST_CODE = 1; // 请求码
            int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                // 没有读写sd的权限, 去申请读写sd卡权限, 会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_CODE);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Cancels a running publish through canclePublish; resumeUpload just calls publishVideo again
     * with the current signature and paths.
     */
    private void pauseUpload() {
        if(mVideoPublish != null)
        {
            mVideoPublish.canclePublish();
        }
    }

    private void resumeUpload() {
        if(mVideoPublish != null) {
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            param.signature = mSignature;
            param.videoPath = mVideoPath;
            param.coverPath = mPicPath;
            // A non-zero return is treated as failure and appended to the failure text; for
            // example, a return of 5 shows the message followed by 5.
            int publishCode = mVideoPublish.publishVideo(param);
            if(publishCode != 0) {
                ToastUtil.showToast(this, getString(R.string.create_video_fail) + publishCode);
            }
        }
    }

    private void beginUpload() {
        // Progress is reset before each attempt so the value from an earlier upload doesn't
        // linger.
        seekbar.setProgress(0);
        if(mVideoPublish == null) {
            // Built once with the application context and this activity as listener; later submits
            // reuse it.
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
            mVideoPublish.setListener(this);
        }
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mSignature;
        param.videoPath = mVideoPath;
        param.coverPath = mPicPath;
        int publishCode = mVideoPublish.publishVideo(param);
        if(publishCode != 0) {
            ToastUtil.showToast(this, getString(R.string.create_video_fail) + publishCode);
        }
    }

    //选择视频
    private void chooseVideoFile() {
        // Opens the system chooser for openable video content only when storage permission is
        // already held.
        if (verifyStoragePermissions()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, null), REQUESTVCODE);//打开选择文件方法
        }
    }

    //选择图片
    private void choosePictureFile() {
        // Cover selection is handed to a separate activity, which returns the chosen path in the
        // file_path extra.
        Intent intent = new Intent(this, ChooesImageDialogActivity.class);
        startActivityForResult(intent, REQUESTPCODE);
    }

    //保存信息
    private void checkInfo() {
        // Checks run in order: video, cover, title, category, then tags. Each stops at its first
        // failure with its own toast, so a tap shows at most one message.
        if (TextUtils.isEmpty(mVideoPath)) {
            ToastUtil.showToast(this, getString(R.string.create_video_no_video));
            return;
        }
        if (TextUtils.isEmpty(mPicPath)) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_cover));
            return;
        }
        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, getString(R.string.create_video_no_title));
            return;
        }
        // type starts at -1, so an empty selection (get(0) throwing) or a failed cast is caught
        // and reported as no category; only the first chosen category is used.
        type = -1;
        try {
            type = (Integer) typeAdapter.getChooes().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type < 0) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_type));
            return;
        }
        // Exactly three tags are required; two or four are both rejected.
        if (tagAdapter.getChooes().size() != 3) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_tag));
            return;
        }

        // Each tag is preceded by a comma and the leading comma is then dropped; for example, tags
        // 4, 7 and 9 build ",4,7,9", which becomes "4,7,9".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tagAdapter.getChooes().size(); i++) {
            sb.append(",");
            sb.append(tagAdapter.getChooes().get(i));
        }
        tag = sb.substring(1, sb.length());
        if (TextUtils.isEmpty(tag)) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_tag2));
            return;
        }
        // The progress bar stays visible until upload() succeeds or the publish fails.
        rlSeekBar.setVisibility(View.VISIBLE);
        beginUpload();
    }

    //上传后生成服务器视屏
    private void upload() {
        // Runs after onPublishComplete has set fileID and sends it with the name, type and tag
        // captured by checkInfo. On success it hides the overlay and closes the screen; on error
        // only the shared error consumer runs.
        addDisposable(NetWorkManager.getRequest().uploadVideo(fileID, name, type, tag)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())//
                .subscribe(new Consumer<UploadVideoDTO>() {
                    @Override
                    public void accept(UploadVideoDTO s) throws Exception {
                        ToastUtil.showToast(UpdataFileActivity.this, getString(R.string.create_video_success));
                        rlSeekBar.setVisibility(View.GONE);
                        UpdataFileActivity.this.finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                    }
                }));
    }


    //======================= 上传 end =============================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTVCODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen URI is turned into a file path because the publish parameters take a
                // path; the preview then shows a fixed placeholder image.
                mVideoPath = UpLoadFileUtils.getRealPathFromUri(this, data.getData());
                GlideUtils.loadRoundImg(ivFileImg, R.mipmap.logopic, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, getResources().getDimensionPixelOffset(R.dimen.qb_px_10));
            }
        } else if (requestCode == REQUESTPCODE) {
            if (resultCode == Activity.RESULT_OK) {
                mPicPath = data.getStringExtra("file_path");
                try {
                    // The cover is decoded at the preview's current width and height before
                    // loading. An IOException leaves mPicPath set but the preview unchanged.
                    Bitmap bm = FileUtils.revitionImageSize(mPicPath, ivFileImg.getWidth(), ivFileImg.getHeight());
                    GlideUtils.loadRoundImg(ivFileImg, bm, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, getResources().getDimensionPixelOffset(R.dimen.qb_px_10));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //视频上传中
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Turns bytes into a 0 to 100 percentage, multiplying before dividing so the integer
        // division keeps precision; for example, 3,000,000 of 12,000,000 bytes gives 25.
        int progress = (int) (uploadBytes * 100 / totalBytes);
        seekbar.setProgress(progress);
    }

    //上传视频完成
    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // An empty videoId counts as failure: the overlay is hidden and retCode is appended to the
        // message. Otherwise the id is kept for upload(), which registers the video with the
        // server.
        if (TextUtils.isEmpty(result.videoId)) {
            rlSeekBar.setVisibility(View.GONE);
            ToastUtil.showToast(this, getString(R.string.create_video_fail) + result.retCode);
            return;
        }
        fileID = result.videoId;
        upload();
    }

    @Override
    protected void onDestroy() {
        // Cancels any publish still running before the activity goes away.
        if (mVideoPublish != null) {
            mVideoPublish.canclePublish();
        }
        super.onDestroy();
    }

    /**
     * rl_seekBar is routed here as well but has no case, so taps on the progress overlay fall
     * through the switch with no effect.
     */
    @OnClick({R.id.rrl_choose_file, R.id.rl_seekBar, R.id.rtv_choose_fm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rrl_choose_file://选择文件
                chooseVideoFile();
                break;
            case R.id.rtv_choose_fm:
                choosePictureFile();
                break;
        }
    }
}
