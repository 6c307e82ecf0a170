/*
 * DialogFragment that shows a fixed one-button notice, built from the shared order_tip_dialog
 * layout, and closes itself when that button is tapped.
 */
package com.renrevel.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrevel.R;

/**
 * 申请售后/申请退款提示: shown from an order's after-sales button with no order data; it tells
 * the user that refunds and after-sales go through customer service, and closes on its button.
 */
public class AfterSalesDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before content is attached, which onCreateView satisfies. getDialog() is
        // non-null only when the fragment is shown as a dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the inflated layout's own background as the only
        // visible frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.order_tip_dialog, container, false);
        ((TextView) rootView.findViewById(R.id.dialog_title)).setText("申请售后");
        ((TextView) rootView.findViewById(R.id.dialog_content)).setText("如需申请退款或售后，请联系客服处理");
        // The shared layout has two buttons; hiding the negative one leaves a single
        // acknowledgement button.
        rootView.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
        TextView positiveView = rootView.findViewById(R.id.dialog_positive);
        positiveView.setText("我知道了");
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only action; nothing is reported back to the caller.
                dismiss();
            }
        });
        return rootView;
    }
}
