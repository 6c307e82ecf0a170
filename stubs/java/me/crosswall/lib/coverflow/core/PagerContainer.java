/*
 * Stand-in for the coverflow library (me.crosswall.lib.coverflow) used by the app: a FrameLayout
 * around a ViewPager child (declared inside it in the layout) that lets the neighbouring pages
 * show beside the current one; touches beside the pager are passed on to it, and a tap on a page
 * shown there selects that page and is reported to the PageItemClickListener.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {

    private ViewPager pager;
    private PageItemClickListener pageItemClickListener;
    private float downX;
    private float downY;

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) getChildAt(i);
                pager.setClipChildren(false);
                break;
            }
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        this.pageItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10) {
            int page = pager.getCurrentItem();
            int width = pager.getWidth() + pager.getPageMargin();
            if (width > 0) {
                if (ev.getX() < pager.getLeft()) {
                    page -= (int) Math.ceil((pager.getLeft() - ev.getX()) / width);
                } else if (ev.getX() > pager.getRight()) {
                    page += (int) Math.ceil((ev.getX() - pager.getRight()) / width);
                }
            }
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (page >= 0 && page < count) {
                pager.setCurrentItem(page, true);
                if (pageItemClickListener != null) {
                    pageItemClickListener.onItemClick(pager, page);
                }
            }
        }
        // hand the event to the pager with its own coordinates, so the pages beside it can be swiped too
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(ev);
    }
}
