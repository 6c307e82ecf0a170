/*
 * Renders product attributes as ListView rows, each with the attribute name and a wrapping layout
 * of value chips that is rebuilt on every getView. A chip's stock status comes from the value
 * itself. When another attribute has a selected value, the status comes instead from the shared
 * selectionMap, keyed first by that selected value's id and then by this value's id. Tapping a
 * chip keeps at most one value selected per attribute and flags the attribute itself. It then
 * reports the row position and new state to the listener and calls notifyDataSetChanged, so every
 * row recomputes its statuses and styles.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.product.entities.ProductAttributes;
import com.renrevel.search.view.WarpLinearLayout;

import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * 产品属性适配
 */

public class AttributeAdapter extends BaseAdapter {

    private List<ProductAttributes> attributes;
    private Context context;
    /**
     * The outer key is the id of a selected value of one attribute, and the inner key is the id of
     * a value of the other attribute. The inner Integer becomes the chip's status string. Example:
     * with value 7 selected in row 1, drawing value 3 in row 0 reads
     * selectionMap.get("7").get("3").
     */
    private Map<String, Map<String, Integer>> selectionMap;

    /**
     * Receives the row position and the new selected state after each chip tap; it may stay null.
     */
    private OnAttributeSelectListener listener;

    public AttributeAdapter(Context context, List<ProductAttributes> attributes,
                            Map<String, Map<String, Integer>> selectionMap) {
        this.attributes = attributes;
        this.context = context;
        this.selectionMap = selectionMap;
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored as the row view's tag, so the findViewById lookups run only
        // when a row is first inflated.
        final AttributeViewHolder holder;
        if (convertView == null) {
            holder = new AttributeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.prd_attr_item_layout, null);
            holder.nameView = convertView.findViewById(R.id.attributeName);
            holder.valuesLayout = (WarpLinearLayout) convertView.findViewById(R.id.attributes);
            convertView.setTag(holder);
        } else {
            holder = (AttributeViewHolder) convertView.getTag();
        }

        holder.nameView.setText(attributes.get(position).getAttributeName());
        holder.valuesLayout.setTag(position);

        bindAttributeValues(holder.valuesLayout, position, null);

