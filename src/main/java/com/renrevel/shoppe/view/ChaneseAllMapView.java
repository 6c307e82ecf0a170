/*
 * Custom view that loads an SVG file of floor regions on a background thread, builds one
 * ItemProvins per path element with its parsed FloorShoppeInfo, and draws them all through one
 * Matrix supporting pinch zoom between 1x and 4x and one-finger panning. Loading sets the loading
 * flag, rebuilds the region list, sets the matrix to 4x centred on the region whose id equals
 * counterId or else on the whole map, then sends message 100 to a Handler that reports the
 * preselected region and redraws. A confirmed single tap hit-tests regions with the current matrix
 * values, selects the first match, notifies the listener and redraws with that region highlighted.
 * setCounterId has to be called before loadMap for the initial selection and centring to use it.
 */
package com.renrevel.shoppe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

import com.renrevel.R;
import com.renrevel.shoppe.entities.FloorShoppeInfo;
import com.renrevel.shoppe.entities.ItemProvins;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ChaneseAllMapView extends View {
    /**
     * Rebuilt by the loader thread and read by onDraw, the Handler and tap handling; the Handler
     * and taps skip it while loading is true.
     */
    private List<ItemProvins> provinces;
    private Paint strokePaint;
    /**
     * Decoded once in the constructor and handed to every region.
     */
    private Bitmap pointBitmap;
    private Paint textPaint;

    private OnShoppeClickListener shoppeClickListener;
    /**
     * Holds all zoom and pan state: onDraw concatenates it, hit tests read its scale and
     * translation, and gestures post changes onto it.
     */
    private Matrix matrix;
    /**
     * Union of all path bounds; null until the first load completes, which keeps message 100 from
     * acting earlier.
     */
    private RectF mapBounds;
    /**
     * Drawn last in the highlight colour; set by loading for counterId and replaced by taps.
     */
    private ItemProvins selectedProvins = null;
    private boolean loading = false;
    public Canvas drawCanvas;
    private long counterId;
    public float scale;

    public ChaneseAllMapView(Context context) {
        this(context, null);
    }

    public ChaneseAllMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChaneseAllMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        provinces = new ArrayList<>();

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1);
        strokePaint.setAntiAlias(true);


        textPaint = new Paint();
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(16.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);


        pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point);
        matrix = new Matrix();
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setOnShoppeClick(OnShoppeClickListener shoppeClickListener) {
        this.shoppeClickListener = shoppeClickListener;
    }

    /**
     * Builds a random #RRGGBB string: each channel is 0 to 255 in upper-case hex, left-padded to
     * two digits, so 10 becomes "A" and then "0A".
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the view, while message 100 is sent from the loader thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100 && provinces != null && mapBounds != null) {
                if (!loading) {
                    // Reports every region whose shop id equals counterId, not just the first, so
                    // the listener learns the preselected shop once loading ends.
                    for (int i = 0; i < provinces.size(); i++) {
                        ItemProvins value = provinces.get(i);
                        if (value != null && value.getFloorShoppeInfo() != null && value.getFloorShoppeInfo().getId() == counterId
                                && shoppeClickListener != null) {
                            shoppeClickListener.onShoppeClick(value.getFloorShoppeInfo());
                        }
                    }
                    // requestLayout runs onMeasure again now that mapBounds exists, and
                    // postInvalidate redraws with the loaded regions.
                    requestLayout();
                    postInvalidate();
                }
            }
        }
    };

    /**
     * Drops pending messages and nulls the handler; the loader checks for null before sending, so
     * a load finishing after detach sends nothing.
     */
    public void releaseHandler() {
        if (handler !=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseHandler();
    }

    /**
     * Parser and file errors are caught and printed inside the thread, and in that case no message
     * 100 is sent.
     */
    public void loadMap(final File mapFile) {
        loading = true;
        new Thread(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                try {
                    FileInputStream inputStream = new FileInputStream(mapFile);

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(inputStream);
                    Element element = document.getDocumentElement();

                    // Every path element anywhere under the root becomes a region in document
                    // order, which sets both drawing order and tap priority.
                    NodeList paths = element.getElementsByTagName("path");
                    // Clearing first lets loadMap be called again for a new file.
                    provinces.clear();
                    selectedProvins = null;

                    // -1 marks a side not yet set, so the first path's bounds seed all four.
                    float left = -1, top = -1, right = -1, bottom = -1;
                    for (int i = 0; i < paths.getLength(); i++) {
                        Element ele = (Element) paths.item(i);
                        String pathData = ele.getAttribute("d");
                        String fillColor = ele.getAttribute("fill");
                        String shopData = ele.getAttribute("data");
                        String stroke = ele.getAttribute("stroke");
                        // Gson may return null here, which the id check below guards against.
                        FloorShoppeInfo info = new Gson().fromJson(shopData, FloorShoppeInfo.class);

                        // Converts the SVG d attribute into a Path in the file's own coordinates;
                        // PathParser is a restricted API, hence the lint suppression on run.
                        Path path = PathParser.createPathFromPathData(pathData);
                        ItemProvins provins = new ItemProvins(path, fillColor, info);
                        provins.setStroke(stroke);
                        // If several regions share counterId, the last one in the file becomes
                        // selected.
                        if (null!=info&&info.getId() == counterId) {//刚进来选中的
                            selectedProvins = provins;
                        }
                        provins.setBitmap(pointBitmap);
                        provinces.add(provins);

                        // 重新计算bounds
                        RectF p = new RectF();
                        path.computeBounds(p, true);
                        // Example: bounds (10, 20, 50, 60) followed by (5, 30, 70, 40) merge to
                        // (5, 20, 70, 60).
                        if (left == -1) {
                            left = p.left;
                        } else {
                            left = Math.min(left, p.left);
                        }
                        if (top == -1) {
                            top = p.top;
                        } else {
                            top = Math.min(top, p.top);
                        }
                        if (right == -1) {
                            right = p.right;
                        } else {
                            right = Math.max(right, p.right);
                        }
                        if (bottom == -1) {
                            bottom = p.bottom;
                        } else {
                            bottom = Math.max(bottom, p.bottom);
                        }

                    }

                    // With no path elements all four sides stay -1.
                    mapBounds = new RectF(left, top, right, bottom);
                    // Posting 4 divided by the current scale always lands the absolute scale on 4,
                    // so a matrix at 2 is multiplied by 2.
                    matrix.postScale(4 / getMatrixScaleX(), 4 / getMatrixScaleX());//放大一些
                    // A preselected region is centred on the screen; otherwise the centre of the
                    // whole map is.
                    if (selectedProvins != null && selectedProvins.getPath() != null) {
                        RectF selectedBounds = new RectF();
                        selectedProvins.getPath().computeBounds(selectedBounds, true);
                        //让活动进来的时候选中的居中
                        matrix.postTranslate((ScreenUtils.getScreenWidth(getContext()) / 2 - selectedBounds.centerX() * getMatrixScaleX() - getMatrixTranslateX()),
                                (ScreenUtils.getScreenHeight(getContext()) / 2 - (selectedBounds.centerY() * getMatrixScaleX())) - getMatrixTranslateY());
                    } else {
                        // Subtracting the current translation leaves a final translation of half
                        // the screen minus centre times scale: screen width 1080, centre x 100 and
                        // scale 4 give 540 - 400 = 140, which maps x 100 to 540.
                        matrix.postTranslate((ScreenUtils.getScreenWidth(getContext()) / 2 - mapBounds.centerX() * getMatrixScaleX() - getMatrixTranslateX()),
                                (ScreenUtils.getScreenHeight(getContext()) / 2 - (mapBounds.centerY() * getMatrixScaleX())) - getMatrixTranslateY());
                    }

                    // loading is cleared only when the message can still be delivered.
                    if (handler != null) {
                        loading = false;
                        handler.sendEmptyMessage(100);
                    }
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawCanvas = canvas;
        // Clears the canvas to transparent before any region is painted.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        canvas.save();
        {
            // Concatenating the matrix lets regions draw in file coordinates while appearing
            // zoomed and panned.
            canvas.concat(matrix);
            try {
                // An exception from any region stops the rest of this loop but not the highlight
                // drawn after it.
                if (provinces.size() > 0) {
                    for (ItemProvins provins : provinces) {
                        provins.drawChinaMap(canvas, strokePaint, false);//matrix平移加缩放后开始重新画
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The selected region is painted again after all others so its highlight sits on top.
            if (selectedProvins != null) {
                selectedProvins.drawChinaMap(canvas, strokePaint, true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always takes the full size the parent offers, marked EXACTLY, whatever the map bounds
        // are.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mapBounds != null) {
            int realWidth = (int) mapBounds.width();
            float dt = mapBounds.left;
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Each getter refreshes the shared matrixValues array from the matrix before reading one
     * entry.
     */
    public float getMatrixScaleX() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getMatrixTranslateX() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    public float getMatrixTranslateY() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Tests regions in list order and selects the first hit, skipping unfilled ones so hidden
     * regions cannot be tapped; a tap that misses everything keeps the old selection but still
     * redraws.
     */
    private void selectProvinceAt(float x, float y) {

        if (provinces != null) {
            if (!loading) {
                for (int i = 0; i < provinces.size(); i++) {
                    ItemProvins value = provinces.get(i);
                    if (null == value || "none".equals(value.getFill()))
                        continue;
                    if (value.handlerToucthOnclick(x, y, getMatrixScaleX(), getMatrixTranslateX(), getMatrixTranslateY())) {
                        selectedProvins = value;
                        if (shoppeClickListener != null) {
                            shoppeClickListener.onShoppeClick(value.getFloorShoppeInfo());
                        }
                        break;
                    }
                }
                postInvalidate();
            }
        }
    }

    /**
     * Field initialisers run after the View constructor has stored the context, so getContext
     * works here; selection uses the confirmed single tap, which waits out the double-tap delay.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            selectProvinceAt(e.getX(), e.getY());
            return super.onSingleTapConfirmed(e);
        }
    });
    /**
     * lastTouch is the previous event's position, used for pan steps; downTouch is where the
     * gesture began, used for the drag threshold.
     */
    private int lastTouchX, lastTouchY;
    private int downTouchX, downTouchY;
    private boolean scaling;
    private boolean multiTouch;

    private float[] matrixValues = new float[9];

    /**
     * Example: at scale 3.5 a factor 1.2 would give 4.2, so sc becomes 4 / 3.5 and the scale lands
     * exactly on 4; the lower limit of 1 works the same way.
     */
    ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float sc = detector.getScaleFactor();
            if (getMatrixScaleX() * sc <= 1.0f) {//最小值限制
                sc = 1.0f / getMatrixScaleX();
            } else if (getMatrixScaleX() * sc >= 4.0f) {//最大值限制
                sc = 4.0f / getMatrixScaleX();
            }
            // Scaling about the focus point keeps the spot between the fingers fixed on screen.
            matrix.postScale(sc, sc, detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // While scaling is true, move events do not pan, so a pinch is never also read as a
            // drag.
            scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Both detectors see every event before the manual pan logic runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Once a second finger appears, panning stays off for the rest of the gesture until the
        // next ACTION_DOWN resets the flag.
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTouchX = x;
                downTouchY = y;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning starts only after the finger has moved more than 10 pixels on either
                // axis from where it went down, then moves by the step since the previous event.
                // Example: down at (100, 100), previous (105, 100), now (112, 100): deltaX 12
                // passes the threshold and the map shifts by 7.
                if (!scaling) {
                    int deltaX = Math.abs(x - downTouchX);
                    int deltaY = Math.abs(y - downTouchY);
                    if ((deltaX > 10 || deltaY > 10) && !multiTouch) {
                        int dx = x - lastTouchX;
                        int dy = y - lastTouchY;
                        matrix.postTranslate(dx, dy);
                        invalidate();
                    }
                }
                break;
        }
        // Updated on every event, including ACTION_DOWN, so the first pan step is measured from
        // this gesture rather than an older one.
        lastTouchX = x;
        lastTouchY = y;
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The info passed from tap selection can be null, since that path does not check it before
     * calling.
     */
    public interface OnShoppeClickListener {
        void onShoppeClick(FloorShoppeInfo info);
    }
}
