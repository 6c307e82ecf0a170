/*
 * Shows a dialog with a title and two text buttons, set up through the nested Builder. The Builder
 * creates the fragment, writes texts and listeners straight into its private fields, and then
 * calls show. onCreateView later reads those fields to fill the views and wire the clicks. Each
 * button runs its listener, if one was given, and then dismisses the dialog.
 */
package com.renrevel.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevel.R;

public class AddressDialogFragment extends DialogFragment {

    private TextView titleView;
    private TextView sureView;
    private TextView cancelView;

    private String title, sureText, cancelText;
    /**
     * Either listener may be null; the matching button then only closes the dialog.
     */
    private ButtonListener sureListener, cancelListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Texts and listeners come from the Builder and are not kept, so a dialog the system restores closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        // Clears the window's default background so only the inflated layout's own drawing is
        // visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_address_dialog, container, false);
        titleView = view.findViewById(R.id.tv_title);
        sureView = view.findViewById(R.id.tv_sure);
        cancelView = view.findViewById(R.id.tv_cancel);

        // These fields are filled only through the Builder before show; any text never set stays
        // null, and the view then shows empty text.
        titleView.setText(title);
        cancelView.setText(cancelText);
        sureView.setText(sureText);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    // The callback runs before dismiss, so it still sees the fragment attached.
                    sureListener.setListener();
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.setListener();
                }
                dismiss();
            }
        });
        return view;
    }


    /**
     * Callback passed to setSure or setCancel and invoked on that button's click.
     */
    public interface ButtonListener {
        void setListener();
    }

    public static class Builder {

        /**
         * Each Builder owns exactly one fragment. Every setter mutates it directly, so settings
         * must be made before show for onCreateView to pick them up.
         */
        private AddressDialogFragment dialog;

        public Builder() {
            dialog = new AddressDialogFragment();
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setSure(String sureText, ButtonListener listener) {
            dialog.sureText = sureText;
            dialog.sureListener = listener;
            return this;
        }

        public Builder setCancel(String cancelText, ButtonListener listener) {
            dialog.cancelText = cancelText;
            dialog.cancelListener = listener;
            return this;
        }

        public void show(FragmentManager fragmentManager, String tag) {
            dialog.show(fragmentManager, tag);
        }
    }
}
