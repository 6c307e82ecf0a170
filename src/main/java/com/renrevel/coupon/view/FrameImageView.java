/*
 * Draws the normal image first, then strokes a rounded-rectangle border in the app_color_C1C1C1
 * color resource over it.
 */
package com.renrevel.coupon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.renrevel.R;

public class FrameImageView extends AppCompatImageView {

    /**
     * Kept so the color resource can be resolved on every draw.
     */
    private Context context;

    public FrameImageView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        Paint paint = new Paint();

        paint.setColor(ContextCompat.getColor(context, R.color.app_color_C1C1C1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        // The 2 px stroke is centered on the path, so insetting by 1 keeps it inside the view. A
        // 100 by 50 view gets a border from (1,1) to (99,49) with corner radius 10.
        canvas.drawRoundRect(1, 1, width - 1, height - 1, 10, 10, paint);
    }
}
