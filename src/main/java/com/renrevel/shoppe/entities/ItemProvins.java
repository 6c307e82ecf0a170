/*
 * Wraps one SVG path region of the floor map with its fill colour and its FloorShoppeInfo, and
 * gives the map view the two operations it needs: painting the region and testing whether a screen
 * touch falls inside it. Painting expects a canvas already transformed by the view's matrix, while
 * the hit test transforms the path itself with the scale and translation passed in, so both must
 * be fed from the same matrix.
 */
package com.renrevel.shoppe.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.core.content.ContextCompat;

import com.renrevel.MyApplication;
import com.renrevel.R;

public class ItemProvins extends IBean<ItemProvins> {

    private Path path;
    private String fill;
    private String stroke;
    private FloorShoppeInfo floorShoppeInfo;
    private Paint paintText;
    private Bitmap bitmap;
    /**
     * Stroke and bitmap stay null until their setters run; the text paint is prepared here with
     * black, anti-aliased, size-8 text.
     */
    public ItemProvins(Path path, String fill, FloorShoppeInfo floorShoppeInfo) {
        this.path = path;
        this.floorShoppeInfo = floorShoppeInfo;
        this.fill = fill;
        //行政名
        paintText = new Paint();
        paintText.setColor(Color.BLACK);
        paintText.setAntiAlias(true);
        paintText.setTextSize(8);
    }

    /**
     * 绘制区域
     *
     * @param canvas
     * @param paint
     * @param clicked
     */
    public void drawChinaMap(Canvas canvas, Paint paint, boolean clicked) {
        // A fill of "none" marks a region that is never painted; the map view also skips such
        // regions when hit testing.
        if ("none".equals(fill)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The theme colour serves twice: as the fallback for an unreadable fill and as the
        // highlight for a selected region.
        int defaultColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.app_theme_color);
        // Color.parseColor throws for strings it cannot read, so catching Exception makes any such
        // fill fall back to the theme colour instead of aborting the draw.
        try {
            paint.setColor(Color.parseColor(fill));
        } catch (Exception e) {
            paint.setColor(defaultColor);
        }
        canvas.drawPath(path, paint);

        RectF region = new RectF();
        path.computeBounds(region, true); // 获取区域边界
        // A selected region is painted a second time in the theme colour, fully covering its
        // normal fill.
        if (clicked) {//选中了
            paint.setColor(defaultColor);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    ItemProvins parse() {
        return null;
    }

    /**
     * value就是手指点击屏幕时的坐标x，y需要根据偏移量和缩放比例进行动态处理。
     *
     * @param x           点击时的x
     * @param y           点击时的y
     * @param scale       mapMaxtrix 的缩放值
     * @param translateX  mapMatrix 的x偏移值
     * @param translateY  mapMatrix 的y偏移值
     * @return 点击区域是否与指定区域相交（点击的是否是这个区域）
     */
    public boolean handlerToucthOnclick(float x, float y, float scale, float translateX, float translateY) {
        // Maps the stored path into screen space by scaling about the origin and then translating,
        // which matches how the view's matrix is built, then rasterises it into a Region and tests
        // the touch point. Example: scale 2 and translation (10, 0) move path point (5, 5) to (20,
        // 10).
        RectF r = new RectF(); // 描述路径的外接矩形
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(translateX, translateY);
        Path p = new Path();
        path.transform(m, p);
        p.computeBounds(r, true);
        Region region = new Region(); // 创建一个Region
        // Region.setPath needs a clip region; floor and ceil round the bounds outward so no edge
        // pixel of the path is cut off.
        region.setPath(p, new Region((int) Math.floor(r.left),
                (int) Math.floor(r.top),
                (int) Math.ceil(r.right),
                (int) Math.ceil(r.bottom)));
        // Touch coordinates pass through Math.abs and are truncated to whole pixels, since
        // Region.contains takes ints.
        return region.contains((int) Math.abs(x), (int) Math.abs(y)); // 判断关联的点的坐标是否存在于此region中
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public FloorShoppeInfo getFloorShoppeInfo() {
        return floorShoppeInfo;
    }

    public Path getPath() {
        return path;
    }

    public String getFill() {
        return fill;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
