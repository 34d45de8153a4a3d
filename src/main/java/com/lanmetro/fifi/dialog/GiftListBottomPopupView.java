/*
 * Shows a bottom sheet with a four-column grid of gifts and the user's fi_money balance, and opens
 * SendGiftBottomPopupView for a tapped gift or RechargesBottomPopupView from the recharge text.
 * onCreate binds the views through ViewHolder and then runs initView, which builds the adapter
 * over the shared gifts list and requests the list from the network. Sending a gift or finishing a
 * recharge both call getUserInfo to reload the cached user info and redraw the balance; only the
 * send path also closes this sheet. Each network subscription is registered with addDisposable.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.GiftsAdapter;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseBottomPopupView;
import com.lanmetro.fifi.entry.dto.GiftListDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.entry.vo.Gift;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GiftListBottomPopupView extends BaseBottomPopupView {
    private ViewHolder viewHolder;
    /**
     * Backing list handed to the adapter in initView; getGifts appends to this same instance, so
     * the adapter must be notified after each change.
     */
    private List<Gift> gifts;
    private GiftsAdapter adapter;

    /**
     * Handles the back view and the recharge text; any other id falls through with no action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    dismiss();
                    break;
                case R.id.tv_recharges:
                    RechargesBottomPopupView rechargesView = new RechargesBottomPopupView(getContext());
                    rechargesView.setOnRechargesFinishListener(new RechargesBottomPopupView.OnRechargesFinishListener() {
                        @Override
                        public void onRecharges() {
                            // false keeps this sheet open and only refreshes the shown balance
                            // after a recharge.
                            getUserInfo(false);
                        }
                    });
                    // Touch-outside and drag dismissal are turned off, so the child popup closes
                    // only through its own controls.
                    new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .enableDrag(false)
                            .asCustom(rechargesView)
                            .show();
                    break;
            }
        }
    };

    public GiftListBottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View popupContentView = getPopupContentView();
        // The holder must exist before initView runs, because initView reads its fields.
        viewHolder = new ViewHolder(popupContentView);
        initView();
    }

    private void initView() {
        gifts = new ArrayList<>();
        adapter = new GiftsAdapter(getContext(), gifts);
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        viewHolder.recyclerView.setAdapter(adapter);
        // Rounds the cached balance to a whole number, e.g. 12.6 is shown as 13.
        viewHolder.tvMoney.setText(String.format("%.0f", BaseApplication.getUserInfo().fi_money));
        adapter.setOnItemClickListener(new GiftsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Gift item, int position) {
                SendGiftBottomPopupView view = new SendGiftBottomPopupView(getContext());
                view.setGift(item);
                view.setOnSendListener(new SendGiftBottomPopupView.OnSendListener() {
                    @Override
                    public void onSend() {
                        // true closes this sheet once the refreshed balance is shown after a gift
                        // has been sent.
                        getUserInfo(true);
                    }
                });
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(view)
                        .show();
            }
        });
        viewHolder.back.setOnClickListener(onClickListener);
        viewHolder.tvRecharges.setOnClickListener(onClickListener);

        // Started last, so the list and adapter already exist when results arrive.
        getGifts();
    }

    private void getGifts() {
        addDisposable(
           NetWorkManager.getRequest().getGifts(1, 10)
                   .compose(ResponseTransformer.handleResult())
                   .compose(SchedulerProvider.getInstance().applySchedulers())
                   .subscribe(new Consumer<GiftListDTO>() {
                       @Override
                       public void accept(GiftListDTO dto) throws Exception {
                           // Results are appended rather than replacing earlier items, so every
                           // call adds to what is shown.
                           gifts.addAll(dto.transformList());
                           adapter.notifyDataSetChanged();
                       }
                   }, new ErrorConsumer() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           super.accept(throwable);
                       }
                   })
        );
    }

    private void getUserInfo(final boolean isFinish) {
        // Paired with hideLoading in doFinally below, which runs after either success or an error.
        showLoading();
        addDisposable(
                NetWorkManager.getRequest().getUserInfo()
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        })
                        .subscribe(new Consumer<UserInfoDTO>() {
                            @Override
                            public void accept(UserInfoDTO dto) throws Exception {
                                // The cache is updated first so the balance text on the next line
                                // reads the new value.
                                BaseApplication.setUserInfo(dto.transform());
                                viewHolder.tvMoney.setText(String.format("%.0f", BaseApplication.getUserInfo().fi_money));
                                if (isFinish) {
                                    dismiss();
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        })
        );
    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated as this sheet's content; it must contain every id that ViewHolder binds.
        return R.layout.dialog_activity_gift;
    }

    static class ViewHolder {
        @BindView(R.id.back)
        View back;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_recharges)
        TextView tvRecharges;
        @BindView(R.id.rrl)
        RoundRelativeLayout rrl;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
