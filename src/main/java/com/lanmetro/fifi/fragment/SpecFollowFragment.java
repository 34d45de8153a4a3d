/*
 * Shows twelve fixed mipmap image ids in a vertical two-column staggered grid through
 * SpecRecyclerViewAdapter. onCreateView inflates the layout and binds recyclerView with
 * ButterKnife, and only then fills the list and attaches the adapter. onDestroyView releases the
 * binding.
 */
package com.lanmetro.fifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.SpecRecyclerViewAdapter;
import com.lanmetro.fifi.base.BaseFragment;

import java.util.ArrayList;

/**
 * Staggered two-column grid of fixed local images. Nothing is loaded from the network.
 */
public class SpecFollowFragment extends BaseFragment {
    /**
     * Set by the ButterKnife binding in onCreateView and set back to null by unbind, so it can be
     * used only while the view exists.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private SpecRecyclerViewAdapter adapter;
    private ArrayList<Integer> mDatas;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout named fragment_spec_hot must contain a RecyclerView with id recyclerView, or
        // the binding on the next line throws.
        View view = inflater.inflate(R.layout.fragment_spec_hot, container, false);
        // Binding must come before initView, which dereferences recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls the grid field once the view is gone; calling unbind a second
        // time would throw from the binding.
        unbinder.unbind();
    }

    private void initView() {
        mDatas = new ArrayList<Integer>();
        // Twelve entries cycle through the same three images, filling about six rows across the
        // two columns.
        mDatas.add(R.mipmap.market_pic1);
        mDatas.add(R.mipmap.market_pic2);
        mDatas.add(R.mipmap.market_pic3);
        mDatas.add(R.mipmap.market_pic1);
        mDatas.add(R.mipmap.market_pic2);
        mDatas.add(R.mipmap.market_pic3);
        mDatas.add(R.mipmap.market_pic1);
        mDatas.add(R.mipmap.market_pic2);
        mDatas.add(R.mipmap.market_pic3);
        mDatas.add(R.mipmap.market_pic1);
        mDatas.add(R.mipmap.market_pic2);
        mDatas.add(R.mipmap.market_pic3);

        //设置布局管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //设置adapter
        adapter = new SpecRecyclerViewAdapter(getActivity(), mDatas);
        //设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached last, so the layout manager and animator are already in place
        // when the first items are laid out.
        recyclerView.setAdapter(adapter);

    }

}
