/*
 * Switch subclass that forwards each checked-state change to a SwitchCheckListener held in a
 * field, which can be set, replaced or cleared with null at any time.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 开关按钮 (番瓜子抵扣开关): a switch that reports each change of its checked state to one
 * SwitchCheckListener.
 */
public class SwitchButton extends Switch {
    private SwitchCheckListener checkListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the platform listener once, here. Calling the CompoundButton overload of
        // setOnCheckedChangeListener from outside replaces it and ends forwarding, and changes
        // made with setChecked fire it as well.
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null) {
                    checkListener.onCheckedChanged(SwitchButton.this, isChecked);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(SwitchCheckListener listener) {
        this.checkListener = listener;
    }

    public interface SwitchCheckListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }
}
