/*
 * Stand-in for the picture tag module (com.example.lzq.supperpictagview) used by the app: a
 * RelativeLayout over a picture that shows goods tags (SignBean) at their points - the text
 * beside the point on the side its direction names. addData puts a new tag where the layout was
 * last touched (the centre before any touch), its text on the side with more room.
 */
package com.example.lzq.supperpictagview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lzq.supperpictagview.bean.SignBean;

import java.util.ArrayList;
import java.util.List;

public class PictureTagLayout extends RelativeLayout {

    private final List<SignBean> signList = new ArrayList<>();
    private final List<TextView> tagViews = new ArrayList<>();
    private float touchX = 0.5f;
    private float touchY = 0.5f;

    public PictureTagLayout(Context context) {
        super(context);
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(String id, String name, String type) {
        SignBean bean = new SignBean();
        bean.setBrandId(id);
        bean.setDescribe(name);
        bean.setX(touchX);
        bean.setY(touchY);
        bean.setDirection(touchX > 0.5f ? "L" : "R");
        signList.add(bean);
        addTagView(bean);
    }

    public List<SignBean> getSignList() {
        return signList;
    }

    public void setSignList(List<SignBean> list) {
        for (TextView view : tagViews) {
            removeView(view);
        }
        tagViews.clear();
        signList.clear();
        if (list != null) {
            signList.addAll(list);
        }
        for (SignBean bean : signList) {
            addTagView(bean);
        }
    }

    private void addTagView(SignBean bean) {
        TextView tag = new TextView(getContext());
        tag.setText(bean.getDescribe());
        tag.setTextColor(Color.WHITE);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setBackgroundColor(0x99000000);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        tag.setPadding(pad, pad / 2, pad, pad / 2);
        tag.setTag(bean);
        tagViews.add(tag);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getWidth() > 0 && getHeight() > 0) {
            touchX = Math.max(0, Math.min(1, ev.getX() / getWidth()));
            touchY = Math.max(0, Math.min(1, ev.getY() / getHeight()));
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        for (TextView view : tagViews) {
            SignBean bean = (SignBean) view.getTag();
            int x = (int) (bean.getX() * width);
            int y = (int) (bean.getY() * height) - view.getMeasuredHeight() / 2;
            int left = "L".equalsIgnoreCase(bean.getDirection()) ? x - view.getMeasuredWidth() : x;
            view.layout(left, y, left + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }
}
