/*
 * DialogFragment configured through setters before it is shown. onCreateView copies the stored
 * title, content and button data into the order_tip_dialog layout, and bindButton wires each
 * button. The values live only in fields, not in the fragment arguments, so an instance the system
 * re-creates starts with all of them null and hides both buttons.
 */
package com.renrevel.order.view.confirmdialog;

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
 * 确认对话框: a title, a message and up to two buttons. A button whose listener is null only
 * closes the dialog; a button without text stays hidden.
 */
public class ConfirmDialog extends DialogFragment {
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    private ConfirmDialogListener positiveListener;
    private ConfirmDialogListener negativeListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A second call replaces both text and listener; settings take effect only if made before
     * onCreateView runs.
     */
    public void setPositiveButton(String text, ConfirmDialogListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(String text, ConfirmDialogListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.order_tip_dialog, container, false);
        TextView titleView = rootView.findViewById(R.id.dialog_title);
        TextView contentView = rootView.findViewById(R.id.dialog_content);
        TextView positiveView = rootView.findViewById(R.id.dialog_positive);
        TextView negativeView = rootView.findViewById(R.id.dialog_negative);
        // TextView shows null as empty text, so an unset title or content leaves that view blank.
        titleView.setText(title);
        contentView.setText(content);
        bindButton(positiveView, positiveText, positiveListener);
        bindButton(negativeView, negativeText, negativeListener);
        return rootView;
    }

    private void bindButton(TextView button, String text, final ConfirmDialogListener listener) {
        // Only null hides the button; an empty string still shows it with no label. For example,
        // setNegativeButton(null, l) hides the negative button, and l is never called.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested first, so the listener runs after the dialog has begun
                // closing.
                dismiss();
                if (listener != null) {
                    listener.setListener();
                }
            }
        });
    }
}