        return convertView;
    }

    private void bindAttributeValues(final WarpLinearLayout valuesLayout, final int position, Map<String, Integer> map) {

        final List<ProductAttributes.AttributeData> attrValues = attributes.get(position).getAttributeData();

        // Clearing first matters because getView rebinds recycled rows, and it runs again after
        // every notifyDataSetChanged; without it, chips would pile up.
        valuesLayout.removeAllViews();
        valuesLayout.setClickable(false);

        LinearLayout.LayoutParams params;

        // One LayoutParams instance is shared by every chip in this row: 25dp tall, centered, with
        // a 10dp right margin.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtil.dip2px(25);
        params.gravity = Gravity.CENTER;

        final int to10dip = DensityUtil.dip2px(10);
        params.rightMargin = to10dip;

        int tempPosition = 0;

        for (tempPosition = 0; tempPosition < attrValues.size(); tempPosition++) {
            ProductAttributes.AttributeData attribute = attrValues.get(tempPosition);
            final TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(to10dip, 0, to10dip, 0);
            view.setMinWidth(DensityUtil.dip2px(58));
            view.setTextSize(12);

            final ProductAttributes.AttributeData attrData = attribute;
            final String attrValue = attrData.getAttributeValue();

            // The default status comes from the value itself; it is replaced below only when the
            // other attribute has a selection.
            String attrStatus = attrData.getStatus();

            // 另一属性已选中时，按其选中值查出当前值的库存状态
            if (attributes.size() > 1) {
                // Only rows 0 and 1 are cross-checked: row 0 looks at row 1, and every other row
                // looks at row 0. The first selected value found wins, and the loop stops there. A
                // missing inner entry concatenates to the string "null", which falls through to
                // the disabled style below.
                if (position == 0) {
                    if (attributes.get(1).isSelect()) {
                        for (ProductAttributes.AttributeData d: attributes.get(1).getAttributeData()) {
                            if (d.isSelect()) {
                                String key = "" + d.getId();
                                Map<String, Integer> m = selectionMap.get(key);
                                String k1 = "" + attrData.getId();
                                String statusTmp = m.get(k1) + "";
                                attrStatus = statusTmp;
                                break;
                            }
                        }
                    }
                } else if (attributes.get(0).isSelect()) {
                    for (ProductAttributes.AttributeData d: attributes.get(0).getAttributeData()) {
                        if (d.isSelect()) {
                            String key = "" + d.getId();
                            Map<String, Integer> m = selectionMap.get(key);
                            String k1 = "" + attrData.getId();
                            String statusTmp = m.get(k1) + "";
                            attrStatus = statusTmp;
                            break;
                        }
                    }
                }
            }
            // The computed status is stored as the chip's tag, so the click handler can read it
            // without recomputing.
            view.setTag(attrStatus);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    boolean viewSelect;
                    // Chips with status "-1" ignore taps entirely; chips with any other status
                    // string can be toggled.
                    viewSelect = TextUtils.equals(tag, "-1");
                    if (viewSelect) return;
                    // Both branches clear every value in the row first, which keeps the choice
                    // single; tapping the already selected chip leaves the whole attribute
                    // unselected.
                    if (attrData.isSelect()) {
                        // remove
                        for (ProductAttributes.AttributeData ad: attrValues) {
                            ad.setSelect(false);
                        }
                        attributes.get(position).setSelect(false);
                    } else {
                        for (ProductAttributes.AttributeData ad: attrValues) {
                            ad.setSelect(false);
                        }
                        attrData.setSelect(true);
                        attributes.get(position).setSelect(true);
                    }
                    if (listener != null) {
                        listener.onAttributeSelected(position, attrData.isSelect());
                    }
                    // Refreshes all rows, so the other attribute's chips pick up the statuses that
                    // match the new selection.
                    notifyDataSetChanged();
                }
            });

            boolean select = attrData.isSelect();
            // Statuses "1" and "0" each have a selected and a normal style; any other string, such
            // as "-1" or "null", gets the disabled look whether or not it is selected.
            if (TextUtils.equals(attrStatus, "1")) {
                if (select) {
                    view.setBackgroundResource(R.drawable.prd_attr_status_1_select);
                    view.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundResource(R.drawable.prd_attr_status_1_normal);
                    view.setTextColor(context.getResources().getColor(R.color.app_gray3));
                }
            } else if (TextUtils.equals(attrStatus, "0")) {
                if (select) {
                    view.setBackgroundResource(R.drawable.prd_attr_status_0_select);
                    view.setTextColor(context.getResources().getColor(R.color.app_color_F73E53));
                } else {
                    view.setBackgroundResource(R.drawable.prd_attr_status_0_normal);
                    view.setTextColor(context.getResources().getColor(R.color.background_gray3));
                }
            } else {
                // 不能选的
                view.setBackgroundResource(R.drawable.prd_attr_status_down1);
                view.setTextColor(context.getResources().getColor(R.color.background_gray3));
            }

            // Chips whose value is null or empty are styled and wired but never added, so they do
            // not appear.
            if (!TextUtils.isEmpty(attrValue)) {
                view.setText(attrValue.trim());
                view.setLayoutParams(params);
                valuesLayout.addView(view);
            }
        }
    }

    private static final class AttributeViewHolder {
        TextView nameView;
        WarpLinearLayout valuesLayout;
    }

    public void setOnAttributeSelectListener(OnAttributeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * type is the row position of the attribute whose chip was tapped; on is whether a value in
     * that row is now selected.
     */
    public interface OnAttributeSelectListener {
        void onAttributeSelected(int type, boolean on);
    }
}
