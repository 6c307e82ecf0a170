/*
 * An ExpandableListView that keeps a header for the topmost visible group drawn over its rows. The
 * header view comes from HeaderUpdateListener and is never added as a child: onMeasure sizes it,
 * onLayout and refreshHeader place it, and dispatchDraw paints it after the rows. Every scroll
 * finds the top group again, pushes the header up when the next group's row reaches it, and asks
 * the listener to rebind it. Touches on three header controls are consumed before the list sees
 * them and reported with the group under the finger.
 */
package com.renrevel.cart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.utils.LogUtils;

/**
 * 固定头部的ExpandableListView
 */

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Set only through setOnHeaderUpdateListener; while null, measuring, drawing and touch
     * interception of the header are all skipped.
     */
    private View headerView;

    /**
     * Both sizes come from onMeasure and stay 0 until the header has been measured.
     */
    private int headerWidth;

    private int headerHeight;

    /**
     * Looked up by id inside the header; each may be null if the header lacks that id, and the
     * touch checks skip null ones.
     */
    private CheckBox branchSelectBox ;

    private TextView lookMoreView,couponView;

    /**
     * True while the current gesture began inside the checkbox area.
     */
    private boolean branchSelectTouched;

    /**
     * External scroll listener; this view stays registered with the superclass and forwards every
     * callback here.
     */
    private AbsListView.OnScrollListener scrollListener;

    private HeaderUpdateListener headerUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setFadingEdgeLength(0);
        setOnScrollListener(this);
    }


    /**
     * Accepts any touch in the top 120 pixels of the list whose x lies between the view's left and
     * right edges; the view's own top and bottom are logged but not used.
     */
    private boolean isTouchInLookMoreArea(View v, int touchX, int touchY) {
        Log.d("tag",",x="+touchX+",y="+touchY+","+v.getTop() +","+ v.getBottom()+","+v.getLeft()+","+v.getRight());
        if (touchY>=0 && touchY<=120&& touchX>= v.getLeft() && touchX<=v.getRight()) {
            return true;
        }
        return false;
    }

    /**
     * Matches only a clickable view, comparing list coordinates with the view's bounds inside its
     * parent.
     */
    private boolean isTouchInView(View v, int touchX, int touchY) {
        Log.d("tag2",",x="+touchX+",y="+touchY+","+v.getTop() +","+ v.getBottom()+","+v.getLeft()+","+v.getRight());
        if (v.isClickable() && touchY>= v.getTop() && touchY<= v.getBottom() && touchX>= v.getLeft() && touchX<=v.getRight()) {
            return true;
        }
        return false;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the header after the rows keeps it on top; drawChild uses the header's current
        // layout, including a negative top.
        super.dispatchDraw(canvas);
        if (headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int touchX = (int)ev.getX();
        int touchY = (int)ev.getY();

        // The row under the finger decides which group a header tap reports.
        int pointPosition = pointToPosition(touchX,touchY);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            branchSelectTouched = headerView != null && branchSelectBox != null
                    && isTouchInView(branchSelectBox, touchX, touchY);
        }

        // Every action inside the checkbox area of a gesture that began there is consumed, so the
        // row below never receives part of it, but the listener is told only on ACTION_UP.
        if (branchSelectTouched && headerView!= null && branchSelectBox != null && isTouchInView(branchSelectBox, touchX, touchY)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(pointPosition));
                LogUtils.e("pinHeaderView", "firstVisibleGroupPos=," + firstVisibleGroupPos);
                if (headerUpdateListener != null) {
                    headerUpdateListener.onBranchSelectClicked(headerView, firstVisibleGroupPos, branchSelectBox);
                }
            }
            return true;
        }

        if (headerView!= null && lookMoreView != null && isTouchInLookMoreArea(lookMoreView, touchX, touchY)) {
            // When the look-more view is not VISIBLE, the touch is not consumed here and falls
            // through to the coupon check and then to the list.
            if (lookMoreView.getVisibility() == View.VISIBLE) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    int firstVisibleGroupPos = getPackedPositionGroup
                            (getExpandableListPosition(pointPosition));
                    LogUtils.e("pinHeaderView", "firstVisibleGroupPos=," + firstVisibleGroupPos);
                    if (headerUpdateListener != null) {
                        headerUpdateListener.onLookMoreClicked(headerView, firstVisibleGroupPos);
                    }
                }
                return true;
            }
        }

        if (headerView!= null && couponView != null && isTouchInView(couponView, touchX, touchY)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(pointPosition));
                LogUtils.e("pinHeaderView", "firstVisibleGroupPos=," + firstVisibleGroupPos);
                if (headerUpdateListener != null) {
                    headerUpdateListener.onCouponClicked(headerView, firstVisibleGroupPos);
                }
            }
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 刷新header
     */
    public void refreshHeader() {
        if (headerView == null) {
            return;
        }

        // If the first visible row belongs to group 2 and the next row is group 3's header, the
        // header can be pushed; if the next row is still in group 2, it sits at 0.
        int firstVisiblePosition = getFirstVisiblePosition();
        long pos = getExpandableListPosition(firstVisiblePosition);
        int groupPosition = getPackedPositionGroup(pos);

        long nowPos = getExpandableListPosition(firstVisiblePosition + 1);
        int nextGroupPosition = getPackedPositionGroup(nowPos);

        //判断下一位置Group是否等于本Group+1
        if (nextGroupPosition == groupPosition + 1) {
            // Child index 1 is the second visible row, which matches firstVisiblePosition + 1.
            View view = getChildAt(1);
            if (view == null) {
                LogUtils.e("PinnedHeader", "Warning : refreshHeader getChildAt(1)=null");
               return;
            }

            // With headerHeight 100 and the next group's row at top 60, delta is 40 and the header
            // is laid out from -40 to 60, so the incoming group slides it off the top.
            if (view.getTop() <= headerHeight ) {
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }

        // This runs on every scroll callback that has items, rebinding the header to the group at
        // the first visible row.
        if (null != headerUpdateListener) {
            headerUpdateListener.onHeaderRefreshed(headerView, groupPosition);
        }
    }

    public void updateHeader() {
        refreshHeader();
        // Only the header rectangle is redrawn after the rebind.
        invalidate(new Rect(0, 0, headerWidth, headerHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView == null) {
            return;
        }

        // Reusing the header's current top keeps any push-up offset from refreshHeader across a
        // relayout, instead of snapping the header back to 0.
        int top2 = headerView.getTop();

        headerView.layout(0, top2, headerWidth, top2 + headerHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }

        // Measured with the list's own specs, so the header can be as wide as the list.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list skips the refresh, since there is no first row to map to a group.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (this.scrollListener != null) {

            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 设置Header监听事件
     */
    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        // Passing null removes the header and zeroes its size. Otherwise the header is bound to
        // the current top group at once and its controls are looked up. requestLayout then runs
        // onMeasure and onLayout, which the header needs because its size is still 0 until then.
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }

        headerView = listener.getHeaderView();

        int firstVisiblePosition = getFirstVisiblePosition();
        long pos = getExpandableListPosition(firstVisiblePosition);
        int groupPosition = getPackedPositionGroup(pos);
        listener.onHeaderRefreshed(headerView, groupPosition);

        branchSelectBox = headerView.findViewById(R.id.branch_select);
        lookMoreView = headerView.findViewById(R.id.look_more);
        couponView = headerView.findViewById(R.id.tv_coupon);

        requestLayout();//重新运行onLayout
        postInvalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        if (listener != this) {
            scrollListener = listener;
        } else {
            scrollListener = null;
        }

        super.setOnScrollListener(this);
    }

    /**
     * 负责设置吸顶view数据
     */
    public interface HeaderUpdateListener {
        /**
         * Called once per setOnHeaderUpdateListener; the same view is then reused and rebound.
         */
        View getHeaderView();

        /**
         * Called on every refresh with the group of the first visible row.
         */
        void onHeaderRefreshed(View headerView, int groupPosition);

        void onBranchSelectClicked(View headerView,int groupPos, CheckBox branchSelect);

        void onLookMoreClicked(View headerView, int groupPosition);

        void onCouponClicked(View headerView, int groupPosition);
    }
}
