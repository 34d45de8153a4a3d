/*
 * Lets the user search friends and choose whom to invite. The activity starts from a selection
 * passed in as JSON under FRIENDS and returns the final selection as JSON under the same key. The
 * adapter's chooseFriends holds the selection; getInviteList marks loaded rows that are already in
 * it, and onChoose keeps the count label in step with it. The search text is captured in search by
 * the top-bar button or the keyboard's search action, and every page request reads it.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.FriendListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.FriendListDTO;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.SoftInputFromWindowUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好宝友
 */
public class FriendListActivity extends BaseActivity {
    @BindView(R.id.refresh)
    RefushListView<FriendBeanVO> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * The same key names the incoming extra and the result extra.
     */
    public static final String FRIENDS = "friends";
    private FriendListAdapter adapter;

    /**
     * Empty until a search is made. It is kept in a field because onRefresh reads it for every
     * page, not only the first.
     */
    private String search = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setTitle(R.string.friend_list_title);

        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.addRightTextButton(R.string.friend_list_search, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so "  Li " is sent as "Li". The list is then reloaded and
                // the keyboard hidden.
                search = etSearch.getText().toString().trim();
                refresh.refresh();
                SoftInputFromWindowUtils.hideSoftInputFromWindow(FriendListActivity.this);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = etSearch.getText().toString().trim();
                    refresh.refresh();
                    SoftInputFromWindowUtils.hideSoftInputFromWindow(FriendListActivity.this);
                }
                return false;
            }
        });

        adapter = new FriendListAdapter(this, new ArrayList<>());

        // The TypeToken gives Gson the generic List<FriendBeanVO> type, which a plain class
        // literal cannot express.
        List<FriendBeanVO> beans = (List<FriendBeanVO>) JsonUtil.jsonToObj(getIntent().getStringExtra(FRIENDS), new TypeToken<List<FriendBeanVO>>() {
        }.getType());

        // The label's count starts from the passed-in selection, for example 2 when two friends
        // arrive preselected.
        tvOk.setText(String.format(getString(R.string.friend_list_ok), beans.size()));
        // The preselection goes into chooseFriends before any page loads, so getInviteList can
        // mark those friends as chosen.
        adapter.chooseFriends.addAll(beans);
        adapter.setOnChooseListener(new FriendListAdapter.OnChooseListener() {
            @Override
            public void onChoose(List<FriendBeanVO> beans) {
                // onChoose receives the current selection, and its size replaces the count in the
                // label.
                tvOk.setText(String.format(getString(R.string.friend_list_ok), beans.size()));
            }
        });

        refresh.setListAdapter(adapter);
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<FriendBeanVO>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                // The latest captured search text is sent with each requested page.
                getInviteList(search, page);
            }

            @Override
            public void onItemClick(FriendBeanVO bean, int position) {

            }
        });
        refresh.refresh();

    }

    private void getInviteList(String key, int page) {
        addDisposable(NetWorkManager.getRequest().getFriendList(key, page)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<FriendListDTO>() {
                    @Override
                    public void accept(FriendListDTO data) throws Exception {
                        List<FriendBeanVO> list = data.transformFriendList();

                        // Rows that chooseFriends contains (matched by equals) get isChoose set.
                        // Friends picked earlier or passed in therefore stay marked after a search
                        // or reload.
                        if (adapter.chooseFriends != null && adapter.chooseFriends.size() > 0) {
                            for (FriendBeanVO bean : list) {
                                if (adapter.chooseFriends.contains(bean)) {
                                    bean.isChoose = true;
                                }
                            }
                        }

                        refresh.pullData(list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok) {
            if (adapter.chooseFriends.size() > 0) {
                // Only a non-empty selection is returned, serialized back under FRIENDS with
                // RESULT_OK.
                this.setResult(RESULT_OK, new Intent().putExtra(FRIENDS, JsonUtil.objToString(adapter.chooseFriends)));
                finish();
            } else {
                // With nothing chosen, a toast is shown and the activity stays open.
                ToastUtil.showToast(context, getString(R.string.friend_list_toast));
            }
        }
    }

}
