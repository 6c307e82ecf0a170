/*
 * Shows a home pop-up image in a full-width, centered dialog with a close button. The image URL
 * comes from the "url" argument; without one, the dialog dismisses itself during view creation.
 * The close button is made visible only once Glide reports the image ready, and tapping it
 * dismisses the dialog. Tapping the image forwards to a listener set through setListener, and
 * touches outside the dialog cancel it.
 */
package com.renrevel.home.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrevel.R;

/**
 * Description : 首页弹框
 */
public class HomeDialog extends DialogFragment {
    private ImageView imageView;
    private ImageView closeButton;
    private HomeDialog.ImageClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HomeDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_fragment, container, false);
        // Transparent background and zero decor padding let the content span the full width;
        // gravity centers it, with the height wrapping the image.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        imageView = contentView.findViewById(R.id.imageView);
        closeButton = contentView.findViewById(R.id.iv_close);
        imageView.setOnClickListener(view -> onImageClick(view));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception thrown by dismiss is caught and dropped, so the tap then has
                    // no further effect.
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        String url = "";
        // getString may return null when the key is absent; TextUtils.isEmpty treats null and an
        // empty string alike.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getActivity()).load(url).
                    listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                            // Returning false lets Glide carry on with its normal failure
                            // handling; the close button is not made visible on this path.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
                            // The listener uses raw types, so the resource is cast to Drawable and
                            // handed to the typed helper below.
                            return onDrawableReady((Drawable) o, o1, target, dataSource, b);
                        }

                        public boolean onDrawableReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                            closeButton.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still set the drawable into imageView
                            // itself.
                            return false;
                        }
                    }).
                    into(imageView);
        } else {
            // With no URL there is nothing to show, so the dialog closes at once.
            dismiss();
        }

        return contentView;
    }

    private void onImageClick(View view) {
        // Without a listener, image taps do nothing.
        if (listener != null) {
            listener.onImageClick();
        }
    }

    /**
     * 点击图片监听
     */
    public interface ImageClickListener {
        void onImageClick();
    }

    public void setListener(HomeDialog.ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
    }
}
