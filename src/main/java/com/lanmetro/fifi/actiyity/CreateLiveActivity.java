/*
 * Lets a user fill in and submit a new live session with a cover picture, a title, one category,
 * three tags, a date, and start and end times. On creation it sets default times, wires the top
 * bar and two wrapping chip lists, then loads the categories and tags from the server. Clicks on
 * the date, time and picture views open pickers whose callbacks write into the shared startTime
 * and endTime calendars and into mPicPath. The submit button then reads all of these in
 * createLive, validates them in order, compresses the cover and posts everything as multipart
 * parts. Picking a date keeps the chosen times of day, while picking a start time recomputes the
 * end time.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.lanmetro.fifi.dialog.TimeDialog;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.LiveTypesListDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.FileUtils;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.nanchen.compresshelper.CompressHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Form state lives in fields that the picker callbacks and onActivityResult write and that
 * createLive reads at submit time.
 */
public class CreateLiveActivity extends BaseActivity {

    /**
     * The views below are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewTag)
    RecyclerView recyclerViewTag;
    @BindView(R.id.et_start)
    TextView etStart;
    @BindView(R.id.et_end)
    TextView etEnd;
    @BindView(R.id.et_date)
    TextView etDate;
    @BindView(R.id.iv_pic_img)
    ImageView ivPicImg;
    @BindView(R.id.rrl_choose_pic)
    RoundRelativeLayout rrlChoosePic;


    /**
     * Category options shown by typeAdapter, appended to once the server reply arrives.
     */
    private List<LiveTypesListDTO.Bean> typesList;
    /**
     * Tag options shown by tagAdapter, filled the same way.
     */
    private List<LiveTypesListDTO.Bean> tagsList;
    private LiveTagRecyclerViewAdapter tagAdapter;
    private LiveTagRecyclerViewAdapter typeAdapter;
    /**
     * Chosen end moment. Its date follows the picked day, and its time is either derived from
     * startTime or set by the end picker.
     */
    private Calendar endTime;
    /**
     * Chosen start moment, shared by the date picker and the start-time picker, each of which
     * changes only its own fields.
     */
    private Calendar startTime;
    /**
     * Earliest moment the date and start pickers allow, which is the moment the screen was set up.
     */
    private Calendar minTime;
    /**
     * Latest allowed moment, set in initView to 23:59:59 fourteen days ahead.
     */
    private Calendar maxTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Defaults: the start is one minute from now, and the allowed window runs from now to the
        // end of the day 14 days later. For example, at 10:00 on the 1st, maxTime is 23:59:59 on
        // the 15th.
        startTime = Calendar.getInstance();
        minTime = Calendar.getInstance();
        maxTime = Calendar.getInstance();
        startTime.add(Calendar.MINUTE, 1);
        maxTime.add(Calendar.DAY_OF_MONTH, 14);
        maxTime.set(Calendar.HOUR_OF_DAY, 23);
        maxTime.set(Calendar.MINUTE, 59);
        maxTime.set(Calendar.SECOND, 59);

