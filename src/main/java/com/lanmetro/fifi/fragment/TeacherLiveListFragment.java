/*
 * Shows one teacher's live sessions in a single vertical list, with no paging. newInstance stores
 * a position index and the teacher id as arguments. onCreateView reads them, registers its view
 * with TeacherDetailInfoActivity at that index, builds the list, and loads it. Each reFresh
 * fetches the whole list again and replaces the adapter's items. loadMore does nothing. The
 * optional load-finish listener is told after every request ends, on success or on error.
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
import com.lanmetro.fifi.adapter.TeacherLiveListAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoLiveDTO;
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

public class TeacherLiveListFragment extends BaseFragment implements IHeightResultViwePagerFragment {
   @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
   /**
    * Shared with the adapter as the same instance. It is cleared and refilled in place so
    * notifyDataSetChanged shows the change.
    */
   private List<TeacherDetailInfoLiveDTO> teacherDetailInfoLives;
   private TeacherLiveListAdapter adapter;
   Unbinder unbinder;
   private int index;
   private int teacherID;
   private OnFragmentLoadFinish onFragmentLoadFinish;

    /**
     * Read when each request ends, so it only needs to be set before a response arrives.
     */
    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }


    /**
     * The only place arguments are set. Without them, onCreateView throws when it reads index and
     * teacherID.
     */
    public static TeacherLiveListFragment newInstance(int index, int teacherID) {

        TeacherLiveListFragment teacherLiveListFragment = new TeacherLiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("teacherID", teacherID);
        teacherLiveListFragment.setArguments(bundle);
        return teacherLiveListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the class-list layout, which supplies the recyclerView id bound above.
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
        teacherDetailInfoLives = new ArrayList<>();
        adapter = new TeacherLiveListAdapter(context, teacherDetailInfoLives);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //空View
        ListErrorView emptyView = new ListErrorView(context);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        emptyView.showMessage(getString(R.string.no_data), R.mipmap.noproducts);
        // The adapter receives the empty view. When to show it is left to the adapter.
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        reFresh();
    }


    @Override
    public void reFresh() {
        // With no page state, every call asks for the teacher's full list of live sessions.
        getTeacherLive(teacherID);
    }

    @Override
    public void loadMore() {

    }

    private void getTeacherLive(int teacherID ) {
        addDisposable(NetWorkManager.getRequest().getTeacherLive(teacherID)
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
                .subscribe(new Consumer<List<TeacherDetailInfoLiveDTO>>() {

                    @Override
                    public void accept(List<TeacherDetailInfoLiveDTO> list) throws Exception {
                        // The response replaces the list rather than adding to it, so repeated
                        // refreshes never duplicate items. An empty response leaves the list
                        // empty.
                        teacherDetailInfoLives.clear();
                        for (TeacherDetailInfoLiveDTO teacherDetailInfoLiveDTO : list) {
                            teacherDetailInfoLives.add(teacherDetailInfoLiveDTO);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the base error handling runs. The list keeps whatever it showed
                        // before the failed request.
                        super.accept(throwable);
                    }
                }));
    }

}
