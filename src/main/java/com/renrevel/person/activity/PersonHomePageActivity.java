/*
 * Shows a user's home page. After binding its views, it fires two asynchronous requests: one for
 * the user and their counts, and one for the first page of community content. Replies come back as
 * EventBus events on the main thread, and the UserAndCountResponse handler fills the header. The
 * activity registers before either request is sent and unregisters in onDestroy.
 */
package com.renrevel.person.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.AppSimpleUser;
import com.renrevel.mine.entities.UserAndCount;
import com.renrevel.mine.entities.UserAndCountResponse;
import com.renrevel.person.api.PersonApi;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContent;
import com.renrevel.person.entities.CommunityContentListResponse;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.RequestUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PersonHomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page index sent with the content request; it starts at 1 and this class never advances it.
     */
    private int pageNo = 1;
    private Button backButton;

    private ImageView avatarView;
    private TextView signatureView;
    private TextView descriptionView;

    private TextView followNumView;

    private TextView fansNumView;

    private TextView likeNumView;
    private TextView commentNumView;

    private RelativeLayout followLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout likeLayout;
    private RelativeLayout commentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the requests, so a reply posted quickly still reaches a
        // handler; initView also binds every view the handlers touch before either request goes
        // out.
        EventBus.getDefault().register(this);
        setContentView(R.layout.homepage);
        initView();
        initData();
        requestUserAndCount();
        requestCommunityContent();
    }

    private void initView() {
        backButton = findViewById(R.id.back);
        avatarView = findViewById(R.id.avatar);
        signatureView = findViewById(R.id.personal_signature);
        descriptionView = findViewById(R.id.personal_description);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        signatureView.setOnClickListener(this);

        followNumView = findViewById(R.id.person_follow_num);
        fansNumView = findViewById(R.id.person_fans_num);
        likeNumView = findViewById(R.id.person_like_num);
        commentNumView = findViewById(R.id.person_comment_num);

        followLayout = findViewById(R.id.person_follow);
        fansLayout = findViewById(R.id.person_fans);
        likeLayout = findViewById(R.id.person_like);
        commentLayout = findViewById(R.id.person_comment);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back is acted on; clicks on the avatar, signature and the four count blocks reach
        // this method and have no effect.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void initData() {

    }

    private void requestCommunityContent() {
        JSONObject param = new JSONObject();
        try {
            // pageNo is the only field in the request JSON; on the first call the body is
            // {"pageNo":1}.
            param.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON string goes to RequestUtils.buildParams together with the context and endpoint;
        // the reply is consumed through the CommunityContentListResponse handler below.
        RequestParams params = RequestUtils.buildParams(this, "https://api.shop-backend.example/personal/communitycontentlist", param.toString());
        PersonApi personApi = new PersonApi();
        personApi.requestCommunityContentList(params);
    }

    private void requestUserAndCount() {
        // This request carries an empty body string; AppUserEditor.runSystemTask sends it, and the
        // reply is consumed by the UserAndCountResponse handler.
        RequestParams params = RequestUtils.buildParams(this, "https://api.shop-backend.example/personal/userandcount", "");
        AppUserEditor appUserEditor = new AppUserEditor();
        appUserEditor.runSystemTask(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityContentListResponse ccResp) {
        List<CommunityContent> ccs = ccResp.getData();
        int ccSize = 0;
        // A null list is treated as zero items.
        if (ccs != null) {
            ccSize = ccs.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAndCountResponse resp) {
        UserAndCount userAndCount = resp.getData();
        // Data and app user are each checked for null, and a missing one leaves the header as it
        // was.
        if (userAndCount != null) {
            AppSimpleUser appSimpleUser = userAndCount.getAppUser();
            if (appSimpleUser != null) {
                String avatarUrl = appSimpleUser.getAvatar();
                // An empty avatar URL keeps whatever image is already shown.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImageLoader.loadCircleImage(avatarView, avatarUrl, true);
                }
                // signatureView shows the user's name and descriptionView shows the signature,
                // whatever the field names suggest.
                signatureView.setText(appSimpleUser.getName());
                descriptionView.setText(appSimpleUser.getSignature());
                // Each count becomes text by appending an empty string, so a count of 12 shows as
                // "12".
                followNumView.setText(appSimpleUser.getFollowCount() + "");
                fansNumView.setText(appSimpleUser.getFanCount() + "");
                likeNumView.setText(appSimpleUser.getLikeCount() + "");
                commentNumView.setText(appSimpleUser.getCommentCount() + "");
            }
        }
    }
}
