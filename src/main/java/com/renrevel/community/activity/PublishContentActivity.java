/*
 * Builds and submits a community post: the user enters a title and body, picks images, labels, an
 * optional location and a GuaZi red-packet setting, then taps publish. Values chosen on other
 * screens reach this activity as EventBus events (labels, location, GuaZi amounts, a replaced
 * media list), and their handlers fill the fields that submitContent later reads. Publishing runs
 * in a fixed order: the publish click validates the input and starts one upload per image. Each
 * upload result is stored in uploadedImages under its list index, and once every image has a
 * result a ResetContentShopLabelEvent builds the content views and sends the insert request.
 * InsertCommunityContentResponse then closes the screen on status 200 or re-enables the publish
 * button.
 */
package com.renrevel.community.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.lzq.supperpictagview.bean.SignBean;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.bean.ProgressInfo;
import com.renrevel.community.entities.ChangeLocalMediaListEvent;
import com.renrevel.community.entities.CommunityContentView;
import com.renrevel.community.entities.CommunityContentViewList;
import com.renrevel.community.entities.CommunityLabel;
import com.renrevel.community.entities.CommunityPublishEvent;
import com.renrevel.community.entities.FindRedPacketResponse;
import com.renrevel.community.entities.GetGuaZiEvent;
import com.renrevel.community.entities.GetLocationEvent;
import com.renrevel.community.entities.GetSelectLabelEvent;
import com.renrevel.community.entities.InsertCommunityContentRequest;
import com.renrevel.community.entities.InsertCommunityContentResponse;
import com.renrevel.community.entities.PublishContentCreatedEvent;
import com.renrevel.community.entities.RedPackage;
import com.renrevel.community.entities.ResetContentShopLabelEvent;
import com.renrevel.community.entities.SelectLabel;
import com.renrevel.community.entities.UpyunMsg;
import com.renrevel.community.lists.ListViewHolder;
import com.renrevel.community.lists.SimpleListAdapter;
import com.renrevel.config.UploadConfig;
import com.renrevel.community.CommunityRequests;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.EditTextUtils;
import com.renrevel.utils.GsonUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ListViewUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.PathUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.io.Serializable;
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
import org.xutils.http.RequestParams;

/**
 * 社区内容发布页面
 */
