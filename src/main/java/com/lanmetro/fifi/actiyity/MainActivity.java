/*
 * Runs the bottom-tab shell: seven page fragments swapped by changePage, a list of sport-filter
 * listeners, and a back press that must be repeated to exit. When state is restored, onCreate
 * first passes each page through ViewUtils.reuseRestored. It then sets the layout, wires each tab
 * child to changePage with its own position, starts BluetoothService, checks for new messages and
 * opens page 0. A fragment is added the first time its page is chosen and is only shown or hidden
 * after that. Leaving through back stops BluetoothService before the app exits.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.fragment.LiveListFragment;
import com.lanmetro.fifi.fragment.MineFragment;
import com.lanmetro.fifi.fragment.ShopFragment;
import com.lanmetro.fifi.fragment.SpecFragment;
import com.lanmetro.fifi.fragment.SportFragment;
import com.lanmetro.fifi.fragment.SportRunningFragment;
import com.lanmetro.fifi.fragment.SportRunningOutFragment;
import com.lanmetro.fifi.interfaces.ISportFilterChanger;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.MessageManager;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the tab shell. Page 0 sport, 1 live, 2 discover, 3 shop, 4 me, 5 indoor running, 6 outdoor
 * running; a page shows its fragment once that fragment is in pages.
 */
public class MainActivity extends BaseActivity {
    /**
     * A page's position in this array matches the position of its tab among ll_tabs' children.
     */
    private final Fragment[] pages = {new SportFragment(), new LiveListFragment(), new SpecFragment(), new ShopFragment(), new MineFragment(),
            new SportRunningFragment(), new SportRunningOutFragment()};
    private ViewGroup tabs;
    private final List<ISportFilterChanger> sportFilterChangers = new ArrayList<>();
    private long lastBackTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            for (int i = 0; i < pages.length; i++) {
                pages[i] = ViewUtils.reuseRestored(getSupportFragmentManager(), pages[i]);
            }
        }
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The final copy gives each listener its own tab position.
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changePage(index);
                }
            });
        }
        startService(new Intent(this, BluetoothService.class));
        MessageManager.getInstance().checkNewMessage();
        changePage(0);
    }

    /**
     * One pass over all pages marks only the chosen tab selected. It adds the chosen fragment if
     * it was never added, or else shows it, and hides every other added fragment. Example: going
     * from page 0 to page 3 the first time adds 3 and hides 0; going back shows 0 and hides 3.
     */
    public void changePage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i).setSelected(i == index);
            if (pages[i] == null) {
                continue;
            }
            if (i == index && !pages[i].isAdded()) {
                transaction.add(R.id.frameContent, pages[i]);
            } else if (i == index) {
                transaction.show(pages[i]);
                pages[i].setUserVisibleHint(true);
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
                pages[i].setUserVisibleHint(false);
            }
        }
        // commitAllowingStateLoss does not throw when called after the state is saved; the change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void addSportFilterChanger(ISportFilterChanger iSportFilterChanger) {
        sportFilterChangers.add(iSportFilterChanger);
    }

    /**
     * Every registered listener receives the same ClassFilter, in registration order.
     */
    public void filterChange(ClassFilter classFilter) {
        for (ISportFilterChanger item : sportFilterChangers) {
            item.onFilterChanger(classFilter);
        }
    }

    /**
     * A second back press within two seconds leaves the app.
     */
    @Override
    public void onBackPressed() {
        // lastBackTime starts at 0, so a first press always toasts. A second press 1500 ms later
        // exits, while one 2500 ms later only toasts again.
        if (System.currentTimeMillis() - lastBackTime < 2000) {
            stopService(new Intent(this, BluetoothService.class));
            ActivityManager.getInstance().appExit();
        } else {
            lastBackTime = System.currentTimeMillis();
            ToastUtil.showToast(context, getString(R.string.main_exit_again));
        }
    }
}
