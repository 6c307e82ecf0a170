/*
 * The picking screen of the picture picker (com.luck.picture.lib starts it through
 * PictureSelectionModel with its settings as extras: "maxSelectNum", "imageSpanCount",
 * "previewImage" and, from the publish screen, "selectList", the images already in the post).
 * It lists the device's images newest first in a grid; a tap on the check mark picks or unpicks an
 * image (at most maxSelectNum), a tap on the picture previews it. 完成 hands the picks on: to a
 * screen that started it for a result (the image editor adding images, the review screen, the
 * avatar, the ID photos) as the result under "extra_result_media" with result code 100; the publish
 * tab and the publish screen (which start it for a result too but take nothing back) and a start
 * not for a result get the image editor NuoMultipleActivity with the post's images plus the picks.
 */
package com.renrevel.community.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrevel.R;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends AppCompatActivity {

    /**
     * The preview of one image; DismissStopListener stops the preview when it closes.
     */
    Dialog dialog;
    Handler handler = new Handler();
    /**
     * Loads the previewed image into the dialog once it is shown; removed when the preview closes first.
     */
    Runnable pendingRunnable;

    private final List<String> paths = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private String previewPath;
    private int maxSelectNum;
    private boolean previewImage;
    private TextView tvOk;
    private PictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_selector);
        maxSelectNum = getIntent().getIntExtra("maxSelectNum", 9);
        previewImage = getIntent().getBooleanExtra("previewImage", true);
        int spanCount = getIntent().getIntExtra("imageSpanCount", 4);

        tvOk = findViewById(R.id.tv_ok);
        findViewById(R.id.picture_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });

        loadImages();
        RecyclerView recyclerView = findViewById(R.id.picture_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        adapter = new PictureAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        refreshOk();
    }

    /**
     * The device's images, newest first.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(String path) {
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() >= maxSelectNum) {
            ToastUtils.showToast(this, "你最多可以选择" + maxSelectNum + "张图片");
            return;
        } else {
            picked.add(path);
        }
        adapter.notifyDataSetChanged();
        refreshOk();
    }

    private void refreshOk() {
        tvOk.setEnabled(!picked.isEmpty());
        tvOk.setText(picked.isEmpty() ? "完成" : "完成(" + picked.size() + "/" + maxSelectNum + ")");
    }

    private void preview(final String path) {
        previewPath = path;
        final ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DismissStopListener(this, path));
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                Glide.with(PictureSelectorActivity.this).load(new File(path)).into(imageView);
            }
        };
        dialog.show();
        handler.post(pendingRunnable);
    }

    /**
     * Ends the preview of this image.
     */
    void stop(String path) {
        if (path != null && path.equals(previewPath)) {
            previewPath = null;
        }
    }

    private void complete() {
        if (picked.isEmpty()) {
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : picked) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            result.add(media);
        }
        ComponentName caller = getCallingActivity();
        if (caller != null && !MainActivity.class.getName().equals(caller.getClassName())
                && !PublishContentActivity.class.getName().equals(caller.getClassName())) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("extra_result_media", result);
            setResult(100, data);
        } else {
            ArrayList<LocalMedia> media = new ArrayList<>();
            ArrayList<LocalMedia> selected = getIntent().getParcelableArrayListExtra("selectList");
            if (selected != null) {
                media.addAll(selected);
            }
            media.addAll(result);
            Intent intent = new Intent(this, NuoMultipleActivity.class);
            intent.putParcelableArrayListExtra("nuo_extra_result_media", media);
            intent.putExtra("fromPublish", selected != null);
            startActivity(intent);
        }
        finish();
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {

        @NonNull
        @Override
        public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
            final String path = paths.get(position);
            Glide.with(PictureSelectorActivity.this).load(new File(path)).into(holder.image);
            int index = picked.indexOf(path);
            holder.check.setSelected(index >= 0);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewImage) {
                        preview(path);
                    } else {
                        toggle(path);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        PictureHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_picture);
            check = itemView.findViewById(R.id.tv_check);
        }
    }
}