public class PublishContentActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    Button ivBack;
    @Bind(R.id.etContentTitle)
    EditText etContentTitle;
    @Bind(R.id.tvTitleNum)
    TextView tvTitleNum;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tvContentNum)
    TextView tvContentNum;

    @Bind(R.id.rvNineImg)
    RecyclerView rvNineImg;

    @Bind(R.id.flexLabels)
    FlexboxLayout flexLabels;

    /**
     * Add-label tile, inflated in onCreate rather than bound; it is moved in and out of flexLabels
     * as labels change and is kept after the label chips.
     */
    View footAddLabelView;

    @Bind(R.id.lvShop)
    ListView lvShop;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.rlAddress)
    RelativeLayout rlAddress;

    @Bind(R.id.tvGuaZiNum)
    TextView tvGuaZiNum;
    @Bind(R.id.tvGuaZi)
    TextView tvGuaZi;

    @Bind(R.id.tvPublish)
    TextView tvPublish;
    @Bind(R.id.lnLabel)
    LinearLayout lnLabel;

    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.ivGuaZi)
    ImageView ivGuaZi;
    @Bind(R.id.ivAddress)
    ImageView ivAddress;

    /**
     * Both stay empty until a GetLocationEvent arrives, and are sent as they are in the insert
     * request either way.
     */
    String location = "";
    String coordinates = "";

    /**
     * 图片列表
     */
    List<LocalMedia> mediaList = new ArrayList<LocalMedia>();

    /**
     * Built over the same list object as mediaList, so mediaList must only be cleared and
     * refilled, never reassigned, or the grid stops seeing changes.
     */
    MediaAdapter mediaAdapter;
    /**
     * 图片上传结果
     */
    Map<Integer, ProgressInfo> uploadedImages = new HashMap<>();

    /**
     * Rebuilt on each ResetContentShopLabelEvent from the upload results and read by
     * buildContentViews during submitContent.
     */
    List<CommunityContentViewList> contentViews = new ArrayList<>();

    /**
     * 已选择的标签
     */
    List<SelectLabel> selectedLabels = new ArrayList<>();

    /**
     * Filled from GetGuaZiEvent (send amount and send persons); empty strings are sent in the
     * RedPackage when no event has arrived.
     */
    String redPacketAmount = "";
    String redPacketCount = "";


    /**
     * Flat list of the tags on all images, shared with skuAdapter; refreshMediaAndSkus rebuilds it
     * whenever mediaList changes.
     */
    List<CommunityContentViewList.CommunityContentSkuListBean> skuBeans = new ArrayList<>();

    SkuAdapter skuAdapter;

    /**
     * Created in onCreate and used for the red-packet lookup and the final insert request.
     */
    CommunityRequests communityApi;

    /**
     * 是否从订单进入
     */
    private boolean isFromOrder;

    /**
     * Runs after views are bound; the sticky event stays on the bus for subscribers that register
     * later, then the red-packet lookup is started.
     */
    private void initView() {
        EventBus.getDefault().postSticky(new PublishContentCreatedEvent());
        fetchRedPacketInfo();
    }

    /**
     * Copies id, direction, position and name from each bean into the request's sku type; when
     * ListUtils reports the source empty, an empty list is returned.
     */
    private List<CommunityContentView.CommunityContentSku> toContentSkus(List<CommunityContentViewList.CommunityContentSkuListBean> source) {
        List<CommunityContentView.CommunityContentSku> result = new ArrayList<>();
        if (ListUtils.isNotEmpty(source)) {
            for (CommunityContentViewList.CommunityContentSkuListBean bean : source) {
                CommunityContentView.CommunityContentSku sku = new CommunityContentView.CommunityContentSku();
                sku.setCounterSkuId(bean.getCounterSkuId());
                sku.setDirection(bean.getDirection());
                sku.setPosition(bean.getPosition());
                sku.setSkuName(bean.getSkuName());
                result.add(sku);
            }
        }
        return result;
    }

    /**
     * Reads contentViews, so it only has data after onLoadResetContentShopLabelEvent has filled
     * it; sortNum and viewType are turned into strings by concatenation, e.g. sortNum 3 becomes
     * "3".
     */
    private List<CommunityContentView> buildContentViews() {
        List<CommunityContentView> result = new ArrayList<>();
        if (ListUtils.isNotEmpty(contentViews)) {
            for (CommunityContentViewList list : contentViews) {
                CommunityContentView view = new CommunityContentView();
                view.setCommunityContentSkuList(toContentSkus(list.getCommunityContentSkuList()));
                view.setHeight(list.getHeight());
                view.setSortNum("" + list.getSortNum());
                view.setViewType("" + list.getViewType());
                view.setViewUrl(list.getViewUrl());
                view.setWidth(list.getWidth());
                result.add(view);
            }
        }
        return result;
    }


    /**
     * Maps each selected label's id and text into a CommunityLabel; the publish check also uses it
     * to require at least one label.
     */
    private List<CommunityLabel> buildLabelList() {
        List<CommunityLabel> result = new ArrayList<>();
        if (ListUtils.isNotEmpty(selectedLabels)) {
            for (SelectLabel label : selectedLabels) {
                CommunityLabel label1 = new CommunityLabel();
                label1.setLabelId(label.getId());
                label1.setLabelName(label.getLabel());
                result.add(label1);
            }
        }
        return result;
    }

    /**
     * Must run after onCreate has inflated footAddLabelView, since a click listener is set on it
     * here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        // 返回
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 标题输入
        etContentTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is 30 minus the trimmed length, e.g. "hello " gives 30 - 5 = 25;
                // it goes negative if the text is longer than 30.
                String contentNum = etContentTitle.getText().toString().trim();
                tvTitleNum.setText("" + (30 - contentNum.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks the text as it was before this edit, so the toast appears on a change
                // made while the trimmed title already exceeds 30 characters.
                if (etContentTitle.getText().toString().trim().length() > 30) {
                    ToastUtils.showToast(PublishContentActivity.this.getApplicationContext(), "输入内容超过规定字数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 内容输入
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contentNum = etContent.getText().toString().trim();
                // Same counting as the title against 5000, e.g. 10 characters shows "4990/5000".
                tvContentNum.setText("" + (5000 - contentNum.length()) + "/5000");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (etContent.getText().toString().trim().length() > 5000) {
                    ToastUtils.showToast(PublishContentActivity.this.getApplicationContext(), "输入内容超过规定字数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // While the body can scroll, the parent is told not to steal the touch, and is allowed
        // again on ACTION_UP; returning false lets the EditText still handle the event itself.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决ScrollView中嵌套EditText导致不能上下滑动的问题
                if (EditTextUtils.canScroll(etContent)) {
                    etContent.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        etContent.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // 地址选择
        rlAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The place search is started without a request code; location and coordinates
                // change only through onLoadGetLocationEvent.
                ActivityUtils.startActivity(PublishContentActivity.this, PoiKeywordSearchActivity.class);
            }
        });

        // 标签添加
        footAddLabelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishContentActivity.this, AddLabelActivity.class);
                // Passes the current selection so the label screen starts from it; the cast relies
                // on selectedLabels being an ArrayList.
                intent.putExtra("Label", (Serializable) selectedLabels);
                startActivity(intent);
            }
        });

        // 瓜子福利设置
        tvGuaZi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishContentActivity.this, AddDiscountActivity.class);
                startActivity(intent);
            }
        });

        // 发送按钮
        tvPublish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped, then the button is disabled; every validation
                // return below re-enables it, and later it is re-enabled by an upload failure or a
                // failed insert.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                tvPublish.setClickable(false);
                // 先检测数据的合法性
                // 标题必填
                if (ListUtils.isEmpty(etContentTitle.getText().toString())) {
                    tvPublish.setClickable(true);
                    ToastUtils.showToast(PublishContentActivity.this, "请输入标题");
                    return;
                }
                // 内容必填
                if (ListUtils.isEmpty(etContent.getText().toString())) {
                    tvPublish.setClickable(true);
                    ToastUtils.showToast(PublishContentActivity.this, "请输入内容");
                    return;
                }
                // 至少一个标签
                if (ListUtils.isEmpty(buildLabelList())) {
                    tvPublish.setClickable(true);
                    ToastUtils.showToast(PublishContentActivity.this, "至少选择一个标签");
                    return;
                }
                // 图片列表不能为空
                if (ListUtils.isEmpty(mediaList)) {
                    tvPublish.setClickable(true);
                    ToastUtils.showToast(PublishContentActivity.this, "请添加图片");
                    return;
                }

                // Clears results of an earlier attempt so that old entries cannot make the
                // completion count match too early.
                uploadedImages.clear();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // loadingprogress comes from BaseActivity; it is dismissed on an upload
                        // failure or when the insert response arrives.
                        loadingprogress.show();
                    }
                });

                // All uploads start at once; passing i ties each result to its image's position
                // however the uploads finish.
                for (int i = 0; i < mediaList.size(); i++) {
                    LocalMedia localMedia = mediaList.get(i);
                    uploadMedia(localMedia.getPath(), i);
                }
            }
        });
    }

    /**
     * Converts the tags on one image into sku beans. An empty brandId becomes 0, otherwise it is
     * parsed as an int; direction "L" in any case gives 0 and anything else gives 1; position is
     * written as "{x,y}", e.g. x 0.3 and y 0.5 give "{0.3,0.5}".
     */
    private List<CommunityContentViewList.CommunityContentSkuListBean> toSkuBeans(LocalMedia<SignBean> media) {
        List<CommunityContentViewList.CommunityContentSkuListBean> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(media.getmList())) {
            for (SignBean signBean : media.getmList()) {
                CommunityContentViewList.CommunityContentSkuListBean item = new CommunityContentViewList.CommunityContentSkuListBean();
                item.setCounterSkuId(ListUtils.isEmpty(signBean.getBrandId()) ? 0 : Integer.parseInt(signBean.getBrandId()));
                item.setDirection(!"L".equalsIgnoreCase(signBean.getDirection()) ? 1 : 0);
                item.setPosition("{" + signBean.getX() + "," + signBean.getY() + "}");
                item.setSkuName(signBean.getDescribe());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Crops the image through PathUtils when isImageOverRatio reports it past 2:3, compresses it,
     * then form-uploads the resulting file; count is the image's index in mediaList.
     */
    private void uploadMedia(String fileName, int count) {

        boolean isCrop = PathUtils.isImageOverRatio(fileName, 2, 3);
        if (isCrop) {
            fileName = PathUtils.cropImageFile(fileName, 2, 3);
        }
        fileName = PathUtils.compressImage(fileName);
        // Length and MD5 are taken from the final cropped and compressed file, so these lines must
        // stay after those steps.
        File upload = new File(fileName);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bucket", UploadConfig.bucket);
        params.put("save-key", UploadConfig.uploadPathPattern);
        params.put("content-length", upload.length());
        params.put("content-md5", UpYunUtils.md5Hex(upload));
        params.put("return-url", "httpbin.org/post");
        // Final copy of the index for use inside the listener.
        final int index = count;

        UpCompleteListener upCompleteListener = new UpCompleteListener() {

            @Override
            public void onComplete(boolean isSuccess, String result) {
                // A single failed image re-enables publishing and hides the progress; that index
                // never gets a result, so the completion check below cannot pass for this attempt
                // even if the other uploads succeed.
                if (!isSuccess) {
                    tvPublish.setClickable(true);
                    loadingprogress.dismiss();
                    ToastUtils.showToast(PublishContentActivity.this, "图片上传失败");
                    return;
                }
                // The returned path is prefixed with the image host; ProgressInfo holds text =
                // URL, total = width and current = height, and onLoadResetContentShopLabelEvent
                // reads them back in those roles.
                UpyunMsg upyunMsg = GsonUtils.fromJson2(result, UpyunMsg.class);
                ProgressInfo progressInfo = new ProgressInfo();
                progressInfo.setText("http://images.upload.example" + upyunMsg.getUrl());
                progressInfo.setTotal(upyunMsg.getImagewidth());
                progressInfo.setCurrent(upyunMsg.getImageheight());

                uploadedImages.put(index, progressInfo);
                // 所有图片上传完成后,发送事件生成内容并提交
                if (uploadedImages.size() == mediaList.size()) {
                    EventBus.getDefault().post(new ResetContentShopLabelEvent());
                }

            }
        };
        // Builds one post-processing task named thumb with the x-gmkerl-thumb value and a random
        // UUID-based save name, so each upload saves a separately named copy.
        JSONArray apps = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", "thumb");
            obj.put("x-gmkerl-thumb", "/watermark/url/L2dta2VybC5qcGc=/align/center");
            obj.put("save_as", "/path/to/wm_" + UUID.randomUUID().toString() + ".jpg");
            obj.put("notify_url", "http://httpbin.org/post");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apps.put(obj);
        params.put("apps", apps);
        // The password is sent as its MD5 hash; the listener above receives the outcome.
        UploadEngine.getInstance().formUpload(upload, params,
                UploadConfig.userName,
                UpYunUtils.md5(UploadConfig.password),
                upCompleteListener, null);
    }

    /**
     * Replaces the whole media list with the event's list, then redraws the grid and rebuilds the
     * tag list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLocalMediaListEvent(ChangeLocalMediaListEvent event) {
        mediaList.clear();
        mediaList.addAll(event.getLocalMediaList());
        refreshMediaAndSkus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_content);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        communityApi = new CommunityRequests();
        // Decides between the order branch and the normal branch in submitContent.
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        // 标签
        footAddLabelView = View.inflate(this, R.layout.layout_foot_add_label, null);
        flexLabels.addView(footAddLabelView);

        // 图片
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvNineImg.setLayoutManager(gridLayoutManager);
        mediaAdapter = new MediaAdapter(this, mediaList);
        rvNineImg.setAdapter(mediaAdapter);
        rvNineImg.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(this, 5.0F), false));
        mediaAdapter.notifyDataSetChanged();

        // skus
        skuAdapter = new SkuAdapter(R.layout.item_send_shop, skuBeans);
        lvShop.setAdapter(skuAdapter);
        // Images handed in by the caller preload the grid and tag list before listeners are set.
        ArrayList<LocalMedia> tmp = getIntent().getParcelableArrayListExtra("imgResult");
        if (ListUtils.isNotEmpty(tmp)) {
            mediaList.clear();
            mediaList.addAll(tmp);
            refreshMediaAndSkus();
        }
        // initView posts the created event and starts the red-packet lookup; setListener follows
        // once footAddLabelView exists.
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Matches the register call in onCreate so no further events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindRedPacket(FindRedPacketResponse response) {
        // On 200 the label is updated only when data is present; any other status is shown as an
        // error.
        if (200 == response.getStatus()) {
            // 默认设置
            if (response.getData() != null) {
                tvGuaZi.setText("瓜子福利/" + response.getData().getRedPacket() + "个");
            }
        } else {
            ToastUtils.showError(this, response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadGetGuaZiEvent(GetGuaZiEvent event) {
        // The values are stored even when empty; the screen shows the chosen counts only when both
        // are non-empty, otherwise a prompt and the event's total.
        redPacketAmount = event.getSendNum();
        redPacketCount = event.getSendPersons();
        if (ListUtils.isNotEmpty(event.getSendPersons()) && ListUtils.isNotEmpty(event.getSendNum())) {
            tvGuaZiNum.setText("共" + event.getSendPersons() + "份");
            tvGuaZi.setText("瓜子福利/" + event.getSendNum() + "个");
        } else {
            tvGuaZiNum.setText("请发放瓜子福利");
            tvGuaZi.setText("瓜子福利/" + event.getAllNum() + "个");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadGetLocationEvent(GetLocationEvent event) {
        // Stored for submitContent and shown in the address row.
        location = event.getLocation();
        coordinates = event.getCoordinates();
        tvAddress.setText(location);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadGetSelectLabelEvent(GetSelectLabelEvent event) {
        // Rebuilds all chips from the event. removeAllViews also detaches the add tile, which is
        // re-added after the chips only while fewer than 6 labels remain; e.g. with 6 labels there
        // is no tile, and deleting one brings it back.
        List<SelectLabel> labels = event.getLabelList();
        // 先清除已有标签
        flexLabels.removeAllViews();
        selectedLabels.clear();
        // 重置标签
        for (int i = 0; i < labels.size(); i++) {
            final SelectLabel label = labels.get(i);

            final View item = LayoutInflater.from(this).inflate(R.layout.item_label, null);
            ImageView ivDel = (ImageView) item.findViewById(R.id.iv_del);
            TextView tvLabel = (TextView) item.findViewById(R.id.tv_label);
            RelativeLayout lnLabel = (RelativeLayout) item.findViewById(R.id.ln_lable);
            lnLabel.setBackgroundResource(R.drawable.label_selected_bg);
            tvLabel.setText(label.getLabel());
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flexLabels.removeView(item);
                    // Removes the chip and its label; the parent check keeps the add tile from
                    // being added twice, since a view that already has a parent cannot be added
                    // again.
                    selectedLabels.remove(label);
                    if (!flexLabels.equals(footAddLabelView.getParent())) {
                        flexLabels.addView(footAddLabelView);
                    }
                }
            });

            selectedLabels.add(label);
            flexLabels.addView(item);
        }

        if (selectedLabels.size() < 6) {
            flexLabels.addView(footAddLabelView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertCommunityContent(InsertCommunityContentResponse response) {
        // The progress is dismissed for either outcome; on success a CommunityPublishEvent is
        // posted before the screen closes.
        loadingprogress.dismiss();
        if (response.getStatus() == 200) {
            ToastUtils.showToast(getApplication(), "内容发布成功");
            EventBus.getDefault().post(new CommunityPublishEvent());
            finish();
        } else {
            tvPublish.setClickable(true);
            ToastUtils.showToast(getApplication(), "内容发布失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResetContentShopLabelEvent(ResetContentShopLabelEvent event) {
        // Walks mediaList in order and skips indexes without a result. sortNum is the image index,
        // viewType is 2, and the tags come from the image at the same index; then the request is
        // sent.
        contentViews.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            ProgressInfo info = uploadedImages.get(i);
            if (info != null) {
                CommunityContentViewList contentView = new CommunityContentViewList();
                contentView.setViewUrl(info.getText());
                contentView.setWidth(info.getTotal());
                contentView.setHeight(info.getCurrent());
                contentView.setSortNum(i);
                contentView.setViewType(2);
                contentView.setCommunityContentSkuList(toSkuBeans(mediaList.get(i)));
                contentViews.add(contentView);
            }
        }
        submitContent();
    }

    /**
     * Posts the find-red-packet request with an empty body.
     */
    public void fetchRedPacketInfo() {
        RequestParams params = RequestUtils.buildParams(PublishContentActivity.this, "https://api.publisher.example/communitycontent/findRedPacket", "");
        communityApi.findRedPacket(params);
    }

    /**
     * Notifies the grid, flattens the tags of all images into skuBeans, then sets lvShop's height
     * from its children after the adapter has its new data.
     */
    public void refreshMediaAndSkus() {
        mediaAdapter.notifyDataSetChanged();
        skuBeans.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            List<CommunityContentViewList.CommunityContentSkuListBean> temp = toSkuBeans(mediaList.get(i));
            if (ListUtils.isNotEmpty(temp)) {
                skuBeans.addAll(temp);
            }
        }
        skuAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightByChildren(lvShop);
    }

    /**
     * Both branches send the same title, body, labels, views, location and red packet. The order
     * branch uses communityType 1 and adds one sku from the intent extras (counterSkuId defaults
     * to 0); the normal branch uses communityType 0 and no sku list.
     */
    private void submitContent() {
        if (isFromOrder) {
            long counterSkuId = getIntent().getLongExtra("counterSkuId", 0L);
            String skuName = getIntent().getStringExtra("skuName");
            InsertCommunityContentRequest request = new InsertCommunityContentRequest();
            request.setCommunityContentLabelList(buildLabelList());
            request.setCommunityContentViewList(buildContentViews());
            // 1 从订单进入
            request.setCommunityType(1);
            request.setContent(etContent.getText().toString());
            request.setContentType("0");
            request.setCoordinates(coordinates);
            request.setLocation(location);
            request.setTitle(etContentTitle.getText().toString());
            RedPackage redPackage = new RedPackage();
            redPackage.setTotalAmount(redPacketAmount);
            redPackage.setCount(redPacketCount);
            request.setRedPackage(redPackage);
            // ContentSku is an inner class, so it needs an enclosing instance; a separate
            // InsertCommunityContentRequest is created only for that.
            InsertCommunityContentRequest.ContentSku item = new InsertCommunityContentRequest().new ContentSku();
            item.setCounterSkuId(counterSkuId);
            item.setSkuName(skuName);
            List<InsertCommunityContentRequest.ContentSku> skus = new ArrayList<>();
            skus.add(item);
            request.setCommunityContentSkuList(skus);
            RequestParams params = RequestUtils.buildParams(this, "https://api.publisher.example/communitycontent/insertcommunitycontent", new Gson().toJson(request));
            communityApi.insertContent(params);
        } else {
            InsertCommunityContentRequest request = new InsertCommunityContentRequest();
            request.setCommunityContentLabelList(buildLabelList());
            request.setCommunityContentViewList(buildContentViews());
            // 0 普通类型
            request.setCommunityType(0);
            request.setContent(etContent.getText().toString());
            request.setContentType("0");
            request.setCoordinates(coordinates);
            request.setLocation(location);
            request.setTitle(etContentTitle.getText().toString());
            RedPackage redPackage = new RedPackage();
            redPackage.setTotalAmount(redPacketAmount);
            redPackage.setCount(redPacketCount);
            request.setRedPackage(redPackage);
            RequestParams params = RequestUtils.buildParams(this, "https://api.publisher.example/communitycontent/insertcommunitycontent", new Gson().toJson(request));
            communityApi.insertContent(params);
        }
    }

    /**
     * For view type 2 (the add tile) both fields stay null, so only the image rows may use them.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout deleteLayout;

        public MediaViewHolder(View itemView, int type) {
            super(itemView);
            if (2 != type) {
                image = (ImageView) itemView.findViewById(R.id.recycle_tv);
                deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            }
        }
    }

    /**
     * Its mediaList shadows the activity's field but refers to the same list; the add tile's click
     * reads the activity's field explicitly.
     */
    public class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {

        private Context context;
        private List<LocalMedia> mediaList;

        public MediaAdapter(Context context, List<LocalMedia> media) {
            this.context = context;
            this.mediaList = media;
        }

        @Override
        public void onBindViewHolder(MediaViewHolder holder, final int position) {
            if (2 == getItemViewType(position)) {
                LogUtils.e("PublishContentActivity", "onBindViewHolder position=" + position + " itemtype=2");
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {// 跳转到添加界面
                        // The picker opens only while fewer than 9 images are held; it receives
                        // 900, 9 and the current list.
                        if (PublishContentActivity.this.mediaList.size() < 9) {
                            PictureSelectionModel.createDefault(PublishContentActivity.this, PictureSelectorActivity.class, 900, 9, PublishContentActivity.this.mediaList);
                        }
                    }
                });
            } else {
                LogUtils.e("PublishContentActivity", "onBindViewHolder position=" + position + " itemtype=1");
                final LocalMedia media = mediaList.get(position);
                // A cropped image is shown from its cut path when there is one, otherwise from its
                // original path.
                if (media.isCut() && ListUtils.isNotEmpty(media.getCutPath())) {
                    Glide.with(context).load(media.getCutPath()).into(holder.image);
                } else {
                    Glide.with(context).load(mediaList.get(position).getPath()).into(holder.image);
                }
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the preview for result with request code 800, passing the whole
                        // list and the tapped position.
                        Intent intent = new Intent(context, NuoMultipleActivity.class);
                        intent.putExtra("fromPublish", true);
                        intent.putExtra("nuo_extra_result_media", (Serializable) mediaList);
                        intent.putExtra("currentIndex", position);
                        ((Activity) context).startActivityForResult(intent, 800);
                    }
                });
                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes by object, then refreshMediaAndSkus redraws the grid and
                        // rebuilds the tag list.
                        mediaList.remove(media);
                        refreshMediaAndSkus();
                    }
                });
            }

        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_img, parent, false);
            // The add tile replaces the normal row layout and is inflated without a parent.
            if (2 == viewType) {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_foot_add, null);
            }
            return new MediaViewHolder(itemView, viewType);

        }

        @Override
        public int getItemCount() {
            // One extra add tile while fewer than 9 images are held, e.g. 3 images give 4 items
            // and 9 images give 9.
            return mediaList.size() < 9 ? mediaList.size() + 1 : mediaList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the image count is the add tile.
            if (position >= mediaList.size()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Rows in lvShop show only each tag's name.
     */
    class SkuAdapter extends SimpleListAdapter<CommunityContentViewList.CommunityContentSkuListBean> {

        public SkuAdapter(int layoutId, List<CommunityContentViewList.CommunityContentSkuListBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(ListViewHolder helper, CommunityContentViewList.CommunityContentSkuListBean bean) {
            helper.setText(R.id.tv_content, bean.getSkuName());
        }
    }
}
