/*
 * Share popup offering QQ, Qzone, WeChat, Moments, copy-link and QR-code entries, all reporting
 * clicks to one listener passed in by the caller. Both constructors inflate the same layout, wire
 * the six entries and make the window focusable over a semi-transparent backdrop. The first fills
 * the screen; the second wraps its height, uses another animation and hides entries according to
 * isCourse. Either way a release above the pop_share panel dismisses the window, and setQrCode
 * shows or hides the QR image afterwards.
 */
package com.renrevel.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renrevel.R;

public class SharePopupWindow extends PopupWindow {
    /**
     * QQ entry; the only entry whose visibility differs between isCourse values 1 and 2.
     */
    private LinearLayout qqLayout;
    // 空间
    private LinearLayout qzoneLayout;
    // 微信
    private LinearLayout wechatLayout;
    // 朋友圈
    private LinearLayout momentsLayout;
    // 二维码分享
    private ImageView qrCodeImage;
    /**
     * Kept as a field because the touch listener looks up pop_share through it on every event.
     */
    private View contentView;

    /**
     * 创建分享弹窗
     *
     * @param activity
     * @param itemsOnClick
     */
    public SharePopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity);
        // 动画效果
        this.setAnimationStyle(R.style.anim_menu_bottombar2);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_share, null);
        // 实例化
        qqLayout = (LinearLayout) contentView.findViewById(R.id.qq);
        qzoneLayout = (LinearLayout) contentView
                .findViewById(R.id.kongjian);
        wechatLayout = (LinearLayout) contentView
                .findViewById(R.id.weixin);
        momentsLayout = (LinearLayout) contentView
                .findViewById(R.id.quan);
        qrCodeImage = (ImageView) contentView
                .findViewById(R.id.qr_code_img);
        // 设置按钮监听
        qqLayout.setOnClickListener(itemsOnClick);
        qzoneLayout.setOnClickListener(itemsOnClick);
        wechatLayout.setOnClickListener(itemsOnClick);
        momentsLayout.setOnClickListener(itemsOnClick);
        // The copy-link and QR-code entries are not stored in fields, so later code reaches them
        // only by id lookup on contentView.
        contentView.findViewById(R.id.copyurl).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.qr_code).setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x60000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            // The event y is relative to the content view; a release above the top of pop_share
            // counts as outside and dismisses, and every touch is consumed by returning true.
            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.pop_share)
                        .getTop();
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

    /**
     * The bitmap is set only for View.VISIBLE; with INVISIBLE or GONE the previously set image
     * stays in the view and qrCode is not read.
     */
    public void setQrCode(int visibility, Bitmap qrCode) {
        qrCodeImage.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            qrCodeImage.setImageBitmap(qrCode);
        }
    }


    /**
     * 创建分享弹窗，isCourse为1或2时隐藏部分分享入口
     *
     * @param activity
     * @param itemsOnClick
     */
    public SharePopupWindow(Activity activity, View.OnClickListener itemsOnClick,
                            int isCourse) {
        // Same wiring as the other constructor, but with the bottombar animation, a wrapped
        // height, and the isCourse hiding done before the view becomes the content.
        super(activity);
        // 动画效果
        this.setAnimationStyle(R.style.anim_menu_bottombar);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_share, null);
        // 实例化
        qqLayout = (LinearLayout) contentView.findViewById(R.id.qq);
        qzoneLayout = (LinearLayout) contentView
                .findViewById(R.id.kongjian);
        wechatLayout = (LinearLayout) contentView
                .findViewById(R.id.weixin);
        momentsLayout = (LinearLayout) contentView
                .findViewById(R.id.quan);
        qrCodeImage = (ImageView) contentView
                .findViewById(R.id.qr_code_img);
        // 设置按钮监听
        qqLayout.setOnClickListener(itemsOnClick);
        qzoneLayout.setOnClickListener(itemsOnClick);
        wechatLayout.setOnClickListener(itemsOnClick);
        momentsLayout.setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.copyurl).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.qr_code).setOnClickListener(itemsOnClick);

        // isCourse 1 hides QQ, the QR image, copy-link and QR-code entries, leaving Qzone, WeChat
        // and Moments; 2 hides the same except QQ; any other value shows all six entries.
        if (isCourse == 1) {
            qqLayout.setVisibility(View.GONE);
            qrCodeImage.setVisibility(View.GONE);
            contentView.findViewById(R.id.copyurl).setVisibility(View.GONE);
            contentView.findViewById(R.id.qr_code).setVisibility(View.GONE);
        } else if (isCourse == 2) {
            qrCodeImage.setVisibility(View.GONE);
            contentView.findViewById(R.id.copyurl).setVisibility(View.GONE);
            contentView.findViewById(R.id.qr_code).setVisibility(View.GONE);
        }

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x60000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            // Same outside-release test as the first constructor, measured against pop_share's top
            // within the content view.
            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.pop_share)
                        .getTop();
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
}
