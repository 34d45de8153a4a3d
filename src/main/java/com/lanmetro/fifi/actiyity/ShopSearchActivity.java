/*
 * Lets the user type a search term or pick one from a stored history, then opens
 * ShopSearchGoodsListActivity with it. initView loads the history from shared preferences into
 * dataList and shows it as wrapping chips in recyclerView1. The search icon, the keyboard's search
 * key and a tap on a history chip all go through toSearch. toSearch records a new term, saves the
 * list and refreshes the adapter before starting the results screen. The delete icon clears the
 * history and saves the empty list.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.lanmetro.fifi.adapter.SearchShopListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cal)
    TextView tvCal;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    /**
     * Search history, oldest first; it is the list given to the adapter and is saved back to
     * preferences whenever it changes.
     */
    private List<String> dataList;
    private SearchShopListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.tv_cal, R.id.iv_search, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cal:
                finish();
                break;
            case R.id.iv_search:
                toSearch(etSearch.getText().toString().trim());
                break;
            case R.id.iv_del:
                // Cleared in place and then saved, so the empty history is also what the next
                // visit loads.
                dataList.clear();
                SharedPreferenceHelper.saveSearchHistory(dataList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initView() {
        dataList = SharedPreferenceHelper.getSearchHistory();
        // Stored history may be missing; an empty list keeps the later add and clear steps
        // working.
        if (dataList == null)
            dataList = new ArrayList<>();
        adapter = new SearchShopListAdapter(context, dataList);
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(this);
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(this);
        layoutManager2.setFlexDirection(FlexDirection.ROW);
        layoutManager2.setFlexWrap(FlexWrap.WRAP);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(adapter);
        adapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                // The tapped term is already in the history, so toSearch only starts the search
                // and does not move or re-add it.
                etSearch.setText(dataList.get(position));
                toSearch(dataList.get(position));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch(etSearch.getText().toString().trim());
                }
                // Returns true for every editor action, so the keyboard action is consumed even
                // when it is not search.
                return true;
            }
        });
    }

    private void toSearch(String search) {
        // Empty text is ignored; the typed-text callers trim first, so input made only of spaces
        // also does nothing.
        if (TextUtils.isEmpty(search))
            return;
        if (!dataList.contains(search)) {
            // Once the list holds more than eight entries, the oldest (index 0) is dropped before
            // the add, so a history of nine stays at nine.
            if (dataList.size() > 8) {
                dataList.remove(0);
            }
            dataList.add(search);
            SharedPreferenceHelper.saveSearchHistory(dataList);
            adapter.notifyDataSetChanged();
        }
        // The term is passed in the "search" extra whether or not it was new.
        startActivity(new Intent(context, ShopSearchGoodsListActivity.class).putExtra("search", search));
    }
}
