/*
 * Hosts a SportFragment in its content frame and acts as a hub for filter changes. Listeners
 * register with addSportFilterChanger, and filterChange passes a ClassFilter to each registered
 * listener in the order they were added.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.fragment.SportFragment;
import com.lanmetro.fifi.interfaces.ISportFilterChanger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程
 * Nothing starts it and it returns no class: the gym-room class picker is ClassListActivity as type 2,
 * which CreateRoomActivity and EditRoomActivity start.
 */
public class ChooseRoomClassActivity extends BaseActivity {

    @BindView(R.id.frameContent)
    FrameLayout frameContent;

    private SportFragment sportFragment;

    private List<ISportFilterChanger> ISportFilterChangers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room_class);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ISportFilterChangers = new ArrayList<>();
        sportFragment = new SportFragment();
        // The commit is scheduled rather than run at once, so the fragment attaches after onCreate
        // returns, when the listener list already exists.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameContent, sportFragment)
                .commit();
    }

    public void addSportFilterChanger(ISportFilterChanger iSportFilterChanger) {
        // Creating the list on demand keeps a registration made before initView from failing.
        if (ISportFilterChangers == null) {
            ISportFilterChangers = new ArrayList<>();
        }

        // Nothing removes entries, so a listener added twice receives each change twice.
        ISportFilterChangers.add(iSportFilterChanger);
    }

    public void filterChange(ClassFilter classFilter) {
        if (ISportFilterChangers != null) {
            for (ISportFilterChanger item : ISportFilterChangers) {
                item.onFilterChanger(classFilter);
            }
        }
    }
}
