/*
 * Lets the signed-in user edit their profile: avatar, name, gender, signature, birthday and a
 * province-city-area address. The screen first shows the cached user from BaseApplication. It then
 * refreshes that user from the server and builds the address lists from an asset. Each picker or
 * sub-screen writes only to a label, the sign field or calendar; save() later reads these back
 * into an UpdateUserInfoDTO and caches the server's reply as the new user. The avatar is handled
 * apart: it is compressed and uploaded as soon as it is picked, and setResult(RESULT_OK) tells the
 * caller that the profile or avatar changed.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.dialog.TimeDialog;
import com.lanmetro.fifi.entry.dto.ImageDTO;
import com.lanmetro.fifi.entry.dto.UpdateUserInfoDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.entry.vo.JsonBean;
import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.HttpCallback;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseModel;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.SoftInputFromWindowUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.nanchen.compresshelper.CompressHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity {
	@BindView(R.id.topBar)
	QMUITopBarLayout topBar;
	@BindView(R.id.mine_faceRoundIV)
	ImageView mineFaceRoundIV;
	@BindView(R.id.headStatus)
	TextView headStatus;
	@BindView(R.id.rl_face)
	RelativeLayout rlFace;
	@BindView(R.id.mine_name)
	EditText mineName;
	@BindView(R.id.rl_name)
	RelativeLayout rlName;
	@BindView(R.id.sexTV)
	TextView sexTV;
	@BindView(R.id.rl_sex)
	RelativeLayout rlSex;
	@BindView(R.id.qian_ming)
	TextView qianMing;
	@BindView(R.id.rl_qianming)
	RelativeLayout rlQianming;
	@BindView(R.id.ageTV)
	TextView ageTV;
	@BindView(R.id.rl_age)
	RelativeLayout rlAge;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.rl_address)
	RelativeLayout rlAddress;
	/**
	 * Request code for the image chooser; it must differ from the 1 used for the signature screen
	 * so onActivityResult can tell the two results apart.
	 */
	private final int REQUEST_IMAGE = 1001;

	/**
	 * Holds the birthday shown in ageTV and is the start date given to TimeDialog; save() formats
	 * it as yyyy-MM-dd unless the label still shows the not-set text.
	 */
	private Calendar calendar;

	/**
	 * Current signature, kept here rather than read back from qianMing; set from the cached user
	 * and from SignatureActivity's result, and sent by save().
	 */
	private String sign;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		// Views must be bound before any of them is touched below.
		ButterKnife.bind(this);

		topBar.setTitle(R.string.edit_user_info_title);

		topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		topBar.addRightTextButton(R.string.save, 2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SoftInputFromWindowUtils.hideSoftInputFromWindow(UserInfoActivity.this);
				save();
			}
		});

		// Must exist before initView runs, because initView writes the birthday into it.
		calendar = Calendar.getInstance();

		// Cached data shows at once; refushUserInfo then overwrites it with the server copy, and
		// loadData fills the address picker lists.
		initView(BaseApplication.getUserInfo());
		refushUserInfo();
		loadData();
	}

	/**
	 * Copies a UserInfo into the views; a null user leaves every view unchanged. Called with the
	 * cache at start and again after each refresh.
	 */
	private void initView(UserInfo userInfo) {
		if (userInfo != null) {
			GlideUtils.loadCircleCropImg(mineFaceRoundIV, userInfo.headPath, R.mipmap.def_head, R.mipmap.def_head);
			headStatus.setText(TypeStringConfigUtils.getHeadStatus(context).getTypeName(userInfo.headStatus));
			mineName.setText(userInfo.name);
			sign = userInfo.signature;
			qianMing.setText(sign);
			sexTV.setText(userInfo.getSexStr(context));
			if (userInfo.birthday != null) {
				calendar.setTime(userInfo.birthday);
				ageTV.setText(TimeUtil.DateToString(calendar.getTime(), getString(R.string.edit_user_info_data_f)));
			} else {
				// With no birthday on record, the picker still gets a start date but the label
				// shows the not-set text, which save() checks so this preset is not sent as an
				// age.
				calendar.set(1995, 6, 15);
				ageTV.setText(R.string.edit_user_info_not_set);
			}
			// A missing province shows the not-set label; otherwise the three parts are joined
			// with '-', the same form the picker writes and save() splits.
			if (TextUtils.isEmpty(userInfo.province)) {
				tvAddress.setText(R.string.edit_user_info_not_set);
			} else {
				tvAddress.setText(userInfo.province + "-" + userInfo.city + "-" + userInfo.area);
			}
		}
	}

	/**
	 * Fetches the profile from the server; loading is shown on subscribe and hidden in doFinally,
	 * on success or failure alike.
	 */
	private void refushUserInfo() {
		addDisposable(NetWorkManager.getRequest()
				.getUserInfo()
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
						UserInfo cachedUser = BaseApplication.getUserInfo();
						// Returns RESULT_OK when there was no cached user or the avatar URL
						// differs, so the caller can reload its own avatar.
						if (cachedUser == null || !TextUtils.equals(cachedUser.headPath, userInfoDTO.avatar)) {
							setResult(RESULT_OK);
						}

						// The cached user is replaced before rendering, so initView and later
						// screens read the same object.
						BaseApplication.setUserInfo(userInfoDTO.transform());
						initView(BaseApplication.getUserInfo());
					}
				}, new ErrorConsumer() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						super.accept(throwable);
					}
				})
		);


	}


	/**
	 * Builds the update from what the views show now, not from the cached user, so unsaved picker
	 * choices are included.
	 */
	private void save() {
		UpdateUserInfoDTO updateUserInfoDTO = new UpdateUserInfoDTO();
		updateUserInfoDTO.username = mineName.getText().toString().trim();
		updateUserInfoDTO.signature = sign;
		// Gender is looked up by its shown name, so the label text must match one of the names
		// from getSexType.
		updateUserInfoDTO.gender = TypeStringConfigUtils.getSexType(context).getTypeNum(sexTV.getText().toString().trim());
		if (getString(R.string.edit_user_info_not_set).equals(ageTV.getText().toString().trim())) {
			updateUserInfoDTO.age = null;
		} else {
			updateUserInfoDTO.age = TimeUtil.DateToString(calendar.getTime(), "yyyy-MM-dd");
		}
		String address = tvAddress.getText().toString().trim();
		// The address is sent only when it splits into exactly three parts. Example: "P-C-A" gives
		// [P, C, A]; "P-C-" gives [P, C] because split drops trailing empty strings, so no address
		// field is set.
		if (!TextUtils.isEmpty(address)&&!getString(R.string.edit_user_info_not_set).equals(address) && address.split("-").length == 3) {
			updateUserInfoDTO.province = address.split("-")[0];
			updateUserInfoDTO.city = address.split("-")[1];
			updateUserInfoDTO.area = address.split("-")[2];
		}


		// Loading is hidden on success and on error, each in its own callback.
		showLoading();
		addDisposable(
				NetWorkManager.getRequest()
						.updataUserInfo(updateUserInfoDTO)
						.compose(ResponseTransformer.handleResult())
						.compose(SchedulerProvider.getInstance().applySchedulers())
						.subscribe(new Consumer<UserInfoDTO>() {
							@Override
							public void accept(UserInfoDTO userInfoDTO) throws Exception {
								// The server's reply becomes the new cached user.
								BaseApplication.setUserInfo(userInfoDTO.transform());
								Toast.makeText(UserInfoActivity.this, getString(R.string.success), Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								hideLoading();
							}
						}, new ErrorConsumer() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								super.accept(throwable);
								hideLoading();
							}
						}));
	}


	/**
	 * Lists the gender names in a checkable dialog; the chosen index is mapped back to the name in
	 * the same list and written only to sexTV.
	 */
	private void setSex() {
		new QMUIDialog.CheckableDialogBuilder(this)
				.addItems(TypeStringConfigUtils.getSexType(context).getNames(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sexTV.setText(TypeStringConfigUtils.getSexType(context).typeName.get(which));
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Opens a date dialog that starts at calendar; the chosen date is formatted into ageTV.
	 */
	private void setBirthday() {
		TimeDialog timeDialog = new TimeDialog(this, calendar);
		timeDialog.setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
			@Override
			public void onDataChooes(Calendar calendar_1) {
				calendar.compareTo(calendar_1);
				ageTV.setText(TimeUtil.DateToString(calendar_1.getTime(),getString(R.string.edit_user_info_data_f)));
			}
		});
		timeDialog.show();
	}

	/**
	 * Asks for camera and storage permission together; the chooser opens only when both are
	 * granted, otherwise a toast is shown.
	 */
	private void chooesHead() {
		addDisposable(new RxPermissions(this)
				.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if (aBoolean) {
							startActivityForResult(new Intent(UserInfoActivity.this, ChooesImageDialogActivity.class), REQUEST_IMAGE);
						} else {
							ToastUtil.showToast(UserInfoActivity.this, getString(R.string.no_permissions), Toast.LENGTH_SHORT);
						}
					}
				}));
	}


	/**
	 * Results are routed by request code, and results that are not RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The chooser returns the picked image's path under "file_path"; the upload starts
				// at once.
				String path = data.getStringExtra("file_path");
				uploadHead(path);
			}
		} else if (requestCode == 1) {
			if(resultCode == RESULT_OK){
				// SignatureActivity returns the edited text under "sign", which replaces the value
				// save() sends.
				sign = data.getStringExtra("sign");
				qianMing.setText(sign);
			}
		}
	}

	/**
	 * Compresses the picked image and uploads it as the new avatar, separately from save().
	 */
	private void uploadHead(String path) {
		File oldFile;
		// A null path makes the File constructor throw; the method then returns without uploading.
		try {
			oldFile = new File(path);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The output is a JPEG of at most 720x960 at quality 80, named after the source file plus
		// "ys", in the public Pictures directory.
		File newFile = new CompressHelper.Builder(this)
				.setMaxWidth(720)  // 最大宽度720
				.setMaxHeight(960) // 最大高度960
				.setQuality(80)    // 压缩质量80
				.setFileName(oldFile.getName()+"ys") // 压缩后的文件名
				.setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
				.setDestinationDirectoryPath(
						Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES).getAbsolutePath())
				.build()
				.compressToFile(oldFile);

		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
		// Sent as the multipart form field "file".
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", newFile.getName(), requestFile);

		showLoading();
		NetWorkManager.getRequest().uploadHeadImage(filePart).enqueue(new HttpCallback<ImageDTO>() {
			@Override
			public void onSuccessful(Call<ResponseModel<ImageDTO>> call, ResponseModel<ImageDTO> responseModel) {
				// Updates the cached user in place with the new avatar URL and review status, then
				// redraws the status text and the avatar.
				BaseApplication.getUserInfo().headStatus = responseModel.getData().avatar_status;
				BaseApplication.getUserInfo().headPath = responseModel.getData().avatar;
				headStatus.setText(TypeStringConfigUtils.getHeadStatus(context).getTypeName(responseModel.getData().avatar_status));
				GlideUtils.loadCircleCropImg(mineFaceRoundIV, BaseApplication.getUserInfo().headPath, R
						.mipmap.def_head, R.mipmap.def_head);
				setResult(RESULT_OK);
			}

			// Loading is hidden here whether the call succeeded or failed.
			@Override
			protected void onFinally() {
				super.onFinally();
				hideLoading();
			}
		});
	}

	/**
	 * One handler for all six rows; rl_name has no case, since the name is edited directly in the
	 * EditText.
	 */
	@OnClick({R.id.rl_face, R.id.rl_name, R.id.rl_sex, R.id.rl_qianming, R.id.rl_age, R.id.rl_address})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_face:
				chooesHead();
				break;
			case R.id.rl_sex:
				setSex();
				break;
			case R.id.rl_qianming:
				// Passes the current signature in; the result comes back under request code 1.
				startActivityForResult(new Intent(this, SignatureActivity.class).putExtra("sign",sign),1);
				break;
			case R.id.rl_age:
				setBirthday();
				break;
			case R.id.rl_address:
				// The keyboard is hidden so it does not cover the picker.
				SoftInputFromWindowUtils.hideSoftInputFromWindow(this);
				showPickerView();
				break;
		}
	}


	// 省、市、区三级选择数据
	private List<JsonBean> options1Items = new ArrayList<>();
	/**
	 * options2Items.get(i) holds the city names of province i, and options3Items.get(i).get(c)
	 * holds the areas of city c; loadData keeps all three lists aligned by index.
	 */
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

	/**
	 * Opens a three-level province, city and area picker over the lists that loadData fills.
	 */
	private void showPickerView() {// 弹出选择器

		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				String province = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
				// Each level falls back to an empty string when its list is empty, as before
				// loadData finishes.
				String city = options2Items.size() > 0
						&& options2Items.get(options1).size() > 0
						? options2Items.get(options1).get(option2) : "";
				String area = options2Items.size() > 0
						&& options3Items.get(options1).size() > 0
						&& options3Items.get(options1).get(option2).size() > 0
						? options3Items.get(options1).get(option2).get(options3) : "";
				// This text is what save() later splits back into three fields.
				tvAddress.setText(province + "-" + city + "-" + area);
			}
		})
				.setTitleText(getString(R.string.edit_user_address_title))
				.setDividerColor(getResources().getColor(R.color.line_bfbfbf))
				.setTextColorCenter(getResources().getColor(R.color.red_ff3246)) //设置选中项文字颜色
				.setContentTextSize(20)
				.build();
		pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
		pvOptions.show();
	}

	/**
	 * Reads province.json from assets, parses it and builds the nested city and area lists inside
	 * an Observable run through applySchedulers, with loading shown until it completes or fails.
	 */
	private void loadData(){
		showLoading();
		addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> e) throws Exception {
				String JsonData = new JsonUtil().getJson(context, "province.json");//获取assets目录下的json文件数据

				ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

				// The province list is replaced, but the city and area lists are appended to;
				// loadData is called once, from onCreate, and a second run would double them.
				options1Items = jsonBean;

				for (int i=0;i<jsonBean.size();i++){//遍历省份
					ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
					ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

					for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
						String CityName = jsonBean.get(i).getCityList().get(c).getName();
						CityList.add(CityName);//添加城市
						ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

						City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());


						Province_AreaList.add(City_AreaList);//添加该省所有地区数据
					}

					/**
					 * 添加城市数据
					 */
					options2Items.add(CityList);

					/**
					 * 添加地区数据
					 */
					options3Items.add(Province_AreaList);
				}
				// The emitted value is unused; it only triggers the consumer that hides loading.
				e.onNext("");
				e.onComplete();
			}
		}).compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						hideLoading();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A read or parse failure only hides loading, and the picker lists stay as
						// far as they were filled.
						hideLoading();
					}
				}));
	}

	/**
	 * Parses a JSON array string into JsonBean objects one element at a time. Invalid JSON gives
	 * an empty list; if one element fails, the elements parsed before it are returned.
	 */
	public ArrayList<JsonBean> parseData(String result) {//Gson 解析
		ArrayList<JsonBean> detail = new ArrayList<>();
		try {
			JSONArray data = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
				detail.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
}
