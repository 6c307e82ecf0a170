/*
 * RecyclerView decoration that paints divider lines around each visible child, drawing the theme's
 * listDivider drawable and, when a colour was given, a solid rectangle over it. Horizontal lines
 * run along every child's bottom, plus the top of the first two visible children; vertical lines
 * run along every child's right edge, plus the left edge of children at even visible indexes. The
 * pattern follows the visible child index, not the adapter position, and no item offsets are set
 * here, so the lines sit in margins or under the children.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割线
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    /**
     * Stays null with the one-argument constructor, so only the drawable is painted.
     */
    private Paint dividerPaint;
    //分割线尺寸
    private int dividerSize = 1;

    public final int[] ATTRS = new int[] {android.R.attr.listDivider};
    private Drawable divider;

    public GridDivider(Context context){
        // Resolves the listDivider drawable from the context's theme; the typed array is recycled
        // right after reading.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public GridDivider(Context context, int dividerSize, int dividerColor){
        // Chains to the theme constructor so the drawable is always loaded, then adds the size and
        // colour overrides.
        this(context);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each horizontal line starts dividerSize pixels left of the child's left margin and
            // ends at its right margin.
            final int left = child.getLeft() - params.leftMargin - dividerSize;
            final int right = child.getRight() + params.rightMargin;
            int top;
            int bottom;
            // Integer division makes this true only for i = 0 and i = 1, so just the first two
            // visible children also get a top line.
            if(i / 2 == 0){
                top = child.getTop();
                bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if(dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
                // Bottom line begins just past the bottom margin and is dividerSize tall.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if(dividerPaint != null){
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }else{
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if(dividerPaint != null){
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            int left;
            int right;
            // Even visible indexes (0, 2, 4...) get a left-edge line besides the right-edge line
            // every child gets.
            if(i % 2 == 0){
                left = child.getLeft();
                right = left + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if(dividerPaint != null){
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
                // The right line lies inside the right margin, ending exactly at its outer edge.
                left = child.getRight() + params.rightMargin - dividerSize;
                right = left + dividerSize;
            }else{
                left = child.getRight() + params.rightMargin - dividerSize;
                right = left + dividerSize;
            }
            // Draws the right-edge line computed by either branch.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            if(dividerPaint != null){
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Horizontal lines are painted first, so vertical lines end up on top where they cross.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
