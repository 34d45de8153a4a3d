/*
 * Shows one teacher's classes in a vertical list that grows ten items per page. newInstance stores
 * a position index and the teacher id as arguments. onCreateView reads them, registers its view
 * with TeacherDetailInfoActivity at that index, and builds the list. reFresh restarts at page 1
 * and loadMore asks for the next page. Both go through getTeacherClass, which maps each returned
 * item into the adapter's shared list, clears that list on page 1, and stops further loading when
 * a page comes back empty. The optional load-finish listener is told after every request ends.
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
import com.lanmetro.fifi.adapter.TeacherClassListAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.ClassDetailDTO;
import com.lanmetro.fifi.entry.dto.ClassListDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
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

public class TeacherClassListFragment extends BaseFragment implements IHeightResultViwePagerFragment {
   @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
   /**
    * The same list instance is handed to the adapter. It is only ever cleared and added to, never
    * replaced, so notifyDataSetChanged shows these changes.
    */
   private List<ClassDetail> classDetails;
   private TeacherClassListAdapter adapter;
   /**
    * 1-based number of the last page asked for. loadMore raises it before the request, and a
    * failed later page lowers it again.
    */
   private int page = 1;
   Unbinder unbinder;
   private int index;
   private int teacherID;
   private OnFragmentLoadFinish onFragmentLoadFinish;

    /**
     * The listener is read when each request ends, not when it starts, so setting it any time
     * before a response arrives is enough.
     */
    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }


    /**
     * The only place arguments are set. A fragment created without this method has no arguments,
     * and onCreateView would throw when it reads them.
     */
    public static TeacherClassListFragment newInstance(int index, int teacherID) {

        TeacherClassListFragment teacherClassListFragment = new TeacherClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("teacherID", teacherID);
        teacherClassListFragment.setArguments(bundle);
        return teacherClassListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_class_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        teacherID = getArguments().getInt("teacherID");
        ((TeacherDetailInfoActivity) getActivity()).setViewForPosition(view, index);
        // Runs after ButterKnife.bind because initView uses the bound recyclerView.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView. Responses that arrive later only touch the list and the
        // adapter, which stay alive.
        unbinder.unbind();
    }

    private void initView() {
        classDetails = new ArrayList<>();
        adapter = new TeacherClassListAdapter(context, classDetails);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //空View
        ListErrorView emptyView = new ListErrorView(context);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        emptyView.showMessage(getString(R.string.no_data), R.mipmap.noproducts);
        // The empty view is handed to the adapter. Whether and when it is shown is decided there.
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Loads page 1 as soon as the list is built, so no call from outside is needed for the
        // first load.
        reFresh();
    }
    /**
     * Turned off when a page returns zero items and turned back on only by reFresh. Page 3 of 4
     * items still allows a request for page 4.
     */
    private boolean isCanLoadMore=true;

    @Override
    public void reFresh() {
        page = 1;
        isCanLoadMore=true;
        getTeacherClass(teacherID,page,10);
    }

    @Override
    public void loadMore() {
        if (isCanLoadMore) {
            page++;
            getTeacherClass(teacherID,page,10);
        }
    }

    /**
     * The page parameter shadows the field. The callbacks below compare this value, fixed at
     * request time, with the field's current value.
     */
    private void getTeacherClass(int teacherID, int page, int pageSize ) {
        addDisposable(NetWorkManager.getRequest().getTeacherClass(teacherID, page, pageSize)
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
                .subscribe(new Consumer<ClassListDTO>() {

                    @Override
                    public void accept(ClassListDTO ClassListDTO) throws Exception {
                        // Only a page-1 response replaces the list: after reFresh the old items
                        // are dropped, and a page-2 response is appended after them.
                        if (page == 1) {
                            classDetails.clear();
                        }
                        for (ClassDetailDTO classDetailDTO: ClassListDTO.list) {
                            classDetails.add(classDetailDTO.transform());
                        }
                        if (ClassListDTO.list.size()==0){
                            isCanLoadMore=false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // A failed later page is requested again by the next loadMore.
                        if (page > 1 && TeacherClassListFragment.this.page == page) {
                            TeacherClassListFragment.this.page--;
                        }
                    }
                }));
    }

}
