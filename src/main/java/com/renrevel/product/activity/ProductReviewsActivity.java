/*
 * Lets a user review one ordered item with an overall star score, a required comment, an optional
 * remark, up to nine photos and per-label scores from the server. onCreate reads the OrderGoods
 * and counterId extras, binds the photo grid to selectedMedia and requests the label list; each
 * label that arrives becomes its own rating row. On commit the form is checked, then every
 * selected photo is cropped if needed, compressed and uploaded. Once every upload has reported
 * back, submitEvaluate sends a GoodsEvaluateReq, and the GoodsEvaluate reply either closes the
 * screen or shows the server's message. selectedMedia, evaluationImages and uploadedCount are
 * shared by the adapter, the picker result and the upload callbacks.
 */
package com.renrevel.product.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.activity.PictureSelectorActivity;
import com.renrevel.community.entities.UpyunMsg;
import com.renrevel.config.UploadConfig;
import com.renrevel.fetch.ProductApi;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.product.entities.GoodsEvaluate;
import com.renrevel.product.entities.GoodsEvaluateLabelsResponse;
import com.renrevel.product.entities.GoodsEvaluateReq;
import com.renrevel.product.entities.LabelScores;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.GsonUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.KeyboardUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.PathUtils;
import com.renrevel.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductReviewsActivity extends BaseActivity {
    private ImageView productImage;
    private TextView productName;
    private TextView commitButton;
    private RatingBar ratingBar;
    private TextView scoreResultText;
    private ImageView scoreResultImage;
    private LinearLayout otherScoreLayout;
    private EditText productSuggestEdit;
    private EditText suggestEdit;
    private RecyclerView photoList;
    private RelativeLayout loadingLayout;

    private OrderGoods orderGoods;
    private long counterId;
    PhotoAdapter photoAdapter;
    /**
     * Overall rating from ratingBar. It stays 0 until the user rates, commit refuses anything
     * below 1, and it is truncated to int on submit.
     */
    private float score;
    /**
     * Stays null until the labels response arrives. Each entry's score is overwritten in place by
     * its own row's rating bar and is sent as is.
     */
    private List<LabelScores> labelScores;

    /**
     * The same list object is handed to PhotoAdapter, so adding or removing photos here changes
     * what the grid shows after a notify.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Applies to both text fields. The toast text repeats 200 as a literal.
     */
    private int maxCommentLength = 200;
    /**
     * Counts uploads that have reported back, whether they succeeded or failed. It is reset at the
     * start of every submit.
     */
    private int uploadedCount = 0;

    /**
     * Holds the URL and size of each upload that succeeded, in completion order rather than
     * selection order.
     */
    private List<GoodsEvaluateReq.EvaluationImages> evaluationImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prd_reviews_layout);
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();

        // The launching intent must carry a "goods" OrderGoods, because its getters are called
        // without a null check.
        orderGoods = (OrderGoods) getIntent().getSerializableExtra("goods");
        // Falls back to 0 when the extra is absent.
        counterId = getIntent().getLongExtra("counterId", 0);
        String goodsImgUrl = orderGoods.getSkuMmageUrl();
        if (goodsImgUrl != null) {
            ImageLoader.loadRoundImage(productImage, goodsImgUrl, 2);
        } else {
            productImage.setImageResource(R.drawable.default_square_img);
        }
        productName.setText(orderGoods.getGoodsName());

        // Lays photos out in four columns, with 5 dp converted to pixels for the spacing between
        // cells.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photoList.setLayoutManager(manager);
        photoAdapter = new PhotoAdapter(this, selectedMedia);
        photoList.setAdapter(photoAdapter);
        int spacingInPixels = DensityUtils.dp2px(this, 5.0F);
        photoList.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        photoAdapter.notifyDataSetChanged();

        // The answer arrives later as a GoodsEvaluateLabelsResponse handled by onEvent, which
        // builds the label rows.
        ProductApi productApi = new ProductApi();
        productApi.findGoodsEvaluateLabels(this);
    }

    private void initView() {
        productImage = findViewById(R.id.ivProductPic);
        productName = findViewById(R.id.ivProductName);
        ratingBar = findViewById(R.id.ratingbar);
        scoreResultText = findViewById(R.id.score_result_tv);
        productSuggestEdit = findViewById(R.id.product_suggest_edt);
        productSuggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is cut back to the limit, with the cursor kept. Pasting 10 characters into
                // 195 gives 205, which is cut to the first 200 and fires this watcher again at
                // length 200, so it does not loop. A cursor at 205 is clamped to 200.
                Editable editable = productSuggestEdit.getText();
                int len = editable.length();

                if (len > maxCommentLength) {
                    Toast.makeText(ProductReviewsActivity.this, "评论字数最多可以输入200字", Toast.LENGTH_SHORT).show();
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxCommentLength);
                    productSuggestEdit.setText(newStr);
                    editable = productSuggestEdit.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        scoreResultImage = findViewById(R.id.score_result);
        suggestEdit = findViewById(R.id.suggest_edit);
        suggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same cut to the remark field, with the same cursor clamping.
                Editable editable = suggestEdit.getText();
                int len = editable.length();

                if (len > maxCommentLength) {
                    Toast.makeText(ProductReviewsActivity.this, "评论字数最多可以输入200字", Toast.LENGTH_SHORT).show();
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxCommentLength);
                    suggestEdit.setText(newStr);
                    editable = suggestEdit.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float _score, boolean fromUser) {
                // showScoreResult only reacts to whole values 1 to 5, so any other value leaves
                // the previous text and image in place.
                score = _score;
                showScoreResult(score, scoreResultText, scoreResultImage);
            }
        });
        photoList = findViewById(R.id.photo_list);
        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(ProductReviewsActivity.this); // 隐藏键盘
                // Ignores a rapid second tap, so one tap cannot start two uploads and submissions.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }

                // An unrated form still has score 0, which this check rejects.
                if (score < 1) {
                    Toast.makeText(ProductReviewsActivity.this, "你还没有进行评分", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A comment of whitespace only counts as empty. The remark field is optional and
                // is not checked.
                if (TextUtils.isEmpty(productSuggestEdit.getText().toString().trim())) {
                    Toast.makeText(ProductReviewsActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The overlay is hidden again only when the GoodsEvaluate reply arrives in
                // onEvent.
                loadingLayout.setVisibility(View.VISIBLE);
                uploadImagesThenSubmit();
            }
        });
        otherScoreLayout = findViewById(R.id.other_score_layout);
        loadingLayout = findViewById(R.id.loadingLayout);

    }

    /**
     * Maps a whole-number score to a label and a face image, with 1 and 2 sharing the same image.
     * It serves both the overall bar and each label row.
     */
    private void showScoreResult(float score, TextView scoreResultText, ImageView scoreResultImage) {
        if (score == 1) {
            scoreResultText.setText("很不满意");
            scoreResultImage.setBackgroundResource(R.drawable.score_result_1);
        } else if (score == 2) {
            scoreResultText.setText("有点失望");
            scoreResultImage.setBackgroundResource(R.drawable.score_result_1);
        } else if (score == 3) {
            scoreResultText.setText("一般般");
            scoreResultImage.setBackgroundResource(R.drawable.score_result_2);
        } else if (score == 4) {
            scoreResultText.setText("还行吧");
            scoreResultImage.setBackgroundResource(R.drawable.score_result_3);
        } else if (score == 5) {
            scoreResultText.setText("非常赞");
            scoreResultImage.setBackgroundResource(R.drawable.score_result_4);
        }
    }

    /**
     * For view type 2, the add tile, image and deleteLayout stay null and only itemView is used.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout deleteLayout;

        public PhotoViewHolder(View itemView, int viewType) {
            super(itemView);

            if (2 == viewType) {
                // 添加
            } else {
                image = itemView.findViewById(R.id.recycle_tv);
                deleteLayout = itemView.findViewById(R.id.ll_del);
            }
        }
    }

    /**
     * Lists medias, followed by an add tile while there are fewer than nine. With three photos,
     * getItemCount is 4: positions 0 to 2 are type 1 and position 3 is type 2. With nine photos
     * there are nine items and no add tile.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        private Context context;
        private List<LocalMedia> medias;

        public PhotoAdapter(Context context, List<LocalMedia> medias) {
            this.context = context;
            this.medias = medias;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, final int position) {
            if (2 == getItemViewType(position)) {
                LogUtils.e("PublishContentActivity", "onBindViewHolder position=" + position + " itemtype=" + 2);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // medias is the same list as selectedMedia, so this checks the current
                        // photo count.
                        if (selectedMedia.size() < 9) {
                            requestPermission();
                        }
                    }
                });
            } else {
                // Captured as final so that delete removes this object, even if positions shift
                // before the tap.
                final LocalMedia media = medias.get(position);
                // Uses the cropped file when the media was cut and that file still exists, and the
                // original path otherwise.
                if (media.isCut() && ListUtils.isFileExists(media.getCutPath())) {
                    Glide.with(context).load(media.getCutPath()).into(viewHolder.image);
                } else {
                    Glide.with(context).load(medias.get(position).getPath()).into(viewHolder.image);
                }

                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除
                        medias.remove(media);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The photo item layout is inflated by default and is replaced by the footer layout
            // for the add tile.
            View v = LayoutInflater.from(context).inflate(R.layout.prd_reviews_item_recycle_img, viewGroup, false);
            if (2 == viewType) {
                // 添加
                v = LayoutInflater.from(context).inflate(R.layout.reviews_layout_foot_add, null);
            }
            PhotoViewHolder viewHolder = new PhotoViewHolder(v, viewType);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return medias.size() < 9 ? medias.size() + 1 : medias.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < medias.size()) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Opens the picker only if all three permissions are already held. Otherwise it asks for all
     * three under request code 1222, answered in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            openPictureSelector();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                    , 1222);
        }
    }

    private void openPictureSelector() {
        // Limits the picker to the remaining slots: with 6 photos selected, at most 3 more can be
        // picked. The add tile is hidden at nine, so this is at least 1 when reached from a tap.
        int maxCount = 9 - selectedMedia.size();
        // Picks images only, without camera, crop or compression. The result comes back in
        // onActivityResult with request code 100, and cropping and compression happen later at
        // upload.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(3, 2)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(new Intent(this, PictureSelectorActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty result is reported with a toast and ignored; otherwise the picks are appended
        // after the existing photos.
        if (requestCode == 100) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectList)) {
                ToastUtils.showToast(this, "上传图片信息失败");
                return;
            }

            selectedMedia.addAll(selectList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsEvaluate response) {
        loadingLayout.setVisibility(View.GONE);
        if (response.getStatus() == 200) {
            Toast.makeText(this, "评论发表成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as on a cancelled request, or any single denial stops here. The picker
        // opens only when every permission is granted.
        if (requestCode == 1222) {
            if (grantResults.length == 0) {
                ToastUtils.showToast(this, "无法获取修改个人头像所需的权限, 请到系统设置开启");
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast(this, "无法获取个人头像所需的权限, 请到系统设置开启");
                    return;
                }
            }
            openPictureSelector();
        }

    }

    /**
     * Resets the counter and image list so a repeated commit starts fresh. Uploads are started
     * after a 300 ms delay on the main-thread Handler. With three photos of which one fails,
     * uploadedCount still reaches 3 and the review is submitted with two images.
     */
    private void uploadImagesThenSubmit() {
        uploadedCount = 0;
        evaluationImages.clear();
        final int totalCount = selectedMedia.size();
        if (totalCount > 0) {
            // 先上传图片再发表
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the first totalCount entries of selectedMedia, which was measured
                    // before the delay.
                    for (int i = 0; i < totalCount; i++) {
                        LocalMedia selectedImage = selectedMedia.get(i);
                        uploadImage(selectedImage.getPath(), totalCount);
                    }
                }
            }, 300);
        } else {
            // 直接发表
            submitEvaluate();
        }
    }

    /**
     * Crops the image when PathUtils reports it past the 2:3 ratio, compresses the result and
     * form-uploads it. The listener counts the callback and submits once all totalCount uploads
     * have reported.
     */
    private void uploadImage(String srcPath,int totalCount) {
        String realPath = srcPath;
        if (PathUtils.isImageOverRatio(realPath, 2, 3)) {
            //需要裁剪
            realPath = PathUtils.cropImageFile(srcPath, 2, 3);
        }
        //压缩
        realPath = PathUtils.compressImage(realPath);

        File file = new File(realPath);

        // Upload policy parameters: storage bucket, save-key pattern, and the length and MD5 of
        // the processed file, not the original.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bucket", UploadConfig.bucket);//又拍云 存储空间
        paramsMap.put("save-key", UploadConfig.uploadPathPattern);//上传的路径
        paramsMap.put("content-length", file.length());//原文件的长度
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));

        paramsMap.put("return-url", "httpbin.org/post");//URL形式提交上传信息

        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                // Counted before the success check, so a failed upload still moves the count
                // toward totalCount.
                uploadedCount++;
                if (isSuccess) {
                    // 返回的信息
                    UpyunMsg msg = GsonUtils.fromJson2(result, UpyunMsg.class);
                    GoodsEvaluateReq.EvaluationImages evaImage = new GoodsEvaluateReq().new EvaluationImages();
                    // Builds the full image URL from a fixed host prefix plus the path returned by
                    // the upload service.
                    String imageUrl = "http://images.example"+msg.getUrl();
                    evaImage.setImageUrl(imageUrl);
                    evaImage.setImageWidth(msg.getImagewidth());
                    evaImage.setImageHeight(msg.getImageheight());
                    evaluationImages.add(evaImage);
                }
                // Submits only when the count equals totalCount, which happens on the last
                // callback to arrive.
                if(uploadedCount == totalCount){
                    // 最后一张图片上传完了，提交评论
                    submitEvaluate();
                }
            }
        };
        // The "apps" array describes one post-processing task named thumb for the upload service
        // to run on this image.
        JSONArray jsonArray = new JSONArray();
        JSONObject jdata = new JSONObject();
        try {
            jdata.put("name", "thumb");//处理方式名
            jdata.put("x-gmkerl-thumb", "/watermark/url/L2dta2VybC5qcGc=/align/center");//设置图片水印

            jdata.put("save_as", "/path/to/wm_" + UUID.randomUUID().toString() + ".jpg");//异步上传保存路径
            jdata.put("notify_url", "http://httpbin.org/post");//异步上传回调地址

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jdata);
        paramsMap.put("apps", jsonArray);
        // Uses credentials from UploadConfig, with the password passed through UpYunUtils.md5.
        UploadEngine.getInstance().formUpload(file, paramsMap, UploadConfig.userName, UpYunUtils.md5(UploadConfig.password), completeListener, null);

    }

    /**
     * OrderGoods holds the ids as strings, so each is parsed to long only when non-empty and left
     * unset otherwise. Long.parseLong throws on a non-numeric id.
     */
    private void submitEvaluate() {
        GoodsEvaluateReq evaReq = new GoodsEvaluateReq();
        String goodsId = orderGoods.getGoodsId();
        if(!TextUtils.isEmpty(goodsId)) {
            evaReq.setGoodsId(Long.parseLong(goodsId));
        }
        String skuId = orderGoods.getSkuId();
        if(!TextUtils.isEmpty(skuId)) {
            evaReq.setSkuId(Long.parseLong(skuId));
        }
        evaReq.setCounterId(counterId);
        evaReq.setOrderCode(orderGoods.getOrderCode());
        evaReq.setContent(productSuggestEdit.getText().toString());
        evaReq.setRemark(suggestEdit.getText().toString());
        // Truncates the float score, so 4.5 is sent as 4 out of fullScore 5.
        evaReq.setScore((int) score);
        evaReq.setFullScore(5);
        // Includes only the images whose upload succeeded.
        evaReq.setEvaluationImages(evaluationImages);
        // Sends no label scores if the labels response never arrived.
        if(labelScores != null) evaReq.setLabelScores(labelScores);

        ProductApi evaPI = new ProductApi();
        evaPI.submitGoodsEvaluate(this, evaReq);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsEvaluateLabelsResponse response) {
        if (response.getStatus() == 200) {
            labelScores = response.getData();
            for (final LabelScores labelScore : labelScores) {
                View view = LayoutInflater.from(this).inflate(R.layout.prd_reviews_other_score_layout, null);
                TextView ratingbarName = view.findViewById(R.id.ratingbar_name);
                RatingBar otherRatingbar = view.findViewById(R.id.ratingbar_service);
                final TextView otherResultText = view.findViewById(R.id.score_service_tv);
                final ImageView otherResultImage = view.findViewById(R.id.score_service);
                ratingbarName.setText(labelScore.getLabelName()+":");
                otherRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float _score, boolean fromUser) {
                        labelScore.setScore((int) _score);
                        showScoreResult(_score, otherResultText, otherResultImage);
                    }
                });

                otherScoreLayout.addView(view);
            }
        }
    }

}
