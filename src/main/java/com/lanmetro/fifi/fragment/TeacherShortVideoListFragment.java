/*
 * Shows one teacher's short videos in a vertical list that grows ten items per page. newInstance
 * stores a position index and the teacher id as arguments. onCreateView reads them, registers its
 * view with TeacherDetailInfoActivity at that index, and builds the list. reFresh restarts at page
 * 1 and loadMore asks for the next page. Both go through getTeacherShortVideos, which adds the
 * returned items to the adapter's shared list as they arrive. That method clears the list on page
 * 1, stops loading after an empty page, and steps the page back when a later page fails. The
 * optional load-finish listener is told after every request ends.
 */
package com.lanmetro.fifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.TeacherDetailInfoActivity;
import com.lanmetro.fifi.adapter.TeacherShortVideoListAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoShortVideoDTO;
import com.lanmetro.fifi.interfaces.IHeightResultViwePagerFragment;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.ListErrorView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TeacherShortVideoListFragment extends BaseFragment implements IHeightResultViwePagerFragment {
   @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
   /**
    * Holds the response's own item objects, unconverted. It is the same instance the adapter
    * reads, so it is changed only in place.
    */
   private List<TeacherDetailInfoShortVideoDTO.ListBean> shortVideos;
   private TeacherShortVideoListAdapter adapter;
   /**
    * 1-based number of the last page asked for. It is raised by loadMore and lowered again when
    * that page fails.
    */
   private int page = 1;
   Unbinder unbinder;
   private int index;
   private int teacherID;
   private OnFragmentLoadFinish onFragmentLoadFinish;


    /**
     * Read when each request ends, so setting it before a response arrives is enough.
     */
    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }
    /**
     * Arguments exist only when the fragment is made here. onCreateView throws without them.
     */
    public static TeacherShortVideoListFragment newInstance(int index, int teacherID) {

        TeacherShortVideoListFragment teacherShortVideoListFragment = new TeacherShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("teacherID", teacherID);
        teacherShortVideoListFragment.setArguments(bundle);
        return teacherShortVideoListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_class_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        teacherID = getArguments().getInt("teacherID");
        ((TeacherDetailInfoActivity) getActivity()).setViewForPosition(view, index);
        // Must follow ButterKnife.bind because initView uses recyclerView.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        shortVideos = new ArrayList<>();
        adapter = new TeacherShortVideoListAdapter(context, shortVideos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //空View
        ListErrorView emptyView = new ListErrorView(context);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        emptyView.showMessage(getString(R.string.no_data), R.mipmap.noproducts);
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Starts the page-1 load right after the adapter is attached.
        reFresh();
    }
    /**
     * Cleared when a page returns no items and reset only by reFresh. A page with fewer than ten
     * items still allows one more request.
     */
    private boolean isCanLoadMore=true;

    @Override
    public void reFresh() {
        page = 1;
        isCanLoadMore=true;
        getTeacherShortVideos(teacherID,page,10);
    }

    @Override
    public void loadMore() {
        if (isCanLoadMore) {
            page++;
            getTeacherShortVideos(teacherID,page,10);
        }
    }

    /**
     * The page parameter shadows the field. The error handler relies on comparing the two.
     */
    private void getTeacherShortVideos(int teacherID, int page, int pageSize ) {
        addDisposable(NetWorkManager.getRequest().getTeacherShortVideos(teacherID, page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (onFragmentLoadFinish != null) {
                            onFragmentLoadFinish.loadFinish();
                        }
                    }
                })
                .subscribe(new Consumer<TeacherDetailInfoShortVideoDTO>() {

                    @Override
                    public void accept(TeacherDetailInfoShortVideoDTO teacherDetailInfoShortVideoDTO) throws Exception {
                        // A page-1 response replaces the old items, while any later page is
                        // appended after them.
                        if (page == 1) {
                            shortVideos.clear();
                        }
                        for (TeacherDetailInfoShortVideoDTO.ListBean listBean: teacherDetailInfoShortVideoDTO.list) {
                            shortVideos.add(listBean);
                        }
                        // Only a page with zero items stops loading. A full or partial page keeps
                        // loadMore active.
                        if (teacherDetailInfoShortVideoDTO.list.size()==0){
                            isCanLoadMore=false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Example: page 3 fails while the field is still 3, so the field drops to
                        // 2 and the next loadMore retries page 3. After a reFresh the field is 1,
                        // so nothing is changed.
                        if (page > 1 && TeacherShortVideoListFragment.this.page == page) {
                            TeacherShortVideoListFragment.this.page--;
                        }
                        // Page is adjusted before the base handling, so it is already corrected
                        // even if the base handling throws.
                        super.accept(throwable);
                    }
                }));
    }

}
