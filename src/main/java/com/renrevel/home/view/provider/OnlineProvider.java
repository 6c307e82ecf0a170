/*
 * Binds a live-host card: avatar, names, language and location come from entry 3 of the item's
 * list, while entry 0 supplies the online-status image, so the list needs at least four entries.
 * Tapping the status button logs the click. It then either sends a signed-out user to
 * LoginActivity or, for a signed-in user, posts a LiveStatusEvent on the default EventBus and
 * requests the room's live status.
 */
package com.renrevel.home.view.provider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.entities.LiveStatusEvent;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {
    private String sourceTag;

    public OnlineProvider(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public int viewType() {
        // Routing key matched against the item type by the multi-type adapter.
        return 1009;
    }

    @Override
    public int layout() {
        return R.layout.home_online_layout;
    }

    @Override
    public void convert(final BaseViewHolder holder, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        List<HomePage.ImageData> list = homePage.getData();
        ImageView avatar = holder.getView(R.id.avatar);
        TextView name = holder.getView(R.id.name);
        TextView nickName = holder.getView(R.id.nick_name);
        TextView language = holder.getView(R.id.language);
        TextView location = holder.getView(R.id.loction);
        ImageButton onlineStatusBtn = holder.getView(R.id.online_status_btn);
        ImageView onlineStatus = holder.getView(R.id.online_status);
        // Declared final because the button listener reads its room id when tapped.
        final HomePage.ImageData liveUser = list.get(3);
        ImageLoader.loadImage(avatar, liveUser.getLiveAvatar());
        nickName.setText(liveUser.getLiveNickName());
        name.setText(liveUser.getLiveForeignName());
        language.setText(liveUser.getLiveLanguage());
        location.setText(liveUser.getLiveAddress());

        String url1 = list.get(0).getImageUrl();
        if (!TextUtils.isEmpty(url1)) {
            // A ".gif" suffix loads an animated image through Glide with the decoded result cached
            // on disk; any other non-empty URL goes through ImageLoader, and an empty one loads
            // nothing.
            if (url1.endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif()
                        .load(url1)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(onlineStatus);
            } else {
                ImageLoader.loadImage(onlineStatus, url1);
            }
        }
        onlineStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                // The click is logged before the login check, so signed-out taps are counted too.
                clickTracker.reportBuryPoint(mContext, sourceTag, String.valueOf(homePage.getViewModelId()), "0", "");
                // 判断是否登录
                if (!ActivityUtils.isLogin(mContext)) {
                    // Uses the item view's context rather than mContext to start the login screen.
                    Intent intent = new Intent(holder.itemView.getContext(), LoginActivity.class);
                    holder.itemView.getContext().startActivity(intent);
                } else {
                    // The event is posted before the status request is started, and both use the
                    // same room id.
                    EventBus.getDefault().post(new LiveStatusEvent(liveUser.getRoomId()));
                    new ClickTracker().requestLiveStatus(mContext, liveUser.getRoomId());
                }

            }
        });
    }
}
