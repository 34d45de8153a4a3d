/*
 * Puts a ListView under a pull-to-refresh layout and drives paged loading through an
 * OnRefreshListener. A pull or refresh() asks for page 1, and stopping a scroll with the last row
 * visible asks for the next page. The caller replies with pullData or freshFinish, which fill the
 * adapter's list, clear isLoading and choose between the list and the empty view. page, isLoading
 * and isHaveMoreData are shared by these paths. setListAdapter must come before any data or item
 * click, because listAdapter and data are null until it runs.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.util.ToastUtil;

import java.net.ConnectException;
import java.util.List;

public class RefushListView<T> extends LinearLayout {

    /**
     * Cleared by a pullData with an empty page. From then on, a stop at the bottom only shows the
     * no-more toast.
     */
    private boolean isHaveMoreData = true;
    /**
     * Set when a pull or load-more starts and cleared by freshFinish. While set, it refuses new
     * requests and stops this layout handling touches.
     */
    private boolean isLoading = false;
    /**
     * Sent to the listener starting at 1, with a fixed pageSize of 10.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean isCanLoadMore = true;
    private OnRefreshListener<T> onRefreshListener;
    private ViewHolder viewHolder;
    private BaseListAdapter<T> listAdapter;
    private List<T> data;

    public RefushListView(Context context) {
        this(context, null);
    }

    public RefushListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefushListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_refushlist, null);
        viewHolder = new ViewHolder(view);
        addView(view);
        viewHolder.refreshView.setColorSchemeResources(R.color.red_ff3246, R.color.blue);
        // The list hides itself and shows layoutEntity whenever the adapter is empty.
        viewHolder.listView.setEmptyView(viewHolder.layoutEntity);
        viewHolder.refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Ignored while loading. Otherwise the request restarts at page 1, so the next
                // pullData replaces the list.
                if (!isLoading()) {
                    isLoading = true;
                    if (onRefreshListener != null) {
                        page = 1;
                        onRefreshListener.onRefresh(page, pageSize);
                    }
                }
            }
        });

        viewHolder.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state, so the check runs once when scrolling stops, not on
                // every frame.
                if (scrollState == 0) {
                    // The last row is in view, for example row index 19 of 20.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (viewHolder.refreshView != null) {
                            // A pull in progress, or an earlier load-more that has not finished,
                            // blocks a new load-more.
                            if (!viewHolder.refreshView.isRefreshing() && !isLoading) {
                                if (isCanLoadMore && isHaveMoreData) {
                                    ToastUtil.showToast(getContext(), getResources().getString(R.string.load_more), Toast.LENGTH_SHORT);
                                    if (onRefreshListener != null) {
                                        // page is advanced before the call, so the listener gets
                                        // the page to fetch. isLoading is set until freshFinish.
                                        isLoading = true;
                                        page++;
                                        onRefreshListener.onRefresh(page, pageSize);
                                    }
                                } else {
                                    ToastUtil.showToast(getContext(), getResources().getString(R.string.no_more), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });

        viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onRefreshListener != null) {
                    // position indexes data directly, since no header views are added to this
                    // list.
                    onRefreshListener.onItemClick(data.get(position), position);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a load, the touch is reported as unhandled.
        if (viewHolder.listView != null && isLoading()) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 是否在加载中
     */
    public boolean isLoading() {
        return isLoading;
    }

    public BaseListAdapter<T> getListAdapter() {
        return listAdapter;
    }

    /**
     * 是否能够加载更多
     */
    public void setCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
    }

    /**
     * 刷新结束
     */
    public void freshFinish(Throwable throwable) {
        // A failed load-more steps page back, so the next stop at the bottom asks for the same
        // page again. For example, if page 4 fails, page goes to 3 and the next request is for 4.
        // has-more stays true.
        if (page > 1) {
            page--;
        }
        freshFinish(true);
        // Runs after freshFinish(true), so the no-network view ends visible even if the adapter
        // has rows.
        if (throwable instanceof ConnectException) {
            showNoNet();
        }
    }

    /**
     * 刷新结束
     */
    public void freshFinish(boolean isHaveMoreData) {
        isLoading = false;
        this.isHaveMoreData = isHaveMoreData;
        viewHolder.refreshView.setRefreshing(false);
        // Needs the adapter to be set. Zero rows shows layoutEntity, and any row hides it.
        if (listAdapter.getCount() > 0) {
            hideReload();
        } else {
            showReload();
        }
    }

    /**
     * 显示带提示信息的空数据界面
     */
    public void showReload(String msg) {
        if (TextUtils.isEmpty(msg)) {
            viewHolder.layoutEntity.showMessage(getResources().getString(R.string.no_data_to_pull));
        } else {
            viewHolder.layoutEntity.showMessage(msg);
        }
        viewHolder.layoutEntity.setVisibility(VISIBLE);
    }

    /**
     * Sets only the empty view's text and image, and an empty msg uses no_data_to_pull. Visibility
     * is decided later by freshFinish.
     */
    public void setEmpty(String msg, int resId) {
        if (TextUtils.isEmpty(msg)) {
            viewHolder.layoutEntity.showMessage(getResources().getString(R.string.no_data_to_pull), resId);
        } else {
            viewHolder.layoutEntity.showMessage(msg, resId);
        }
    }

    /**
     * 显示没有网络
     */
    public void showNoNet() {
        viewHolder.layoutEntity.showNoInternet();
        viewHolder.layoutEntity.setVisibility(VISIBLE);
    }

    /**
     * 隐藏空数据界面
     */
    public void hideReload() {
        viewHolder.layoutEntity.setVisibility(GONE);
    }

    /**
     * 显示空数据界面
     */
    public void showReload() {
        viewHolder.layoutEntity.setVisibility(VISIBLE);
    }

    /**
     * 设置Adapter
     */
    public void setListAdapter(BaseListAdapter<T> adapter) {
        listAdapter = adapter;
        // data is the adapter's own list, so pullData and refreshItem change the rows the adapter
        // shows.
        data = listAdapter.getDatas();
        viewHolder.listView.setAdapter(listAdapter);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The spinner alone blocks load-more through isRefreshing; isLoading is not set here.
        // freshFinish stops the spinner.
        viewHolder.refreshView.setRefreshing(true);
        hideReload();
        if (onRefreshListener != null) {
            page = 1;
            onRefreshListener.onRefresh(page, pageSize);
        }
    }

    /**
     * 刷新ListAdapter 某个item信息
     */
    public void refreshItem(T t) {
        // Replaces the first element equal to t. No match leaves the list as is but still notifies
        // the adapter. A null t throws NullPointerException.
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            if (t.equals(item)) {
                data.set(i, t);
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 填充一页数据
     */
    public void pullData(List<T> ts) {
        // The default empty view uses the no_data text with the noproducts image.
        pullData(ts, getResources().getString(R.string.no_data), R.mipmap.noproducts);
    }

    /**
     * A null ts leaves data and page unchanged and keeps has-more true. Page 1 replaces the list.
     * A later empty page shows the no-more toast and ends has-more, while a short page, such as 4
     * rows, keeps it true.
     */
    public void pullData(List<T> ts, String msg, int id) {
        if (ts != null) {
            if (page == 1) {
                data.clear();
            } else {
                if (ts.size() == 0) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
            }
            data.addAll(ts);
        }
        setEmpty(msg, id);
        listAdapter.notifyDataSetChanged();
        // For example, an empty first page empties data and sets has-more false, and freshFinish
        // then shows the empty view.
        boolean isHaveMore = ts == null || ts.size() > 0;
        freshFinish(isHaveMore);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 刷新的监听
     */
    public interface OnRefreshListener<T> {

        void onRefresh(int page, int pageSize);

        void onItemClick(T t, int position);
    }

    /**
     * Holds the views found in the inflated list layout. ButterKnife.bind fills each field by its
     * id.
     */
    static class ViewHolder {
        @BindView(R.id.listView)
        ListView listView;
        @BindView(R.id.refreshView)
        SwipeRefreshLayout refreshView;
        @BindView(R.id.layoutEntity)
        ListErrorView layoutEntity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
