/*
 * Wraps a plain Dialog around the order_tip_dialog layout and holds its title, message and
 * positive-button views once init() finds them. init() must run before any setter, show or
 * dismiss, since every view and the dialog stay null until then.
 */
package com.renrevel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renrevel.R;

/**
 * 仿iOS的弹窗: a message with an optional header (title) and one positive button. init() builds
 * the dialog; the header stays hidden until setHeaderVisible(). A null button listener only
 * closes the dialog.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.order_tip_dialog, null);
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_content);
        positiveView = view.findViewById(R.id.dialog_positive);
        // The layout's negative button is always hidden, leaving a single action.
        view.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        // Each init builds a new Dialog and rebinds the fields, dropping references to any earlier
        // one.
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setHeaderVisible() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, final View.OnClickListener listener) {
        positiveView.setText(text);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog closes either way.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
