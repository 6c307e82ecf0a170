/*
 * FlexboxLayout that wraps onto new lines and builds one TextView per item in setLabels. It keeps
 * each item in labelData at the same index as its child view. A click only reports the label,
 * data, text and index to the listener. Styling changes only through select, deselect and
 * removeLabel, which find the child by index. setSelectType and setMaxSelect store nothing.
 */
package com.renrevel.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.renrevel.R;
import com.renrevel.community.entities.ListCommunityLabelsResponse;
import com.renrevel.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：每个标签一个 TextView，点击时回调，选中状态由调用方通过 select/deselect 设置
 */
public class LabelsView extends FlexboxLayout {

    public enum SelectType {
        MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        <T> void onLabelClick(TextView label, T data, String str, int position);
    }

    /**
     * Index i here is the data of child view i; removeLabel relies on this match.
     */
    private final List<Object> labelData = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setSelectType(SelectType selectType) {
    }

    public void setMaxSelect(int maxSelect) {
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Clearing views and data together keeps the two lists in step; null labels leave the
        // layout empty.
        removeAllViews();
        labelData.clear();
        if (labels == null) {
            return;
        }
        // Converted from dp on each call: 12 dp horizontal padding, 5 dp vertical padding and a 5
        // dp margin on every side.
        int padH = DensityUtils.dp2px(getContext(), 12);
        int padV = DensityUtils.dp2px(getContext(), 5);
        int margin = DensityUtils.dp2px(getContext(), 5);
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            // Final copies let the click listener report the item and index as they were when the
            // view was created.
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(padH, padV, padH, padV);
            // The provider receives the new TextView, so it can style it before its returned text
            // is set. The click later reports the text shown at that moment.
            label.setText(provider.getLabelText(label, i, data));
            label.setBackgroundResource(R.drawable.shape_border_gray);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, data, label.getText().toString(), position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(label, params);
            labelData.add(data);
        }
    }

    public void select(int position) {
        setSelected(position, true);
    }

    public void deselect(int position) {
        setSelected(position, false);
    }

    /**
     * 取消选中 id 对应的标签
     */
    public void removeLabel(int id) {
        for (int i = 0; i < labelData.size(); i++) {
            Object data = labelData.get(i);
            // Only Label items are compared. Every entry with a matching id is deselected, and
            // items of other types are skipped.
            if (data instanceof ListCommunityLabelsResponse.Label && ((ListCommunityLabelsResponse.Label) data).getId() == id) {
                deselect(i);
            }
        }
    }

    private void setSelected(int position, boolean selected) {
        // Out-of-range indexes are ignored rather than throwing.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        TextView label = (TextView) getChildAt(position);
        label.setSelected(selected);
        // The selected state and the background switch together, so the look follows the state.
        label.setBackgroundResource(selected ? R.drawable.label_selected_bg : R.drawable.shape_border_gray);
    }
}
