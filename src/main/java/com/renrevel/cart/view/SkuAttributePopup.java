/*
 * Lets the user re-pick attributes for a cart line's SKU in a full-screen popup. The constructor
 * wires the views and the confirm, close and retry actions. bindSkuData must then receive the
 * server response: it stores skuData, pre-selects attribute values from the selected SKU key,
 * shows price, image and stock, and installs a listener. On every choice, that listener rebuilds
 * the SKU key from the chosen value ids and refreshes the display. Confirm closes without a
 * request when the key equals the one the popup opened with. Otherwise it sends modifySkuAttribute
 * with the new SKU id through CartRequestManager. dismiss resets the host window alpha.
 */
package com.renrevel.cart.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.entities.ChooseCartSkuAttributeResponse;
import com.renrevel.cart.entities.ChooseCartSkuAttributes;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.product.entities.ProductAttributes;
import com.renrevel.product.entities.ProductSkuRelationMap;
import com.renrevel.product.view.AttributeAdapter;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class SkuAttributePopup extends PopupWindow  {

    public SkuAttributePopup(final AppCompatActivity activity, final long productId, final long cartId,
                             final long attributeId, String selectedText) {
        super(activity);
        this.activity = activity;
        // This prefix is put in front of every price shown in salesPriceView.
        moneySymbol = activity.getResources().getString(R.string.money_symbol);
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.cart_attr_pop_layout_1, null, false);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.ivClose);
        salesPriceView = (TextView) contentView.findViewById(R.id.salesPrice);
        productImageView = (ImageView) contentView.findViewById(R.id.imageUrl);
        selectAttrView = (TextView) contentView.findViewById(R.id.select_attr);
        statusView = (TextView) contentView.findViewById(R.id.prd_status);
        attributeListView = (ListView) contentView.findViewById(R.id.attribute_Lv);
        addToCartButton = (TextView) contentView.findViewById(R.id.popRedButton);
        activityLayout = (LinearLayout) contentView.findViewById(R.id.product_activity_layout);
        attributeNameView = (TextView) contentView.findViewById(R.id.attributeName);
        inventoryView = (TextView) contentView.findViewById(R.id.inventoryQuantity);
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                dismiss();
            }

            @Override
            public void onFailedClickListener() {
                // Retry reissues the attribute load for the same productId and puts the loading
                // view back to its content state.
                CartRequestManager.getInstance().loadSkuAttributes(activity, productId);
                loadingView.showContent();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty missingAttrNames means at least one attribute group has no chosen
                // value. The toast then lists those names, for example "请选择A B ".
                if (!TextUtils.isEmpty(missingAttrNames)) {
                    ToastUtils.showToast(activity, "请选择" + missingAttrNames);
                    return;
                }
                // openedSku is the key bindSkuData opened with. If neither was ever set, both are
                // null, TextUtils.equals returns true, and the popup just closes.
                if (TextUtils.equals(openedSku, selectedSku)) {
                    // 在同一个sku切换属性
                    dismiss();
                } else {
                    // A key that has no entry in the relation map sends nothing and keeps the
                    // popup open.
                    if (skuData == null ||
                            skuData.getSkuRelationMap() == null ||
                            skuData.getSkuRelationMap().get(selectedSku) == null) {
                        return;
                    }
                    CartRequestManager.getInstance().modifySkuAttribute(activity, cartId,
                            skuData.getSkuRelationMap().get(selectedSku).getSkuId(), attributeId);
                    dismiss();
                }
            }
        });
        initPopupWindow();
        // This initial text stays until the attribute listener rewrites it on the first selection.
        selectAttrView.setText("已选: " + selectedText);
    }

    /**
     * 初始化PopupWindow
     */
    @SuppressLint("InlinedApi")
    private void initPopupWindow() {
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        //设置背景色
        ColorDrawable cd = new ColorDrawable(0x000000);
        // Zero-alpha color: the popup gets a background that draws nothing.
        this.setBackgroundDrawable(cd);
        this.setAnimationStyle(R.style.anim_menu_bottombar);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The area above main_layout acts as the backdrop. An ACTION_UP with y less than
                // main_layout's top closes the popup and consumes the event; all other touches
                // pass through.
                int height = contentView.findViewById(R.id.main_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    TextView attributeNameView;
    TextView inventoryView;
    ListView attributeListView;
    TextView addToCartButton;
    TextView selectAttrView;
    private LoadingView loadingView;
    TextView statusView;
    private String selectedAttrNames;
    /**
     * Space-separated names of attribute groups still unchosen; null once every group has a value.
     */
    private String missingAttrNames;
    ImageView productImageView;
    TextView salesPriceView;
    LinearLayout activityLayout;
    private LayoutInflater inflater;
    private View contentView;
    private AppCompatActivity activity;
    private String moneySymbol;
    /**
     * Comma-joined ids of the chosen attribute values, in attribute order, used as the key into
     * skuRelationMap.
     */
    private String selectedSku;
    /**
     * The SKU key the popup opened with; the confirm action compares it with selectedSku.
     */
    private String openedSku;
    private ChooseCartSkuAttributes skuData;
    /**
     * The relation entry currently shown; it changes only when a complete key exists in the map.
     */
    private ProductSkuRelationMap selectedRelation;

    public void bindSkuData(ChooseCartSkuAttributeResponse skuResp) {
        // The response must hold data, a relation map, and an entry for its own selected SKU.
        // Otherwise the failed state is shown so the user can retry.
        if (skuResp.getData() == null ||
                skuResp.getData().getSkuRelationMap() == null ||
                !skuResp.getData().getSkuRelationMap().containsKey(skuResp.getData().getSelectedSku())) {
            loadingView.showFailed();
            return;
        }
        loadingView.hideAll();

        skuData = skuResp.getData();
        // The preset selection flags have to be in place before AttributeAdapter is built, so the
        // adapter renders them.
        markSelectedAttributes();

        selectedSku = skuData.getSelectedSku();
        selectedRelation = skuData.getSkuRelationMap().get(selectedSku);
        openedSku = selectedSku;
        BigDecimal price = selectedRelation.getSalePrice();
        BigDecimal activityPrice = selectedRelation.getActivityPrice();
        // An activity-type 2 item with activity status 1 shows the activity price; any other item
        // shows the sale price. If the chosen price is null, the text is left as it was.
        if (selectedRelation.getActivityType() == 2 && selectedRelation.getActivityStatus() == 1) {
            if (activityPrice != null) {
                salesPriceView.setText(moneySymbol + activityPrice);
            }
        } else {
            if (price != null) {
                salesPriceView.setText(moneySymbol + price);
            }
        }

        String url = skuData.getSkuRelationMap().get(selectedSku).getImageUrl();
        if (url != null) {
            ImageLoader.loadRoundImageWithScale(productImageView, url, 2, ImageView.ScaleType.CENTER_CROP);
        } else {
            productImageView.setImageResource(R.drawable.default_square_img);
        }

        final List<ProductAttributes> attributeList = skuData.getAttributes();
        // With no attribute list, the attribute names, adapter and stock display are never set up.
        if (attributeList == null) {
            return;
        }

        // count and attributeList are final so the selection listener below can reuse them.
        final int count = attributeList.size();
        StringBuffer attrNameBuf = new StringBuffer();
        for (int i = 0; i < count; i++) {
            ProductAttributes attributes = attributeList.get(i);
            attrNameBuf.append(attributes.getAttributeName() + " ");
        }
        attributeNameView.setText(attrNameBuf.toString());
        AttributeAdapter attributeAdapter = new AttributeAdapter(activity, attributeList,
                skuData.getCheckAttr());
        // Zero stock hides the confirm button and shows the status view instead; otherwise the
        // count is shown.
        if (selectedRelation.getInventoryQuantity() == 0) {
            inventoryView.setText("库存不足");
            addToCartButton.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
        } else {
            addToCartButton.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            inventoryView.setText("库存: " + selectedRelation.getInventoryQuantity());
        }

        attributeAdapter.setOnAttributeSelectListener(new AttributeAdapter.OnAttributeSelectListener() {
            @Override
            public void onAttributeSelected(int position, boolean isSelect) {
                // The full state is recomputed from the adapter's selection flags on every change
                // rather than updated step by step.
                StringBuffer notInputAttrName = new StringBuffer();
                StringBuffer selectedAttrValue = new StringBuffer();
                StringBuffer selectedAttrIds = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    ProductAttributes attributes = attributeList.get(i);
                    if (!attributes.isSelect()) {
                        notInputAttrName.append(attributes.getAttributeName() + " ");
                    }
                    // Only the first selected value in each group counts, because of the break
                    // below.
                    for (ProductAttributes.AttributeData attrData : attributes.getAttributeData()) {
                        if (attrData.isSelect()) {
                            selectedAttrValue.append(attrData.getAttributeValue() + " ");
                            // Commas separate the ids. For example, chosen values 12 and 34 give
                            // the key "12,34".
                            if (selectedAttrIds.length() > 0) {
                                selectedAttrIds.append(",");
                            }
                            selectedAttrIds.append(attrData.getId());
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(notInputAttrName.toString())) {
                    selectAttrView.setText("请选择: " + notInputAttrName.toString());
                    selectedAttrNames = null;
                    missingAttrNames = notInputAttrName.toString();
                } else {
                    selectAttrView.setText("已选: " + selectedAttrValue.toString());
                    selectedAttrNames = selectedAttrValue.toString();
                    missingAttrNames = null;
                }
                // The key is updated even when some groups are missing. The confirm action checks
                // missingAttrNames first, so an incomplete key is never sent.
                selectedSku = selectedAttrIds.toString();

                if (!TextUtils.isEmpty(selectedSku)) {
                    // A key with no relation leaves the previous selectedRelation and display
                    // unchanged.
                    ProductSkuRelationMap relationMap = skuData.getSkuRelationMap().get(selectedSku);
                    if (relationMap != null) {
                        selectedRelation = relationMap;
                        String url = selectedRelation.getImageUrl();
                        if (url != null) {
                            ImageLoader.loadRoundImageWithScale(productImageView, url, 2, ImageView.ScaleType.CENTER_CROP);
                        } else {
                            productImageView.setImageResource(R.drawable.default_square_img);
                        }
                        List<String> activityNames = selectedRelation.getActivityNames();
                        // Activity tags are drawn only here, after a selection, and not during the
                        // initial bind.
                        addActivityTags(activityNames, activityLayout, false);
                        BigDecimal price = selectedRelation.getSalePrice();
                        BigDecimal activityPrice = selectedRelation.getActivityPrice();
                        if (selectedRelation.getActivityType() == 2 && selectedRelation.getActivityStatus() == 1) {
                            if (activityPrice != null) {
                                salesPriceView.setText(moneySymbol + activityPrice);
                            }
                        } else {
                            if (price != null) {
                                salesPriceView.setText(moneySymbol + price);
                            }
                        }
                        if (selectedRelation.getInventoryQuantity() == 0) {
                            inventoryView.setText("库存不足");
                            addToCartButton.setVisibility(View.GONE);
                            statusView.setVisibility(View.VISIBLE);
                        } else {
                            addToCartButton.setVisibility(View.VISIBLE);
                            statusView.setVisibility(View.GONE);
                            inventoryView.setText("库存: " + selectedRelation.getInventoryQuantity());
                        }
                    }
                }
            }
        });
        attributeListView.setAdapter(attributeAdapter);
    }

    private void markSelectedAttributes() {
        // Status 1 treats selectedSku as a single numeric id and matches it against the first
        // group only. Status 2 splits a comma list, matches ids in every group, and also flags
        // each group that contains a match. Other status values preselect nothing. Long.parseLong
        // throws NumberFormatException on a non-numeric id.
        if (skuData.getStatus() == 1) {
            ProductAttributes attributes = skuData.getAttributes().get(0);
            for (ProductAttributes.AttributeData a : attributes.getAttributeData()) {
                if (a.getId() == Long.parseLong(skuData.getSelectedSku())) {
                    a.setSelect(true);
                    String name = a.getAttributeValue();
                }
            }
        } else if (skuData.getStatus() == 2) {
            String[] selectIds = skuData.getSelectedSku().split(",");
            List<ProductAttributes.AttributeData> mutiAttrs = skuData.getAttributes().get(0).getAttributeData();
            int size = skuData.getAttributes().size();
            for (int i = 0; i < size; i++) {
                for (ProductAttributes.AttributeData a : skuData.getAttributes().get(i).getAttributeData()) {
                    for (String id : selectIds) {
                        if (a.getId() == Long.parseLong(id)) {
                            a.setSelect(true);
                            skuData.getAttributes().get(i).setSelect(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty list hides the layout. Otherwise the layout is cleared and one TextView is
     * added for each non-empty name. isPromotions picks between two color and background pairs,
     * and this class passes only false.
     */
    private void addActivityTags(List<String> activityNames, LinearLayout layout, boolean isPromotions) {
        if (activityNames != null && activityNames.size() > 0) {
            // A 5dp horizontal padding is converted to pixels once and reused for every tag.
            int padding = DensityUtil.dip2px(5);
            layout.setVisibility(View.VISIBLE);
            int length = activityNames.size();
            layout.removeAllViews();
            for (int i = 0; i < length; i++) {
                String activityName = activityNames.get(i);
                if (!TextUtils.isEmpty(activityName)) {
                    TextView itemView = new TextView(activity);
                    itemView.setText(activityName);
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setPadding(padding, 0, padding, 0); // 控制了边距
                    itemView.setTextSize(10);
                    if (isPromotions) {
                        itemView.setTextColor(activity.getResources().getColor(R.color.prd_activity_item_tv2));
                        itemView.setBackgroundResource(R.drawable.discount_item_bg2);
                    } else {
                        itemView.setTextColor(activity.getResources().getColor(R.color.prd_activity_item_tv));
                        itemView.setBackgroundResource(R.drawable.discount_item_bg);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    itemView.setLayoutParams(params);
                    layout.addView(itemView);
                }
            }

        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // The popup is closed first, and then the window is set back to fully opaque.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    /**
     * Writes the alpha into the activity window attributes and adds FLAG_DIM_BEHIND. Passing 1.0f
     * restores an opaque window.
     */
    public void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }
}
