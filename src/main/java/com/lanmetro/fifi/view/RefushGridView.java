/*
 * Wraps a grid in a scroll view under a pull-to-refresh layout and drives paged loading through an
 * OnRefreshListener. A pull or refresh() asks for page 1, and scrolling the scroll view to its
 * exact bottom asks for the next page. The caller answers with pullData or freshFinish, which fill
 * the adapter's list, end the loading state and choose between the grid and the empty view. page,
 * isLoading and isHaveMoreData are shared by these paths. setListAdapter must run before any data
 * arrives or an item is clicked, because listAdapter and data stay null until then.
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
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

public class RefushGridView<T> extends LinearLayout {

    /**
     * Set by the last pullData or freshFinish. It is false only after an empty page, and then
     * later bottom scrolls show only the no-more toast.
     */
    private boolean isHaveMoreData = true;
    /**
     * True from the start of a pull or load-more until freshFinish runs. While it is set, new
     * requests are refused and touches on this layout are not handled.
     */
    private boolean isLoading = false;
    /**
     * Page index sent to the listener, starting at 1. pageSize stays 10, since nothing here
     * changes it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The caller's switch for load-more, checked together with isHaveMoreData.
     */
    private boolean isCanLoadMore = true;
    private OnRefreshListener<T> onRefreshListener;
    private OnScrollListener onScrollListener;
    private ViewHolder viewHolder;
    private BaseListAdapter<T> listAdapter;
    /**
     * The list returned by the adapter's getDatas. pullData and refreshItem change this list and
     * then notify the adapter.
     */
    private List<T> data;

    public RefushGridView(Context context) {
        this(context, null);
    }

    public RefushGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefushGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added to this layout, so ViewHolder binds against the
        // inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_refushgrid, null);
        viewHolder = new ViewHolder(view);
        addView(view);
        viewHolder.refreshView.setColorSchemeResources(R.color.red_ff3246, R.color.blue);
        // The grid shows layoutEntity by itself whenever the adapter is empty. The show and hide
        // methods below also set its visibility directly.
        viewHolder.gridview.setEmptyView(viewHolder.layoutEntity);
        viewHolder.refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull while a load is running is ignored. Otherwise isLoading is set and the
                // request restarts at page 1, so the next pullData clears the list.
                if (!isLoading()) {
                    isLoading = true;
                    if (onRefreshListener != null) {
                        page = 1;
                        onRefreshListener.onRefresh(page, pageSize);
                    }
                }
            }
        });

        //滚动到了底部
        //Gridview嵌套在ScrollView中时，判断Gridview滚动时触发的事件
        viewHolder.scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, a 2000 px child in an 800 px scroll view is at the bottom
                // at scrollY 1200. The test is exact, so a position one pixel short does not
                // count.
                if (viewHolder.scrollView.getChildAt(0).getHeight() - viewHolder.scrollView.getHeight() == viewHolder.scrollView.getScrollY()) {
                    if (viewHolder.refreshView != null) {
                        //判断SwipeRefreshLayout是否处于刷新状态
                        //没有处于刷新状态才可以执行加载更多数据
                        if (!viewHolder.refreshView.isRefreshing() && !isLoading) {
                            // When load-more is switched off or the last page was empty, each
                            // bottom scroll only shows the no-more toast.
                            if (isCanLoadMore && isHaveMoreData) {
                                ToastUtil.showToast(getContext(), getResources().getString(R.string.load_more), Toast.LENGTH_SHORT);
                                if (onRefreshListener != null) {
                                    // page is advanced before the call, so the listener gets the
                                    // page to fetch, e.g. 2 after the first page. isLoading is set
                                    // until freshFinish clears it.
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
        });

        //滚动监听
        viewHolder.gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Grid scroll events are passed on unchanged to the optional OnScrollListener.
                // Scroll state changes are dropped.
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onRefreshListener != null) {
                    // position indexes data directly, because header and footer views sit in their
                    // own frames outside the grid.
                    onRefreshListener.onItemClick(data.get(position), position);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a load is running, this layout reports the touch as unhandled. Otherwise
        // LinearLayout's handling applies.
        if (viewHolder.gridview != null && isLoading()) {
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

    public GridView getGridView() {
        return viewHolder.gridview;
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
    public void freshFinish(Throwable e) {
        // A failed load-more gives back its page, so the next bottom scroll asks for the same page
        // again. For example, if page 3 fails, page returns to 2 and the next request is for 3.
        // has-more is left true.
        if (page > 1) {
            page--;
        }
        freshFinish(true);
        // The no-network view is shown after freshFinish(true) has chosen the empty or list state.
        // A connection failure therefore ends with layoutEntity visible even when the adapter has
        // rows.
        if (e instanceof ConnectException) {
            showNoNet();
        }
    }

    /**
     * 刷新结束
     */
    public void freshFinish(boolean isHaveMoreData) {
        isLoading = false;
        this.isHaveMoreData = isHaveMoreData;
        // Stops the spinner started by a pull or refresh(). This also reopens load-more, which
        // waits on isRefreshing.
        viewHolder.refreshView.setRefreshing(false);
        // Needs setListAdapter to have run. An empty adapter shows layoutEntity, and any row hides
        // it.
        if (listAdapter.getCount() > 0) {
            hideReload();
        } else {
            showReload();
        }
    }

    /**
     * 显示没有网络的界面
     */
    public void showNoNet() {
        viewHolder.layoutEntity.showNoInternet();
        viewHolder.layoutEntity.setVisibility(VISIBLE);
        // The scroll view turns white whenever the empty view shows, and transparent when it
        // hides.
        viewHolder.scrollView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 显示带提示信息的空数据界面
     */
    public void showReload(String msg) {
        // A null or empty msg shows the default no_data_to_point text.
        if (TextUtils.isEmpty(msg)) {
            viewHolder.layoutEntity.showMessage(getResources().getString(R.string.no_data_to_point));
        } else {
            viewHolder.layoutEntity.showMessage(msg);
        }
        viewHolder.layoutEntity.setVisibility(VISIBLE);
        viewHolder.scrollView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Sets only the empty view's text and image, with the same fallback text as
     * showReload(String). Visibility is left to freshFinish.
     */
    public void setEmpty(String msg, int resId) {
        if (TextUtils.isEmpty(msg)) {
            viewHolder.layoutEntity.showMessage(getResources().getString(R.string.no_data_to_point), resId);
        } else {
            viewHolder.layoutEntity.showMessage(msg, resId);
        }
    }

    /**
     * 隐藏空数据界面
     */
    public void hideReload() {
        viewHolder.layoutEntity.setVisibility(GONE);
        viewHolder.scrollView.setBackgroundColor(getResources().getColor(R.color.transparent_00));
    }

    /**
     * 显示空数据界面
     */
    public void showReload() {
        viewHolder.layoutEntity.setVisibility(VISIBLE);
        viewHolder.scrollView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置Adapter
     */
    public void setListAdapter(BaseListAdapter<T> adapter, int numColumns) {
        listAdapter = adapter;
        // Keeps the adapter's own list, so later pages are added to the rows the adapter shows.
        data = listAdapter.getDatas();
        viewHolder.gridview.setNumColumns(numColumns);
        viewHolder.gridview.setAdapter(listAdapter);
    }

    public BaseListAdapter<T> getListAdapter() {
        return listAdapter;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Shows the spinner without setting isLoading. The bottom check also reads isRefreshing,
        // so load-more waits until freshFinish stops the spinner. Without a listener, only the
        // spinner and the hidden empty view change.
        viewHolder.refreshView.setRefreshing(true);
        hideReload();
        if (onRefreshListener != null) {
            page = 1;
            onRefreshListener.onRefresh(page, pageSize);
        }
    }

    public void addHeadView(View view) {
        viewHolder.flHead.addView(view);
    }

    public void addFootView(View view) {
        viewHolder.flFoot.addView(view);
    }

    /**
     * 刷新ListAdapter 某个item信息
     */
    public void refreshItem(T t) {
        // Equality decides which element is replaced: the first element equal to t. With no match
        // the list is unchanged, but the adapter is still notified. A null t throws
        // NullPointerException.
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
        // Uses the no_data text and the noproducts image for the empty view.
        pullData(ts, getResources().getString(R.string.no_data), R.mipmap.noproducts);
    }

    /**
     * A null ts leaves the list unchanged and keeps "has more" true, e.g. a failed request. An
     * empty later page shows the "no more" toast and sets it false. A null ts on a later page
     * moves page back so the same page is requested again.
     */
    public void pullData(List<T> ts, String msg, int id) {
        if (ts == null && page > 1) {
            page--;
        }
        if (ts != null) {
            // Page 1 replaces the list, and later pages append to it.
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
        // A short page keeps has-more true; for example, 3 rows for a pageSize of 10 still lets
        // the next bottom scroll ask for another page. An empty first page clears the list and
        // sets has-more false, and freshFinish then shows the empty view.
        boolean isHaveMore = ts == null || ts.size() > 0;
        freshFinish(isHaveMore);
    }

    /**
     * Receives page requests and item clicks. Without a listener, pulls and bottom scrolls fetch
     * nothing.
     */
    public void setOnRefreshListener(RefushGridView.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnScrollListener(RefushGridView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * GridView滚动的监听
     */
    public interface OnScrollListener {

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * 刷新的监听
     */
    public interface OnRefreshListener<T> {

        void onRefresh(int page, int pageSize);

        void onItemClick(T t, int position);
    }

    /**
     * Holds the views found in the inflated layout. ButterKnife.bind fills each field by its id.
     */
    static class ViewHolder {
        @BindView(R.id.fl_head)
        FrameLayout flHead;
        @BindView(R.id.fl_foot)
        FrameLayout flFoot;
        @BindView(R.id.layoutEntity)
        ListErrorView layoutEntity;
        @BindView(R.id.gridview)
        NoScrollGridView gridview;
        @BindView(R.id.scrollView)
        ScrollViewWithListener scrollView;
        @BindView(R.id.refreshView)
        SwipeRefreshLayout refreshView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