        // Keeps the end on the same day. If the start falls at 23:30 or later, the end is clamped
        // to 23:59:59 today; otherwise it is 30 minutes after now. For example, now 14:00 gives
        // start 14:01 and end 14:30, and now 23:40 gives start 23:41 and end 23:59:59.
        if ((startTime.get(Calendar.HOUR_OF_DAY) == 23 && startTime.get(Calendar.MINUTE) >= 30)) {
            endTime = Calendar.getInstance();
            endTime.set(Calendar.HOUR_OF_DAY, 23);
            endTime.set(Calendar.MINUTE, 59);
            endTime.set(Calendar.SECOND, 59);
        } else {
            endTime = Calendar.getInstance();
            endTime.add(Calendar.MINUTE, 30);
        }
        topBar.setTitle(R.string.create_live_title);
        // Ids 1 and 2 tell the two top-bar buttons apart.
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.addRightTextButton(R.string.create_live_submit, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while validating, compressing or building the request is
                // only printed, leaving the user on the form with no message.
                try {
                    createLive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each adapter is handed its list here, and getTag later appends to these same lists and
        // calls notifyDataSetChanged.
        typesList = new ArrayList<>();
        typeAdapter = new LiveTagRecyclerViewAdapter(this, typesList, 1);

        tagsList = new ArrayList<>();
        tagAdapter = new LiveTagRecyclerViewAdapter(this, tagsList, 3);

        // Each RecyclerView gets its own layout manager, since one manager can serve only one
        // RecyclerView. Both lay chips left to right and wrap onto new rows.
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        FlexboxLayoutManager mFlexboxLayoutManager2 = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        recyclerViewTag.setLayoutManager(mFlexboxLayoutManager);
        recyclerViewType.setLayoutManager(mFlexboxLayoutManager2);
        recyclerViewTag.setAdapter(tagAdapter);
        recyclerViewType.setAdapter(typeAdapter);
        // Loaded after the adapters are attached, so the reply can refresh them directly.
        getTag();
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: cover, title, category,
     * exactly three tags, all three time fields shown, then end not before start.
     */
    private void createLive() {
        if (TextUtils.isEmpty(mPicPath)) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_cover));
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_title));
            return;
        }
        int id = -1;
        try {
            // An empty choice list makes get(0) throw. That is caught, so id stays -1 and the
            // category check below fires.
            id = (Integer) typeAdapter.getChooes().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id < 0) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_type));
            return;
        }
        // Exactly three tags must be chosen, so two or four are both rejected.
        if (tagAdapter.getChooes().size() != 3) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_tag));
            return;
        }
        // Builds a comma-separated id list by prefixing each id with a comma and dropping the
        // first character. For example, ids 4, 7 and 9 give ",4,7,9" and then "4,7,9".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tagAdapter.getChooes().size(); i++) {
            buffer.append(",");
            buffer.append(tagAdapter.getChooes().get(i));
        }
        String tag_ids = buffer.substring(1, buffer.length());
        if (TextUtils.isEmpty(tag_ids)) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_tag2));
            return;
        }
        // Both times are sent in the full yyyy-MM-dd HH:mm:ss pattern, carrying the date as well
        // as the time of day.
        String start_time = TimeUtil.DateToString(startTime.getTime(), "yyyy-MM-dd HH:mm:ss");
        String end_time = TimeUtil.DateToString(endTime.getTime(), "yyyy-MM-dd HH:mm:ss");
        // These text views are only filled by the picker callbacks, so an empty one means that
        // picker was never completed.
        if (TextUtils.isEmpty(etDate.getText().toString()) || TextUtils.isEmpty(etStart.getText().toString()) || TextUtils.isEmpty(etEnd.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.create_live_no_time));
            return;
        }
        // before() compares the full date and time, so an end equal to the start passes this
        // check.
        if (endTime.before(startTime)) {
            ToastUtil.showToast(this, getString(R.string.create_live_time_error));
            return;
        }
        Map<String, RequestBody> mPartMap = new HashMap<>();
        File file = new File(mPicPath);
        // The cover is re-encoded as JPEG at quality 80, fitted within 720x960, and written to the
        // public Pictures directory under the source file's name plus "ys". That copy is uploaded
        // rather than the original.
        File imgFile = new CompressHelper.Builder(this)
                .setMaxWidth(720.0F)
                .setMaxHeight(960.0F)
                .setQuality(80)
                .setFileName(file.getName() + "ys") // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build().compressToFile(file);
        mPartMap.put("title", NetWorkManager.toRequestBody(name));
        mPartMap.put("category_id", NetWorkManager.toRequestBody(String.valueOf(id)));
        mPartMap.put("tag_ids", NetWorkManager.toRequestBody(tag_ids));
        // The description is always sent empty.
        mPartMap.put("description", NetWorkManager.toRequestBody(""));
        mPartMap.put("start_time", NetWorkManager.toRequestBody(start_time));
        mPartMap.put("end_time", NetWorkManager.toRequestBody(end_time));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
        // The key continues past the part name with a quoted filename clause, so the part text
        // also names the compressed file.
        mPartMap.put("cover_url\";filename=\"" + imgFile.getName(), requestBody);
        // Loading shows before the request, and doFinally hides it after success and error alike.
        showLoading();
        addDisposable(NetWorkManager.getRequest().createLive(mPartMap)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<LiveRoomDTO>() {
                    @Override
                    public void accept(LiveRoomDTO liveRoomDTO) throws Exception {
                        // On success the screen closes, and the returned room is not used further.
                        ToastUtil.showToast(CreateLiveActivity.this, getString(R.string.create_live_success));
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures go to the shared ErrorConsumer handling, and the form stays
                        // open so the user can submit again.
                        super.accept(throwable);

                    }
                }));
    }


    /**
     * Fetches the category and tag options in one request, with the loading indicator shown while
     * it runs.
     */
    private void getTag() {
        showLoading();
        addDisposable(NetWorkManager.getRequest().getLiveTags()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<LiveTypesListDTO>() {
                    @Override
                    public void accept(LiveTypesListDTO liveTypesListDTO) throws Exception {
                        // Appends rather than replaces, so each call adds entries to whatever the
                        // lists already hold.
                        typesList.addAll(liveTypesListDTO.categories);
                        tagsList.addAll(liveTypesListDTO.tags);
                        typeAdapter.notifyDataSetChanged();
                        tagAdapter.notifyDataSetChanged();
                        // When is_first_public is 1, an agreement dialog appears. Its right button
                        // only closes it, while the left one closes it and also leaves this
                        // screen.
                        if (liveTypesListDTO.is_first_public == 1) {
                            new AgreesDialog(CreateLiveActivity.this).setRightText(new AgreesDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).setLeftText(new AgreesDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * All four click targets route here, and each opens its own picker.
     */
    @OnClick({R.id.et_start, R.id.et_end, R.id.et_date, R.id.rrl_choose_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_start:
                chooesStartTime();
                break;
            case R.id.et_end:
                chooesEndTime();
                break;
            case R.id.et_date:
                chooesDate();
                break;
            case R.id.rrl_choose_pic:
                choosePictureFile();
                break;
        }
    }

    /**
     * Path of the chosen cover, null until the picker returns one. createLive refuses to submit
     * without it.
     */
    private String mPicPath;

    // 从本地获取
    private void choosePictureFile() {
        // Request code 1 is what onActivityResult matches before accepting the returned path.
        startActivityForResult(new Intent(this, ChooesImageDialogActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The path is stored before decoding, so even if the preview below fails, the picture
            // still counts as chosen.
            mPicPath = data.getStringExtra("file_path");
            try {
                // Decoded at the image view's current size for the preview only; the upload in
                // createLive works from the file path.
                Bitmap bitmap = FileUtils.revitionImageSize(mPicPath, ivPicImg.getWidth(), ivPicImg.getHeight());
                GlideUtils.loadRoundImg(ivPicImg, bitmap, R.mipmap.fifi_logo_picloading_squ,
                        R.mipmap.fifi_logo_picloading_squ, getResources().getDimensionPixelOffset(R.dimen.qb_px_10));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Picks the day. On choice it copies year, month and day into both startTime and endTime but
     * leaves their hours and minutes alone, so a day change keeps the chosen times.
     */
    private void chooesDate() {
        // Before any date is shown, the start's date is reset to the day one minute from now. At
        // 23:59:30, for example, that is tomorrow.
        if (TextUtils.isEmpty(etDate.getText().toString())) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 1);
            startTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            startTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            startTime.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        }
        TimeDialog dialog = new TimeDialog(this, startTime);
        // Days are limited to the range from now through maxTime.
        dialog.setRangDate(minTime, maxTime);
        dialog.setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                startTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                startTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                startTime.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                endTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                endTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                endTime.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                etDate.setText(TimeUtil.DateToString(startTime.getTime(), "yyyy-MM-dd"));
            }
        }).show(false);
    }

    /**
     * Picks the start hour and minute on the day already held in startTime.
     */
    private void chooesStartTime() {
        Calendar selectCalendar= Calendar.getInstance();
        // The first time, the picker opens at one minute from now on startTime's date; afterwards
        // it opens at the current start.
        if (TextUtils.isEmpty(etStart.getText().toString())){
            selectCalendar.add(Calendar.MINUTE, 1);
            selectCalendar.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
            selectCalendar.set(Calendar.MONTH, startTime.get(Calendar.MONTH));
            selectCalendar.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH));
        }else {
            selectCalendar.setTime(startTime.getTime());
        }
        TimeDialog dialog = new TimeDialog(this, selectCalendar);
        dialog.setRangDate(minTime, maxTime);
        dialog.setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                // A start earlier than the present moment is refused with a toast, and nothing
                // changes.
                if (calendar.before(Calendar.getInstance())) {
                    ToastUtil.showToast(context, getString(R.string.create_live_time_error1));
                    return;
                }
                startTime.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                startTime.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                // Seconds are zeroed so the start lands on a whole minute.
                startTime.set(Calendar.SECOND, 0);
                // Choosing a start always replaces the end, using the same rule as initView. For
                // example, start 21:15 gives end 21:45, and start 23:40 gives end 23:59:59 that
                // day.
                if ((startTime.get(Calendar.HOUR_OF_DAY) == 23 && startTime.get(Calendar.MINUTE) >= 30)) {
                    endTime.setTime(startTime.getTime());
                    endTime.set(Calendar.HOUR_OF_DAY, 23);
                    endTime.set(Calendar.MINUTE, 59);
                    endTime.set(Calendar.SECOND, 59);
                } else {
                    endTime.setTime(startTime.getTime());
                    endTime.add(Calendar.MINUTE, 30);
                }
                etStart.setText(TimeUtil.DateToString(startTime.getTime(), "HH:mm"));
                etEnd.setText(TimeUtil.DateToString(endTime.getTime(), "HH:mm"));
            }
        }).show(true);
    }

    /**
     * Picks the end hour and minute, opening at the current end and bounded below by startTime.
     */
    private void chooesEndTime() {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTime(endTime.getTime());
        TimeDialog dialog = new TimeDialog(this, selectCalendar);
        dialog.setRangDate(startTime, maxTime);
        dialog.setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                // The pick must be strictly after startTime; an equal or earlier pick shows the
                // error toast and keeps the old end.
                if (startTime.before(calendar)) {
                    // Only hour and minute are copied, so the end keeps its own date, which the
                    // date picker keeps equal to the start's date.
                    endTime.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    endTime.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    endTime.set(Calendar.SECOND, 0);
                    etEnd.setText(TimeUtil.DateToString(endTime.getTime(), "HH:mm"));
                } else {
                    ToastUtil.showToast(context, getString(R.string.create_live_time_error));
                }
            }
        }).show(true);
    }

}
