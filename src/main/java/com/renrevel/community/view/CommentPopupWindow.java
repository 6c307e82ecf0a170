/*
 * Full-screen popup holding a comment input and the comment list for one article. The constructor
 * reads secret and token from the private "user" preferences, fixes one timestamp, inflates the
 * layout and dismisses the popup on a release above the pop view. loadComments signs a request
 * with those values and posts it through ServiceFactory. On a status of 200 it puts the returned
 * comments into a new list adapter; other statuses and errors only show a toast.
 */
package com.renrevel.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.renrevel.R;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;
import com.renrevel.community.lists.ListViewHolder;
import com.renrevel.community.lists.SimpleListAdapter;
import com.renrevel.network.ServiceFactory;
import com.renrevel.utils.AppUtil;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 社区评论
 */
public class CommentPopupWindow extends PopupWindow {
    EditText commentInput;
    ListView commentList;
    Activity activity;
    List<FindCommunityContentCommentResponse.Comment> comments = new ArrayList<>();
    String secret = "";
    String token = "";
    /**
     * Set once in the constructor, so every loadComments call from this popup reuses the same
     * timestamp in both the signature and the request.
     */
    long timestamp = 0;

    public CommentPopupWindow(final Activity context) {
        super(context);
        this.activity = context;
        SharedPreferences sPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        secret = sPreferences.getString("secret", "");
        token = sPreferences.getString("token", "");
        timestamp = Calendar.getInstance().getTimeInMillis();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popupwindow_video_comment, null);
        commentInput = (EditText) view.findViewById(R.id.et_content);
        commentList = (ListView) view.findViewById(R.id.list_shop);
        this.setContentView(view);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            // The event y is relative to the content view, so a release above the top of the pop
            // view counts as outside and dismisses; every touch is consumed by returning true.
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }

        });
    }

    public void loadComments(int pageIndex, String articleId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageIndex);
        jsonObject.addProperty("id", articleId);
        // The signature input joins secret, timestamp and the JSON text with no separators, and
        // its MD5 digest from CryptoUtils becomes the sign field.
        String str = secret + timestamp + jsonObject.toString();// 默认的请求认证串
        String sign = CryptoUtils.md5(str);
        // The body is an ampersand-joined key=value string whose param value is the same JSON text
        // that was signed, so the two must stay identical.
        String requestStr = "token=" + token + "&timestamp=" + timestamp
                + "&sign=" + sign + "&osType=android&softVersion=" +
                AppUtil.getVersionName(activity) + "&param=" + jsonObject.toString();

        ServiceFactory.getService().getCommentList(createRequestBody(requestStr)).subscribe(new Consumer<FindCommunityContentCommentResponse>() {
            @Override
            public void accept(FindCommunityContentCommentResponse model) throws Exception {
                if (model.getStatus() == 200) {
                    // The page's data replaces the list and a fresh adapter is set, so each call
                    // shows only the requested page rather than adding to earlier ones.
                    comments = model.getData();
                    Log.i("=======>", model.getData().size() + "****");
                    SimpleListAdapter<FindCommunityContentCommentResponse.Comment> adapter = new SimpleListAdapter<FindCommunityContentCommentResponse.Comment>(R.layout.item_comments, comments) {
                        @Override
                        protected void bindItem(ListViewHolder holder, FindCommunityContentCommentResponse.Comment bean) {
                            // Each row shows the comment text, the author's name and avatar from
                            // its user entity, and the creation date as sent by the server.
                            holder.setText(R.id.tv_content, bean.getComment());
                            holder.setText(R.id.tv_name, bean.getUserEntity().getName());
                            holder.setText(R.id.tv_time, bean.getCreateDate());
                            holder.loadImage(R.id.iv_touxiang, bean.getUserEntity().getAvatar());
                        }
                    };
                    commentList.setAdapter(adapter);
                } else {
                    ToastUtils.showToast(activity, "社区评论列表加载失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Any failure delivered to the error consumer ends in this toast, whatever its
                // cause.
                ToastUtils.showToast(activity, "网络错误");
            }
        });
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    public String getCommentContent() {
        return commentInput.getText().toString();
    }

    @NonNull
    public RequestBody createRequestBody(String text) {
        // Wraps the text with a JSON UTF-8 media type, whatever the text's actual format.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                text);
    }
}
