/*
 * Compound row with a left label, a right label and a divider line, configured from XML
 * attributes. The constructors chain down to the three-argument one, which reads the styleable
 * values, inflates the layout into this view and binds the child fields. setRightText and
 * setRightClick change the right label afterwards and need that binding to have run.
 */
package com.renrevel.activities.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;

/**
 * 左右TextView
 */
public class GroupDetailTextView extends ConstraintLayout {
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.line)
    View line;

    public GroupDetailTextView(Context context) {
        this(context, null);
    }

    public void setRightClick(OnClickListener onClickListener) {
        tvRight.setOnClickListener(onClickListener);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public GroupDetailTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, so reordering its attributes
        // changes which value each index returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupDetailTextView);
        String leftText = typedArray.getString(1);
        String rightText = typedArray.getString(3);
        // Index 0 is the left text colour and index 2 the right; each falls back to a fixed grey
        // when unset.
        int leftTextColor = typedArray.getColor(0, Color.parseColor("#FF999999"));
        int rightTextColor = typedArray.getColor(2, Color.parseColor("#FF333333"));
        // The divider is shown unless the attribute sets it to false.
        boolean showLine = typedArray.getBoolean(4, true);
        typedArray.recycle();

        // Inflating with this view as root attaches the children and returns this view, so the
        // bind call fills this instance's fields.
        View view = LayoutInflater.from(context).inflate(R.layout.view_group_detail_text, this);
        ButterKnife.bind(view);
        tvLeft.setTextColor(leftTextColor);
        tvLeft.setText(leftText);
        tvRight.setTextColor(rightTextColor);
        tvRight.setText(rightText);
        line.setVisibility(showLine ? VISIBLE : GONE);
    }
}
