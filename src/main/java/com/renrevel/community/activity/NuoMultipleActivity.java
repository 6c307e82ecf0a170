/*
 * Shows the picked images in a ViewPager with a strip of thumbnails below it, lets the user add
 * more images (up to nine in total) and attach tags to the current image, then passes the list on.
 * onCreate reads the intent flags, then initData, initView and loadImages must run in that order:
 * the adapter and currentIndex are created before the pager uses them, and the thumbnail list
 * exists before thumbnails are added. Clicks are routed by view id: ids from zero up are thumbnail
 * positions, -1 is the tag action and -9 is the add button. Picker and tag-editor results update
 * the shared mediaList, and submit writes edited bitmaps to files before handing the list on.
 */
package com.renrevel.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lzq.supperpictagview.bean.SignBean;
import com.example.lzq.supperpictagview.view.PictureTagLayout;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.entities.ChangeLocalMediaListEvent;
import com.renrevel.community.entities.CommunityPublishEvent;
import com.renrevel.community.entities.PublishContentCreatedEvent;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.LogUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

public class NuoMultipleActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Holds the same list object as adapter, so appending to it and calling replaceMedia keeps
     * both in step.
     */
    private ViewPager viewPager;
    private LinearLayout imagesWrapView;
    private LinearLayout actionsWrapView;
    private List<LocalMedia<SignBean>> mediaList;
    private MediaPagerAdapter adapter;
    /**
     * Holds only image thumbnails, in mediaList order, so position i is the thumbnail for page i;
     * the add button is never stored here.
     */
    private List<ImageView> imageViews;
    private int currentIndex = 0;
    private boolean fromPublish = false;
    /**
     * Only this array's length decides how many action buttons are built, so only the first of the
     * five tabIcons is used.
     */
    private String[] tabNames = new String[]{"标签"};

    private int[] tabIcons = new int[]{
            R.drawable.ic_biaoqian,
            R.drawable.ic_lvjing,
            R.drawable.ic_caijian,
            R.drawable.ic_tiaozheng,
            R.drawable.ic_tiezhi};


    /**
     * Writes the bitmap as a full-quality JPEG into a private image folder and returns its full
     * path, or null if creating or writing the file throws; submit keeps the old path on null. The
     * name uses the current millisecond time, e.g. "globalcom" + 1700000000000 + ".jpg", with a
     * counter appended when that name is already taken.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        //首先生成文件夹
        String path = "/data/data/com.renrevel/image";
        File f = new File(path);

        if (!f.exists()) {
            f.mkdir();
        }
        //生成文件命名
        long stamp = System.currentTimeMillis();
        String fileName = "globalcom" + stamp + ".jpg";
        File file = new File(f, fileName);
        for (int n = 1; file.exists(); n++) {
            fileName = "globalcom" + stamp + "_" + n + ".jpg";
            file = new File(f, fileName);
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return "/data/data/com.renrevel/image" + File.separator + fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each button gets id -1 - i, so with one tab name only id -1 exists, and it matches the first
     * case in onClick.
     */
    private void addActionButtons() {

        int length = tabNames.length;
        for (int i = 0; i < length; i++) {
            this.actionsWrapView.addView(createActionButton(i));
        }
    }

    /**
     * Added after the thumbnails, so the add button is the last child of the strip; it is skipped
     * once nine images are present.
     */
    private void addAddImageButton() {
        if (this.mediaList.size() < 9) {
            this.imagesWrapView.addView(createImageView(R.drawable.ic_add_img, -9));
        }

    }

    private void addImageViews() {
        int length = this.mediaList.size();
        for (int i = 0; i < length; i++) {

            this.imagesWrapView.addView(createImageView(this.mediaList.get(i).getPath(), i));
        }
    }

    @NonNull
    private View createActionButton(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_add_edit_button, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
        TextView tv = (TextView) view.findViewById(R.id.tv_text);
        tv.setText(tabNames[index]);
        iv.setImageResource(tabIcons[index]);
        // Negative ids keep action buttons apart from thumbnail ids, which are list positions
        // starting at zero.
        view.setId(-1 - index);
        view.setOnClickListener(this);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(DensityUtil.dip2px(72), DensityUtil.dip2px(80));
        view.setLayoutParams(lps);
        return view;
    }

    @NonNull
    private ImageView createImageView(Object obj, int index) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int dimenDP50 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displayMetrics);
        final int dimenDP5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        final int dimenDP2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dimenDP50, dimenDP50);
        lp.leftMargin = dimenDP5;
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(obj).into(imageView);
        imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.select_red_solid));
        // The 2dp padding leaves the background showing around the image, and refreshSelection
        // changes it through setSelected.
        imageView.setPadding(dimenDP2, dimenDP2, dimenDP2, dimenDP2);
        imageView.setId(index);
        imageView.setClickable(true);
        imageView.setOnClickListener(this);
        if (index >= 0) this.imageViews.add(imageView);
        return imageView;
    }

    /**
     * currentIndex is also set here because setCurrentItem does not report onPageSelected when the
     * page is already current, so the thumbnail highlight would otherwise not refresh.
     */
    private void selectPage(int index) {
        this.viewPager.setCurrentItem(index);
        this.currentIndex = index;
        refreshSelection();
    }

    private void refreshSelection() {
        // Returns early when the index has no thumbnail yet, e.g. when initView moves the pager
        // before loadImages has built the strip.
        if (imageViews.size() <= this.currentIndex) return;
        int length = this.imageViews.size();
        for (int i = 0; i < length; i++) {
            this.imageViews.get(i).setSelected(false);
        }
        // The strip's parent is cast to HorizontalScrollView, so the layout must keep the strip
        // directly inside one; it scrolls so the selected thumbnail's left edge is in view.
        this.imageViews.get(this.currentIndex).setSelected(true);
        ((HorizontalScrollView) (this.imagesWrapView.getParent())).smoothScrollTo(this.imageViews.get(this.currentIndex).getLeft(), 0);
    }

    KeeperTitleView titleView;

    /**
     * Replaces the path of each tag-edited image with a saved copy of its edited bitmap and clears
     * the flag, so the next screen reads the edited image from disk.
     */
    void submit() {
        hasEdits = true;
        int length = this.mediaList.size();
        for (int i = 0; i < length; i++) {
            // isEdited为5表示标签已编辑，需要把编辑后的图片保存到文件
            if (this.mediaList.get(i).getIsEdited() == 5 && null != this.mediaList.get(i).getBitmap()) {
                String path = saveBitmapToFile(this.mediaList.get(i).getBitmap());
                if (path != null) {
                    this.mediaList.get(i).setPath(path);
                }
                this.mediaList.get(i).setIsEdited(0);
            }
        }
        Intent intent = new Intent(this, PublishContentActivity.class);
        intent.putExtra("isFromOrder", isFromOrder);
        // Order extras are passed on only when this screen itself was opened from an order.
        if (isFromOrder) {
            intent.putExtra("counterSkuId", this.getIntent().getLongExtra("counterSkuId", 0));
            intent.putExtra("skuName", this.getIntent().getStringExtra("skuName"));
        }
        intent.putExtra("imgResult", (Serializable) mediaList);
        // When fromPublish is set, the publish screen already exists, so it is told about the new
        // list by event instead of being started again.
        if (fromPublish) {
            /*通知媒体列表更新*/
            EventBus.getDefault().post(new ChangeLocalMediaListEvent(mediaList));
            finish();
        } else {
            startActivity(intent);
            finish();
        }

    }

    void initData() {
        titleView = (KeeperTitleView) findViewById(R.id.keepter_titler);
        titleView.setLeftImage(R.drawable.community_left);
        titleView.setLeftBackAction(this);
        titleView.setRightText("下一步");
        titleView.setRightTextColor("#FF393A");
        titleView.setCenterTitle("编辑图片");
        titleView.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // Page count and thumbnails both come from this list; currentIndex picks the page shown
        // first and defaults to zero.
        mediaList = this.getIntent().getParcelableArrayListExtra("nuo_extra_result_media");
        adapter = new MediaPagerAdapter(this, mediaList);
        currentIndex = this.getIntent().getIntExtra("currentIndex", 0);
    }

    void initView() {
        this.imageViews = new ArrayList<ImageView>();
        this.viewPager = (ViewPager) findViewById(R.id.vp_images);
        this.viewPager.addOnPageChangeListener(this);
        this.actionsWrapView = (LinearLayout) findViewById(R.id.ln_actions_wrapview);
        this.imagesWrapView = (LinearLayout) findViewById(R.id.ln_images_wrapView);
        this.viewPager.setAdapter(this.adapter);
        // Jumps without animation so the chosen image shows right away.
        if (this.currentIndex >= 0) this.viewPager.setCurrentItem(this.currentIndex, false);


    }

    /**
     * Thumbnails are inserted at child positions lastindex + i, which puts them before the add
     * button. Example: with 3 images the add button is child 3; picking 2 images adds ids 3 and 4
     * at children 3 and 4, and the add button moves to child 5.
     */
    void appendMedia(List<LocalMedia<SignBean>> content) {
        int lastindex = this.getMediaList().size();
        int length = content.size();
        for (int i = 0; i < length; i++) {
            this.imagesWrapView.addView(createImageView(content.get(i).getPath(), i + lastindex), lastindex + i);
        }
        this.mediaList.addAll(content);
        this.adapter.replaceMedia(this.mediaList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 and 900 are the values openPicker passes as request codes; both carry newly picked
        // media to append.
        if (resultCode == 100
                || resultCode == 900
        ) {
            List<LocalMedia<SignBean>> content = data.getParcelableArrayListExtra("extra_result_media");
            if (content != null && content.size() > 0)
                onMediaPicked(content);
        }
        else if (resultCode == 200) {
            List mTagList = (List) data.getSerializableExtra("nuo_extra_result_edit");
            this.mediaList.get(currentIndex).setmList(mTagList);
            this.mediaList.get(currentIndex).setIsEdited(5);
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the new
            // tags are drawn.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // hasEdits is only set in submit; until then back closes the screen with no prompt.
        if (hasEdits) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("退出将清除已选中数据").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // On confirm, the picker is opened again with request code 0 and a limit of
                    // nine before this screen closes.
                    PictureSelectionModel.createDefault(NuoMultipleActivity.this, PictureSelectorActivity.class, 0, 9);
                    NuoMultipleActivity.this.finish();
                }
            }).setNegativeButton("取消", null).create();
            dialog.show();
        } else super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case -1:
                // Passes the current page's bitmap, or its default bitmap when none is set, along
                // with its tag list; the result comes back to onActivityResult.
                Bitmap pendingBitmap = this.mediaList.get(currentIndex).getBitmap();
                if (pendingBitmap == null) {
                    pendingBitmap = this.mediaList.get(currentIndex).getDefaultBitmap();
                }
                TagEditActivity.setPendingData(this, pendingBitmap, this.mediaList.get(currentIndex).getmList());
                startActivityForResult(new Intent(this, TagEditActivity.class), 1);
                break;
            case -9:
                openPicker();
                break;
            default:
                // Any other id is a thumbnail, whose id equals its page position.
                selectPage(viewId);
                break;
        }
    }

    private boolean hasEdits = false;
    private boolean isFromOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_multiple);
        EventBus.getDefault().register(this);
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both flags are read before initData, since submit and openPicker depend on them.
        fromPublish = this.getIntent().getBooleanExtra("fromPublish", false);
        isFromOrder = this.getIntent().getBooleanExtra("isFromOrder", false);
        // Runs before the images load; a denial only shows a toast and the screen keeps working.
        checkPermissions(permissions);
        initData();
        initView();
        loadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoadCommunityPublishEvent(CommunityPublishEvent event) {
        // Closes this screen when a publish event arrives over EventBus.
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * 获取发布内容页的广播消息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onLoadPublishContentCreatedEvent(PublishContentCreatedEvent event) {

        // From here on, submit posts the list back by event and openPicker uses request code 900.
        fromPublish = true;

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentIndex in step with swipes, since the tag action and tag results use it.
        this.currentIndex = i;
        refreshSelection();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //权限问题
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Only the first result is checked, which matches the first permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            ToastUtils.showToast(this, "请允许图片文件读写权限，否则编辑效果将失效");


        }
    }

    /**
     * The add button is appended after the thumbnails so appendMedia can insert in front of it,
     * and selection is refreshed once the strip exists.
     */
    void loadImages() {
        addImageViews();
        addAddImageButton();
        addActionButtons();
        refreshSelection();
    }

    public List<LocalMedia<SignBean>> getMediaList() {
        return this.mediaList;
    }

    void openPicker() {
        // Asks only for the slots left under nine, e.g. 7 images allow up to 2 more; nothing opens
        // when the list is full.
        int maxCount = 9 - mediaList.size();
        if (maxCount > 0) {
            int requestCode = fromPublish ? 900 : 100;
            PictureSelectionModel.createDefault(this, PictureSelectorActivity.class, requestCode, maxCount);

        }
    }

    void onMediaPicked(List<LocalMedia<SignBean>> content) {
        this.appendMedia(content);
    }


    /**
     * Builds one page per media item with a tag layout centred in a RelativeLayout, using a bitmap
     * stored on the media or one loaded from its path.
     */
    public static class MediaPagerAdapter extends PagerAdapter {
        List<LocalMedia<SignBean>> mediaList;
        Context context;

        MediaPagerAdapter(Context context, List<LocalMedia<SignBean>> mediaList) {
            this.context = context;
            this.mediaList = mediaList;
        }

        /* 按屏幕尺寸缩放图片，并设置标签布局的宽高 */
        private void showScaledBitmap(ViewGroup container, Bitmap bitmap, PictureTagLayout tagLayout) {
            // Caps the image height at screen height minus 300dp and keeps the aspect ratio by
            // multiplying before dividing. Example: a 1000x2000 bitmap with a 1500px cap becomes
            // 750x1500.
            int maxHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 300);
            Bitmap scaledBitmap;
            if (bitmap.getHeight() > maxHeight) {
                int maxWidth = maxHeight * bitmap.getWidth() / bitmap.getHeight();
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
            } else {
                scaledBitmap = bitmap;
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(container.getContext().getResources(), scaledBitmap);
            LogUtils.e("NuoMulAcitivity", "############>>>3:height=" + bitmapDrawable.getIntrinsicHeight());
            tagLayout.setBackground(bitmapDrawable);


            int screenWidth = DensityUtils.getScreenWidth(container.getContext());
            // The tag layout then fills the screen width and its height is scaled by the same
            // ratio: with a 1080px screen and a 750x1500 drawable the ratio is 1.44, giving a
            // height of 2160.
            float mRatio = (float) screenWidth / bitmapDrawable.getIntrinsicWidth();
            DensityUtils.setViewWidth(container.getContext(), tagLayout, screenWidth);
            DensityUtils.setViewHeight(container.getContext(), tagLayout, (int) (bitmapDrawable.getIntrinsicHeight() * mRatio));

        }

        /**
         * Rebinds the list and redraws pages; appendMedia passes the same list object it already
         * holds.
         */
        public void replaceMedia(List<LocalMedia<SignBean>> mediaList) {
            this.mediaList = mediaList;
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Asks for a garbage collection after every page removal.
            System.gc();
        }

        @Override
        public int getCount() {
            return this.mediaList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be rebuilt on notifyDataSetChanged, so tag and bitmap changes
            // always show.
            return POSITION_NONE;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {

            final LocalMedia media = this.mediaList.get(position);
            // bitmap为空时使用默认bitmap
            if (media.getBitmap() == null && media.getDefaultBitmap() != null) {
                media.setBitmap(media.getDefaultBitmap());
            }
            RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
            final PictureTagLayout tagLayout = new PictureTagLayout(container.getContext());
            relativeLayout.addView(tagLayout);
            container.addView(relativeLayout);

            // This cast works because adding tagLayout to the RelativeLayout without params gives
            // it RelativeLayout default params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tagLayout.setLayoutParams(layoutParams);
            LogUtils.e("NuoMulAcitivity", "############>>>1:height=" + tagLayout.getHeight());
            Bitmap mBitmap = media.getBitmap();
            if (mBitmap != null) {
                showScaledBitmap(container, mBitmap, tagLayout);
            } else {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // The 150x150 target sets the size Glide loads; the loaded bitmap is stored on the
                // media, so later rebuilds skip the load and the tag action can use it.
                Glide.with(this.context).asBitmap().load(media.getPath()).apply(requestOptions).into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        media.setBitmap(resource);
                        showScaledBitmap(container, resource, tagLayout);
                    }
                });
            }

            final List list = media.getmList();
            // Tags are set after the first layout pass; the listener removes itself, so
            // setSignList runs only once for this page.
            if (list != null && list.size() > 0) {
                tagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        tagLayout.setSignList(list);

                    }
                });
            }
            return relativeLayout;
        }
    }
}
