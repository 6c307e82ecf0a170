/*
 * Shows a dialog with a title, a body text and two text buttons, set up through the nested
 * Builder. The Builder creates the fragment, writes every setting into its private fields, then
 * calls show. onCreateView reads those fields to fill the views, optionally colouring fixed ranges
 * of the body, and wires the buttons. Each button runs its listener, if one was given, and then
 * dismisses the dialog.
 */
package com.renrevel.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevel.R;

public class NormalDialogFragment extends DialogFragment {

    private TextView titleView, contentView;
    private TextView sureView;
    private TextView cancelView;

    private String title, content, sureText, cancelText;
    private boolean highlight;  // 是否需要高亮部分文字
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
        View view = inflater.inflate(R.layout.fragment_normal_dialog, container, false);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        sureView = view.findViewById(R.id.tv_sure);
        cancelView = view.findViewById(R.id.tv_cancel);

        titleView.setText(title);
        cancelView.setText(cancelText);
        sureView.setText(sureText);

        // 是否需要对部分文字高亮显示
        if (highlight) {
            // Span indexes are fixed, not found in the text. Characters 0 to 3 and 11 to 17 are
            // black, and 4 to 10 use #E54E5A. The content must therefore be at least 18 characters
            // long, or setSpan throws IndexOutOfBoundsException. Example: with a 20-character
            // content, characters 18 and 19 keep the view's default colour.
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan colorSpan_E6 = new ForegroundColorSpan(Color.parseColor("#000000"));
            ForegroundColorSpan colorSpan_E1 = new ForegroundColorSpan(Color.parseColor("#E54E5A"));
            ForegroundColorSpan colorSpan_01 = new ForegroundColorSpan(Color.parseColor("#000000"));
            builder.setSpan(colorSpan_E6, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan_E1, 4, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(colorSpan_01, 11, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentView.setText(builder);
        } else {
            // Without highlighting the plain string is shown, so a null content leaves the view
            // empty.
            contentView.setText(content);
        }

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the fragment attached.
                if (sureListener != null)
                    sureListener.setListener();
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.setListener();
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
         * Each Builder owns exactly one fragment. Every setter mutates it directly, so all
         * settings must be made before show for onCreateView to read them.
         */
        private NormalDialogFragment dialog;

        public Builder() {
            dialog = new NormalDialogFragment();
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        /**
         * Enable only for content laid out to match the fixed highlight ranges used in
         * onCreateView.
         */
        public Builder setHighlight(boolean highlight) {
            dialog.highlight = highlight;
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

        /**
         * Hands the configured fragment to the FragmentManager. The view, and thus every field
         * read, is built only after this call.
         */
        public void show(FragmentManager fragmentManager, String tag) {
            dialog.show(fragmentManager, tag);
        }

    }

}
