/*
 * Shows the members of one room as a paged vertical list on one page of RoomDetailInfoActivity's
 * pager. onCreateView reads index and roomID from the arguments set by newInstance, registers its
 * root view with the activity under that index, and builds the list through initView. reFresh and
 * loadMore both go through getRoomUserList, which fetches ten entries per page, replaces or
 * extends friendBeanVOList, and updates page and isCanLoadMore. The optional OnFragmentLoadFinish
 * listener is told when each request ends, whether it succeeded or failed.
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
import com.lanmetro.fifi.actiyity.RoomDetailInfoActivity;
import com.lanmetro.fifi.adapter.RoomUserListAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.FriendBeanDTO;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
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

public class RoomDetailUserListFragment extends BaseFragment implements IHeightResultViwePagerFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private RoomUserListAdapter adapter;
    /**
     * Position of this page in the host activity's pager, passed to setViewForPosition.
     */
    private int index;
    private int roomID;
    private List<FriendBeanVO> friendBeanVOList;
    /**
     * Last page that loaded successfully. It changes only on success, so a failed loadMore asks
     * again for the same next page.
     */
    private int page = 1;
    /**
     * Cleared the first time a page comes back empty. Only reFresh sets it back to true.
     */
    private boolean isCanLoadMore = true;
    private OnFragmentLoadFinish onFragmentLoadFinish;

    /**
     * The listener is read when each request finishes; while it is null, nothing is notified.
     */
    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }

    /**
     * onCreateView reads "index" and "roomID" from these arguments, so the fragment must be
     * created through this method.
     */
    public static RoomDetailUserListFragment newInstance(int index, int roomID) {
        RoomDetailUserListFragment fragment = new RoomDetailUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("roomID", roomID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_detail_user_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        roomID = getArguments().getInt("roomID");
        ((RoomDetailInfoActivity) getActivity()).setViewForPosition(view, index);
        initView();
        return view;
    }

    private void initView() {
        friendBeanVOList = new ArrayList<>();
        // The adapter holds the same list instance that getRoomUserList edits in place, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new RoomUserListAdapter(context, friendBeanVOList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ListErrorView listErrorView = new ListErrorView(context);
        listErrorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        listErrorView.showMessage(getString(R.string.no_data), R.mipmap.noproducts);
        // The no-data message is shown by the adapter in place of rows while the list is empty.
        adapter.addEmptyView(listErrorView);
        recyclerView.setAdapter(adapter);
        reFresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void reFresh() {
        // Resetting to page 1 makes the next successful response clear the list before adding to
        // it.
        page = 1;
        isCanLoadMore = true;
        getRoomUserList(roomID, page, 10);
    }

    @Override
    public void loadMore() {
        if (isCanLoadMore) {
            // Asks for the page after the last loaded one. For example, after pages 1 and 2 have
            // loaded, page is 2 and this requests page 3.
            getRoomUserList(roomID, page + 1, 10);
        }
    }

    private void getRoomUserList(int id, int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getRoomUserListById(id, page, pageSize)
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
                .subscribe(new Consumer<List<FriendBeanDTO>>() {
                    @Override
                    public void accept(List<FriendBeanDTO> friendBeanDTOList) throws Exception {
                        // The parameter shadows the field, so the field is qualified here.
                        RoomDetailUserListFragment.this.page = page;
                        // A first page replaces the list; any other page appends to it.
                        if (page == 1) {
                            friendBeanVOList.clear();
                        }
                        for (FriendBeanDTO dto : friendBeanDTOList) {
                            friendBeanVOList.add(dto.transform());
                        }
                        // Only a completely empty page stops paging. A short page, say 4 of 10
                        // entries, still allows one more request, which then returns 0 entries.
                        if (friendBeanDTOList.size() == 0) {
                            isCanLoadMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
