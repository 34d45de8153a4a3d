/*
 * Runs a three-page sign-up wizard: page one takes a name and an optional invite code, page two
 * gender, height and weight, and page three a goal weight and plan type. The field index (1 to 3)
 * tracks the current page, and changeView derives every page-dependent view from it. The slider
 * listeners write into the shared userInfoDTO and refresh the BMI text, the recommended plan and
 * the goal message. Next on page one checks the invite code with the server before advancing, and
 * next on page three submits everything. Skip and submit both store the returned user in
 * BaseApplication, open MainActivity and finish.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.dialog.MessageDialog;
import com.lanmetro.fifi.entry.dto.CheckStatusDTO;
import com.lanmetro.fifi.entry.dto.ImageDTO;
import com.lanmetro.fifi.entry.dto.RegisterUserDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.HttpCallback;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseModel;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.HeightScaleView;
import com.lanmetro.fifi.view.RegisterWeightView;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.SinWaveView;
import com.lxj.xpopup.core.BasePopupView;
import com.nanchen.compresshelper.CompressHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * Request code for the image chooser, matched again in onActivityResult.
     */
    private final int REQUEST_IMAGE = 100;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.iv_body)
    ImageView ivBody;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    private MessageDialog dialog;
    private final int heightMin = 100;
    private final int heightMax = 250;
    /**
     * Pending task that swaps the BMI wave back to text; showBMI keeps at most one scheduled at a
     * time.
     */
    private Timer timer;
    @BindView(R.id.iv_line2)
    ImageView ivLine2;
    @BindView(R.id.iv_line3)
    ImageView ivLine3;
    @BindView(R.id.v_height)
    HeightScaleView vHeight;
    @BindView(R.id.v_weight)
    RegisterWeightView vWeight;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.v_bmi)
    SinWaveView vBmi;
    @BindView(R.id.v_hope_weight)
    RegisterWeightView vHopeWeight;
    @BindView(R.id.iv_check1)
    ImageView ivCheck1;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.iv_check3)
    ImageView ivCheck3;
    @BindView(R.id.rl_choose1)
    RelativeLayout rlChoose1;
    @BindView(R.id.rl_choose2)
    RelativeLayout rlChoose2;
    @BindView(R.id.rl_choose3)
    RelativeLayout rlChoose3;
    @BindView(R.id.rl_page1)
    RelativeLayout rlPage1;
    @BindView(R.id.rl_page2)
    RelativeLayout rlPage2;
    @BindView(R.id.rl_page3)
    RelativeLayout rlPage3;
    @BindView(R.id.rrl_boy)
    RoundLinearLayout rrlBoy;
    @BindView(R.id.rrl_girl)
    RoundLinearLayout rrlGirl;
    @BindView(R.id.iv_tuijian1)
    RoundTextView ivTuijian1;
    @BindView(R.id.iv_tuijian2)
    RoundTextView ivTuijian2;
    @BindView(R.id.iv_tuijian3)
    RoundTextView ivTuijian3;
    @BindView(R.id.rtv_hope_weight)
    RoundTextView rtvHopeWeight;
    @BindView(R.id.tv_hope_weight)
    TextView tvHopeWeight;
    /**
     * Base of the slider mapping: progress 0 is 30.0 kg, and each step adds 0.5 kg.
     */
    private final int weightMin = 30;
    private final int weightMax = 150;

    /**
     * Collects the form values that register() sends. It is built from the stored user, so fields
     * the user never touches keep the values it started with.
     */
    RegisterUserDTO userInfoDTO;
    /**
     * Current wizard page, 1 to 3; starts on page one.
     */
    private int index = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, because the listeners set up there use the bound
        // views.
        ButterKnife.bind(this);
        topBarTranslucentDarkMode();
        initView();
    }

    private void initView() {
        userInfoDTO = new RegisterUserDTO(BaseApplication.getUserInfo());
        GlideUtils.loadCircleCropImg(ivHead, BaseApplication.getUserInfo().headPath, R.mipmap.def_head, R.mipmap.def_head);
        // Height slider: stores the value, shows it with one decimal, and recomputes BMI from that
        // text.
        vHeight.setOnViewTouchListener(new HeightScaleView.OnViewTouchListener() {
            @Override
            public void onValueChanged(float value) {
                // runOnUiThread posts the update to the UI thread whichever thread calls the
                // listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userInfoDTO.height = value;
                        tvHeight.setText(String.format("%.1f", value));
                        calBMI();
                    }
                });
            }

            // While pressed, the wave view replaces the BMI text. On release, showBMI brings the
            // text back after a delay.
            @Override
            public void onClick(boolean isClick) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isClick) {
                            tvBmi.setVisibility(View.GONE);
                            vBmi.setVisibility(View.VISIBLE);
                        } else {
                            showBMI();
                        }
                    }
                });
            }
        });

        vWeight.setOnViewTouchListener(new RegisterWeightView.OnViewTouchListener() {
            @Override
            public void onProgress(int progress, int max) {
                // each progress step is 0.5 kg above the minimum weight
                float w = weightMin + progress * 0.5f;
                // Moving the current weight also resets the goal to the same value, so setHope
                // shows "keep", and vHopeWeight.setProgress moves the goal slider to match.
                // Example: progress 80 gives 30 + 40 = 70.0 kg for both.
                userInfoDTO.weight = w;
                userInfoDTO.hope_weight = w;
                tvWeight.setText(String.format("%.1f", w));
                calBMI();
                setHope();
                vHopeWeight.setProgress(progress);
            }

            @Override
            public void onClick(boolean isClick) {
                if (isClick) {
                    tvBmi.setVisibility(View.GONE);
                    vBmi.setVisibility(View.VISIBLE);
                } else {
                    showBMI();
                }
            }
        });
        // Goal slider: uses the same progress-to-kg mapping but changes only hope_weight, then
        // reveals the goal badge and updates its text.
        vHopeWeight.setOnViewTouchListener(new RegisterWeightView.OnViewTouchListener() {
            @Override
            public void onProgress(int progress, int max) {
                float w = weightMin + progress * 0.5f;
                userInfoDTO.hope_weight = w;
                rtvHopeWeight.setVisibility(View.VISIBLE);
                tvHopeWeight.setText(String.format("%.1f", w));
                setHope();
            }

            @Override
            public void onClick(boolean isClick) {
            }
        });
    }

    /**
     * Cancels any earlier timer, so that after quick repeated releases only the last one restores
     * the text. After 1000 ms the TimerTask runs on the timer's thread, so the view change is
     * posted back through runOnUiThread.
     */
    private void showBMI() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvBmi.setVisibility(View.VISIBLE);
                        vBmi.setVisibility(View.GONE);
                    }
                });
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending task from touching the views after the activity is gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Hardware back moves one page back. On page one it asks to confirm leaving the app instead.
     * The key is consumed (true) in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (index > 1) {
                index--;
                changeView(index);
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every page-dependent view is derived from index alone. Example: index 2 shows the back
     * arrow, page two and a red second progress line, leaves the third line grey, and labels the
     * button "next" rather than "submit".
     */
    private void changeView(int index) {
        ivBack.setVisibility(index == 1 ? View.GONE : View.VISIBLE);
        tvNext.setText(index == 3 ? R.string.register_submit : R.string.register_next);
        rlPage1.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        rlPage2.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        rlPage3.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        ivLine2.setImageResource(index > 1 ? R.mipmap.red2_line : R.mipmap.grey2_line);
        ivLine3.setImageResource(index > 2 ? R.mipmap.red3_line : R.mipmap.grey_line);
    }

    /**
     * The dialog is built once and reused. Confirm stops BluetoothService and exits the whole app
     * through ActivityManager. The isShow check stops a second show while it is open.
     */
    private void close() {
        if (null == dialog) {
            dialog = new MessageDialog(this)
                    .setTitle(getString(R.string.exit_dialog_title))
                    .setMessage(getString(R.string.exit_dialog_message))
                    .setRightText(getString(R.string.confirm), new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(BasePopupView popupView) {
                            stopService(new Intent(context, BluetoothService.class));
                            ActivityManager.getInstance().appExit();
                            popupView.dismiss();
                        }
                    })
                    .setLeftText(getString(R.string.cancel), new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(BasePopupView popupView) {
                            popupView.dismiss();
                        }
                    });
        }
        if (!dialog.isShow()) {
            dialog.show();
        }
    }

    /**
     * Reads height (cm) and weight (kg) back from the displayed texts rather than the DTO. Commas
     * become dots because String.format uses the default locale, which may write a decimal comma.
     */
    private void calBMI() {
        float height = Float.parseFloat(tvHeight.getText().toString().replace(',', '.'));
        float weight = Float.parseFloat(tvWeight.getText().toString().replace(',', '.'));
        float bmi = 0;
        try {
            // BMI = kg / cm / cm × 10000, rounded to one decimal through format and parse.
            // Example: 65 kg at 170 cm is 65 / 28900 × 10000 ≈ 22.49, which gives 22.5. If parsing
            // fails, bmi stays 0 and falls into the lowest band.
            bmi = Float.valueOf(String.format("%.1f", weight / height / height * 10000).replace(',', '.'));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String str;
        // Bands checked from the top down: 30+, 27+, 24+, 18.5+, 16.5+, and below that. The 22.5
        // example lands in the medium band.
        if (bmi >= 30) {
            str = String.format("%.1f", bmi) + getResources().getString(R.string.obesity);
        } else if (bmi >= 27) {
            str = String.format("%.1f ", bmi) + getResources().getString(R.string.corpulent);
        } else if (bmi >= 24) {
            str = String.format("%.1f ", bmi) + getResources().getString(R.string.overweight);
        } else if (bmi >= 18.5) {
            str = String.format("%.1f ", bmi) + getResources().getString(R.string.medium);
        } else if (bmi >= 16.5) {
            str = String.format("%.1f ", bmi) + getResources().getString(R.string.thin);
        } else {
            str = String.format("%.1f ", bmi) + getResources().getString(R.string.skinny);
        }
        tvBmi.setText(str);

        // Picks and preselects the recommended plan: BMI 24+ gives plan 1, 18.5 up to 24 gives
        // plan 2, and lower gives plan 3 (22.5 gives plan 2). Because chooseHope sets the type,
        // every BMI change replaces a plan the user picked by hand.
        if (bmi >= 24) {
            chooseHope(1);
            ivTuijian1.setVisibility(View.VISIBLE);
            ivTuijian2.setVisibility(View.GONE);
            ivTuijian3.setVisibility(View.GONE);
        } else if (bmi >= 18.5) {
            chooseHope(2);
            ivTuijian1.setVisibility(View.GONE);
            ivTuijian2.setVisibility(View.VISIBLE);
            ivTuijian3.setVisibility(View.GONE);
        } else {
            chooseHope(3);
            ivTuijian1.setVisibility(View.GONE);
            ivTuijian2.setVisibility(View.GONE);
            ivTuijian3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the goal weight with the current weight. Example: weight 70.0 and goal 65.0 shows
     * the reduce label plus " 5.0 kg". Both values come from the same progress mapping, so equal
     * slider positions compare exactly equal.
     */
    private void setHope() {
        if (userInfoDTO.hope_weight > userInfoDTO.weight) {
            rtvHopeWeight.setText(getResources().getString(R.string.gain) + String.format(" %.1f kg", userInfoDTO.hope_weight - userInfoDTO.weight));
        } else if (userInfoDTO.hope_weight == userInfoDTO.weight) {
            rtvHopeWeight.setText(getResources().getString(R.string.keep));
        } else {
            rtvHopeWeight.setText(getResources().getString(R.string.reduce) + String.format(" %.1f kg", userInfoDTO.weight - userInfoDTO.hope_weight));
        }
    }

    /**
     * Next depends on the page: page one runs the invite-code check, page two just advances, and
     * page three submits. The on-screen back arrow, unlike the hardware key, does nothing on page
     * one.
     */
    @OnClick({R.id.iv_back, R.id.iv_head, R.id.rl_choose1, R.id.rl_choose2, R.id.rl_choose3, R.id.tv_next, R.id.tv_skip, R.id.rrl_boy, R.id.rrl_girl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (index > 1) {
                    index--;
                    changeView(index);
                }
                break;
            case R.id.iv_head:
                chooesHead();
                break;
            case R.id.rl_choose1:
                chooseHope(1);
                break;
            case R.id.rl_choose2:
                chooseHope(2);
                break;
            case R.id.rl_choose3:
                chooseHope(3);
                break;
            case R.id.tv_next:
                if (index < 2) {
                    checkInviteCode();
                } else if (index < 3) {
                    index++;
                    changeView(index);
                } else {
                    register();
                }
                break;
            case R.id.rrl_boy:
                // The gender number is looked up from the localized label through
                // TypeStringConfigUtils. chooseSex treats 1 as male and 0 as female.
                userInfoDTO.gender = TypeStringConfigUtils.getSexType(context).getTypeNum(context.getString(R.string.man));
                chooseSex(userInfoDTO.gender);
                break;
            case R.id.rrl_girl:
                userInfoDTO.gender = TypeStringConfigUtils.getSexType(context).getTypeNum(context.getString(R.string.woman));
                chooseSex(userInfoDTO.gender);
                break;
            case R.id.tv_skip:
                skip();
                break;
        }
    }

    /**
     * Sends only invite_code. That field is set only after a successful check on page one;
     * otherwise it holds whatever the DTO was built with. The loading indicator is shown on
     * subscribe and hidden in doFinally, on success or error.
     */
    private void skip() {
        addDisposable(NetWorkManager.getRequest().skipRegister(userInfoDTO.invite_code)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<UserInfoDTO>() {
                    @Override
                    public void accept(UserInfoDTO userInfoDTO) throws Exception {
                        // The server returns the user record, which replaces the stored one before
                        // the main screen opens. finish() removes this wizard from the back stack.
                        BaseApplication.setUserInfo(userInfoDTO.transform());
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        hideLoading();
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));

    }

    /**
     * Highlights the chosen gender's label, icon and background, and picks the matching body
     * image. A value other than 0 or 1 highlights neither and shows the woman body image.
     */
    private void chooseSex(int gender) {
        tvBoy.setTextColor(getResources().getColor(gender == 1 ? R.color.white : R.color.c_999999));
        tvGirl.setTextColor(getResources().getColor(gender == 0 ? R.color.white : R.color.c_999999));
        ivBoy.setImageResource(gender == 1 ? R.mipmap.boy : R.mipmap.boyg);
        ivGirl.setImageResource(gender == 0 ? R.mipmap.girwl : R.mipmap.girl);
        rrlBoy.setBgColor(getResources().getColor(gender == 1 ? R.color.yellow_ff5c4a : R.color.back_f2f2f2));
        rrlGirl.setBgColor(getResources().getColor(gender == 0 ? R.color.yellow_ff5c4a : R.color.back_f2f2f2));
        ivBody.setImageResource(gender == 1 ? R.mipmap.man_body : R.mipmap.woman_body);
    }

    private void chooesHead() {
        // Both camera and storage read permissions are requested together. RxPermissions emits
        // true only when every requested permission is granted, and only then does the chooser
        // open.
        addDisposable(new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startActivityForResult(new Intent(context, ChooesImageDialogActivity.class), REQUEST_IMAGE);
                } else {
                    ToastUtil.showToast(context, getString(R.string.no_permissions), 0);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The chooser hands back the chosen image's path in the "file_path" extra.
            String path = data.getStringExtra("file_path");
            uploadHead(path);
        }
    }

    private void uploadHead(String path) {
        File file;
        // new File throws NullPointerException on a null path. The catch then skips the upload.
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Compresses to JPEG at quality 80, at most 720×960. The copy goes into the public
        // Pictures directory, named after the source with "ys" appended.
        File newFile = new CompressHelper.Builder(this)
                .setMaxWidth(720)
                .setMaxHeight(960)
                .setQuality(80)
                .setFileName(file.getName() + "ys")
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(file);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
        // Sent as a multipart part named "file" under the compressed file's name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", newFile.getName(), requestBody);
        showLoading();
        NetWorkManager.getRequest().uploadHeadImage(body).enqueue(new HttpCallback<ImageDTO>() {
            @Override
            public void onSuccessful(Call<ResponseModel<ImageDTO>> call, ResponseModel<ImageDTO> response) {
                // The response carries the avatar URL and its status. Both are written into the
                // stored user, and the circular avatar is reloaded from the new URL.
                int status = response.getData().avatar_status;
                BaseApplication.getUserInfo().headStatus = status;
                BaseApplication.getUserInfo().headPath = response.getData().avatar;
                GlideUtils.loadCircleCropImg(ivHead, BaseApplication.getUserInfo().headPath, R.mipmap.def_head, R.mipmap.def_head);
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                hideLoading();
            }
        });
    }

    /**
     * The name is stored only when non-blank, so an empty field keeps the existing username.
     */
    private void checkInviteCode() {
        String code = etInviteCode.getText().toString().trim();
        String name = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            userInfoDTO.username = name;
        }
        // A blank invite code is optional: the wizard advances with no server call.
        if (TextUtils.isEmpty(code)) {
            index++;
            changeView(index);
            return;
        }
        addDisposable(NetWorkManager.getRequest().checkCode(code)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<CheckStatusDTO>() {
                    @Override
                    public void accept(CheckStatusDTO checkStatusDTO) throws Exception {
                        // Status 1 means the code exists. Only then is it saved and the page
                        // advanced. Any other status shows a toast and stays on page one.
                        if (checkStatusDTO.status == 1) {
                            userInfoDTO.invite_code = code;
                            index++;
                            changeView(index);
                        } else {
                            ToastUtil.showToast(context, getString(R.string.invitation_code_does_not_exist));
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
     * The parameter shadows the page field: here it is the plan type 1 to 3, stored in
     * userInfoDTO.type and marked with the green check.
     */
    private void chooseHope(int index) {
        ivCheck1.setImageResource(index == 1 ? R.mipmap.icon_checkcircle36x36 : R.mipmap.icon_checkgrey);
        ivCheck2.setImageResource(index == 2 ? R.mipmap.icon_checkcircle36x36 : R.mipmap.icon_checkgrey);
        ivCheck3.setImageResource(index == 3 ? R.mipmap.icon_checkcircle36x36 : R.mipmap.icon_checkgrey);
        userInfoDTO.type = index;
    }

    /**
     * Submits every collected field in one request. It shows and hides loading the same way skip
     * does, and on success it stores the returned user, opens MainActivity and finishes.
     */
    private void register() {
        addDisposable(NetWorkManager.getRequest().registerUpdate(userInfoDTO.invite_code, userInfoDTO.username, userInfoDTO.height,
                userInfoDTO.weight, userInfoDTO.hope_weight, userInfoDTO.type, userInfoDTO.gender)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<UserInfoDTO>() {
                    @Override
                    public void accept(UserInfoDTO userInfoDTO) throws Exception {
                        BaseApplication.setUserInfo(userInfoDTO.transform());
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        hideLoading();
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
