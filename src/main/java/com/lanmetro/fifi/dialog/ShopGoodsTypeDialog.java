/*
 * Shows a bottom-anchored sheet for picking one SKU and a quantity, then reports the choice
 * through OnTypeChooseListener. Callers chain setSkus, setSelectedSku and setOnTypeChooseListener
 * before create(). create() inflates the layout and wires a SkuSelectScrollView, and keeps
 * selectedSku and num in fields that every click handler shares. Picking a SKU refreshes the image
 * and price. The add-to-cart and buy buttons pass on the current SKU and quantity and dismiss, and
 * any dismissal with a SKU still chosen also reports onChooseClick.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.wuhenzhizao.sku.view.OnSkuListener;
import com.wuhenzhizao.sku.view.SkuSelectScrollView;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsTypeDialog {

    private ImageView iv_goods_img;
    private List<Sku> skuList;//所有规格
    private Sku selectedSku;//选中的规格
    private Context context;
    /**
     * Quantity set with the minus and plus buttons; it starts at 1 and the minus button never
     * takes it below 1.
     */
    private int num = 1;
    private OnTypeChooseListener onTypeChooseListener;

    public ShopGoodsTypeDialog(Context context) {
        this.context = context;
        skuList = new ArrayList<>();
    }

    /**
     * Clears any earlier SKUs and copies the given ones into the dialog's own list, so later adds
     * or removals on the caller's list do not reach it.
     */
    public ShopGoodsTypeDialog setSkus(List<Sku> skus) {
        skuList.clear();
        skuList.addAll(skus);
        return this;
    }

    public ShopGoodsTypeDialog setSelectedSku(Sku selectedSku) {
        this.selectedSku = selectedSku;
        return this;
    }

    public ShopGoodsTypeDialog setOnTypeChooseListener(OnTypeChooseListener onTypeChooseListener) {
        this.onTypeChooseListener = onTypeChooseListener;
        return this;
    }

    /**
     * selectedSku must be set before this call, because its image and price are read directly
     * while the view is filled.
     */
    public void create() {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        // The window is set up after show(): it gets a transparent background, sits at the bottom
        // at full width and uses the custom layout in place of the default AlertDialog content.
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_shop_goods_type);

        SkuSelectScrollView skuView =  window.findViewById(R.id.sku_view);
        RoundTextView rtv_add_to_car = window.findViewById(R.id.rtv_add_to_car);
        RoundTextView rtv_buy = window.findViewById(R.id.rtv_buy);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        ImageView iv_minus = window.findViewById(R.id.iv_minus);
        ImageView iv_add = window.findViewById(R.id.iv_add);
        TextView tv_num = window.findViewById(R.id.tv_num);
        iv_goods_img = window.findViewById(R.id.iv_goods_img);
        TextView tv_price = window.findViewById(R.id.tv_price);

        // With an empty list the SKU view gets no data, but the preselected SKU is still applied
        // below.
        if (skuList != null && skuList.size() > 0) {
            skuView.setSkuList(skuList);
        }
        skuView.setSelectedSku(selectedSku);

        Glide.with(context).load(selectedSku.getMainImage()).fitCenter().placeholder(R.mipmap.fifi_logo_picloading_squ).into(iv_goods_img);
        // Prices are kept in hundredths and divided by 100 for display, e.g. an origin price of
        // 1999 becomes 19.99 before priceToString formats it.
        tv_price.setText(StringUtils.priceToString(selectedSku.getOriginPrice()/100f));

        skuView.setListener(new OnSkuListener() {
            @Override
            public void onSelect(SkuAttribute skuAttribute) {

            }

            @Override
            public void onUnselected(SkuAttribute skuAttribute) {
                // With one SKU or none, a deselect is undone by reselecting the kept SKU. With
                // several, clearing selectedSku makes both action buttons show a prompt instead of
                // submitting.
                if (skuList.size() <= 1) {
                    skuView.setSelectedSku(selectedSku); //单规格时不能取消选中
                } else {
                    selectedSku = null; //多规格可以取消选中
                }
            }

            @Override
            public void onSkuSelected(Sku sku) {
                // Image, field and price are all refreshed, so the buttons and the dismiss
                // listener report this SKU.
                Glide.with(context).load(sku.getMainImage()).fitCenter().placeholder(R.mipmap.fifi_logo_picloading_squ).into(iv_goods_img);
                selectedSku = sku;
                tv_price.setText(StringUtils.priceToString(selectedSku.getOriginPrice()/100f));
            }
        });

        rtv_add_to_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selected SKU the dialog stays open and a toast asks for a choice.
                if(selectedSku!=null){
                    if (onTypeChooseListener != null) {
                        onTypeChooseListener.onAddCarClick(selectedSku,num);
                    }
                    // Dismissing here also runs the dismiss listener, so onChooseClick follows
                    // onAddCarClick with the same SKU and count.
                    dlg.dismiss();
                }else{
                    ToastUtil.showToast(context,context.getString(R.string.shop_goods_type_dialog_msg));
                }
            }
        });

        rtv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as add-to-cart: it reports and dismisses only when a SKU is selected,
                // and onChooseClick then follows from the dismiss listener.
                if(selectedSku!=null){

                    if (onTypeChooseListener != null) {
                        onTypeChooseListener.onToByClick(selectedSku,num);
                    }
                    dlg.dismiss();
                }else{
                    ToastUtil.showToast(context,context.getString(R.string.shop_goods_type_dialog_msg));
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        // Runs on every dismissal, whether from the close icon, an outside touch, the back key or
        // an action button, and reports only when a SKU is still selected.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectedSku != null && onTypeChooseListener != null) {
                    onTypeChooseListener.onChooseClick(selectedSku,num);
                }
            }
        });

        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity floors at 1; e.g. from 1 a minus tap leaves 1 and just redraws the
                // text.
                if (num > 1) {
                    num--;
                }
                tv_num.setText(num + "");
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied to the quantity here.
                num++;
                tv_num.setText(num + "");
            }
        });
    }

    /**
     * Receives the SKU and quantity: onToByClick from the buy button, onAddCarClick from the
     * add-to-cart button, and onChooseClick from any dismissal with a SKU selected.
     */
    public interface OnTypeChooseListener {
        void onToByClick(Sku sku, int num);
        void onAddCarClick(Sku sku, int num);
        void onChooseClick(Sku sku, int num);
    }
}
