/*
 * Gathers the parts of a community post (tags, title and text, location) from three picker screens
 * and publishes it. Each row launches its picker with request code 0, and onActivityResult tells
 * the replies apart by result code, storing the values in fields and updating the views. The send
 * button passes those fields to publishPost, which builds the JSON param, signs it with the stored
 * secret and the timestamp from initViews, and posts it. embedJson lets label text that is already
 * JSON go into the request as structured JSON rather than as a quoted string.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.community.base.CommonBaseActivity;
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.SelectLabel;
import com.renrevel.community.lists.LabelAdaper;
import com.renrevel.community.refresh.PullToRefreshRecyclerView;
import com.renrevel.network.ServiceFactory;
import com.renrevel.utils.AppUtil;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SendViedeoActivity extends CommonBaseActivity {
    @Bind(R.id.ln_tag)
    LinearLayout ln_tag;
    @Bind(R.id.ln_content)
    LinearLayout ln_content;
    @Bind(R.id.ln_loc)
    LinearLayout ln_loc;
    @Bind(R.id.ln_adress)
    LinearLayout ln_adress;
    @Bind(R.id.iv_send)
    ImageView iv_send;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_loc)
    TextView tv_loc;
    @Bind(R.id.label_recyclerView)
    PullToRefreshRecyclerView label_recyclerView;
    /**
     * Reused for each launch, and every click branch replaces it with a fresh intent.
     */
    Intent intent = new Intent();
    String location = "";
    String coordinates = "";
    String title = "";
    String content = "";
    String secret = "";
    String token = "";
    long timestamp = 0;
    /**
     * Fixed values sent with every post; nothing on this screen changes them.
     */
    String communityType = "0";
    String contentType = "1";
    List<SelectLabel> labels = new ArrayList<>();
    /**
     * Text form of labels, set when the tag picker returns and embedded in the request through
     * embedJson.
     */
    String labelJson = "";
    private LabelAdaper labelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_viedeo;
    }

    @OnClick({R.id.ln_tag, R.id.ln_content, R.id.ln_loc, R.id.iv_send, R.id.iv_back})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.ln_tag:
                intent = new Intent(SendViedeoActivity.this, AddLabelActivity.class);
                // The current labels go to the picker under the key "Label", the same key its
                // result is read from. The cast requires the list to be Serializable.
                intent.putExtra("Label", (Serializable) labels);
                startActivityForResult(intent, 0);
                break;
            case R.id.ln_content:
                intent = new Intent(SendViedeoActivity.this, VideoAddTitleActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.ln_loc:
                intent = new Intent(SendViedeoActivity.this, PoiKeywordSearchActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_send:
                //发布好帖子
                publishPost(title, content, location, coordinates, communityType, contentType, labelJson, "", "");
                break;
            case R.id.iv_back:
                SendViedeoActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("resultCode=", resultCode + "");
        // Switches on resultCode rather than requestCode because every launch uses 0. A cancelled
        // picker returns RESULT_CANCELED (0), which matches no case, so data is not read then.
        switch (resultCode) {
            case 100:
                //标签
                labels = (List<SelectLabel>) data.getSerializableExtra("Label");
                // labelJson comes from the list's toString. embedJson sends it as JSON only if
                // that text parses, and otherwise as a plain string.
                labelJson = labels.toString();
                // A new adapter is built because labels now refers to the list taken from the
                // result, not the one the old adapter was given.
                labelAdapter = new LabelAdaper(this, labels);
                label_recyclerView.setAdapter(labelAdapter);
                labelAdapter.notifyDataSetChanged();
                break;
            case 120:
                //图文描述
                tv_title.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                title = data.getStringExtra("title");
                content = data.getStringExtra("content");
                tv_title.setText(title);
                tv_content.setText(content);
                break;
            case 110:
                // The location name and coordinates are kept for publishing, and the address row
                // is made visible with the name.
                location = data.getStringExtra("location");
                coordinates = data.getStringExtra("coordinates");
                ln_adress.setVisibility(View.VISIBLE);
                tv_loc.setText(location);
        }
    }


    @Override
    protected void initViews() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        secret = sp.getString("secret", "");
        token = sp.getString("token", "");
        Calendar c = Calendar.getInstance();
        timestamp = c.getTimeInMillis();
        // INVISIBLE keeps these views' space in the layout until the pickers fill them.
        tv_title.setVisibility(View.INVISIBLE);
        tv_content.setVisibility(View.INVISIBLE);
        ln_adress.setVisibility(View.INVISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        label_recyclerView.setLayoutManager(layoutManager);//左右列表
        // Paging and pull-to-refresh are turned off, so the label row acts as a plain horizontal
        // list.
        label_recyclerView.setLoadingMoreEnabled(false);
        label_recyclerView.setPullRefreshEnabled(false);
        label_recyclerView.refreshComplete();
        labelAdapter = new LabelAdaper(this, labels);
        label_recyclerView.setAdapter(labelAdapter);
    }


    /**
     * ViewList and redPackage go through embedJson just like the labels, so JSON text among them
     * is sent as structured values.
     */
    private void publishPost(String title, String content, String location, String coordinates, String communityType, String contentType, String labelList, String ViewList, String redPackage) {
        JsonObject requestParam = new JsonObject();
        //请求参数
        requestParam.addProperty("title", title);
        requestParam.addProperty("content", content);
        requestParam.addProperty("location", location);
        requestParam.addProperty("coordinates", coordinates);
        requestParam.addProperty("communityType", communityType);
        requestParam.addProperty("contentType", contentType);
        requestParam.add("communityContentLabelList", embedJson(labelList));
        requestParam.add("communityContentViewList", embedJson(ViewList));
        requestParam.add("redPackage", embedJson(redPackage));
        // embedded JSON arrays and objects are added as JSON values before signing
        String param=requestParam.toString();
        // The signature covers the secret, the timestamp and param, so param must be appended
        // exactly as signed. osType and softVersion are sent but are not part of the signature.
        String sign = CryptoUtils.md5(secret + timestamp + param);
        ServiceFactory.getService().publishCommunityContent(createJsonBody("token=" + token + "&timestamp=" + timestamp + "&sign=" + sign + "&osType=android&softVersion=" + AppUtil.getVersionName(this) + "&param=" + param)).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseBean) throws Exception {
                if (baseBean.getStatus() == 200) {
                    // The progress dialog is dismissed on every outcome, and success also opens
                    // the personal home page.
                    loadingProgress.dismiss();
                    ToastUtils.showToast(getApplication(), "发帖成功");
                    openPage(PersonHomeActivity.class);
                } else {
                    loadingProgress.dismiss();
                    ToastUtils.showToast(getApplication(), "发帖失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingProgress.dismiss();
                ToastUtils.showToast(getApplication(), "网络错误");
            }
        });
    }

    /**
     * Returns JSON null for null input and parsed JSON for text that starts with [ or { after
     * trimming. Anything else, including text that fails to parse, becomes a string primitive of
     * the untrimmed value. For example, " [1,2]" becomes the array [1,2], while "abc" becomes the
     * string "abc".
     */
    private static JsonElement embedJson(String value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        String trimmed = value.trim();
        if (trimmed.startsWith("[") || trimmed.startsWith("{")) {
            try {
                return new JsonParser().parse(trimmed);
            } catch (JsonParseException e) {
                return new JsonPrimitive(value);
            }
        }
        return new JsonPrimitive(value);
    }
}
