/*
 * Cycles a TextSwitcher through a copied title list on the main thread, one step every INTERVAL
 * ms. start posts scrollTask, which advances the index and reposts itself. Detaching the view
 * cancels the pending step, reattaching resumes only while started, and stop ends the loop.
 */
package com.renrevel.home.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头条滚动：TextSwitcher每隔几秒换到下一条标题，循环播放；getCurrentIndex是正在显示的那一条
 */
public class TitleScrollHelper {
    private static final long INTERVAL = 3000;

    private TextSwitcher textSwitcher;
    private List<String> titles = new ArrayList<>();
    private int currentIndex;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (titles.size() > 1) {
                // Wraps to the start: with three titles, index 2 becomes 0.
                currentIndex = (currentIndex + 1) % titles.size();
                textSwitcher.setText(titles.get(currentIndex));
            }
            // Reposts even with zero or one title, so the loop keeps running until stop or a
            // detach.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public TitleScrollHelper(TextSwitcher textSwitcher, List<String> titles) {
        this.textSwitcher = textSwitcher;
        if (titles != null) {
            this.titles.addAll(titles);
        }
        textSwitcher.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (started) {
                    handler.removeCallbacks(scrollTask);
                    // Restarts the full interval after a reattach instead of firing at once.
                    handler.postDelayed(scrollTask, INTERVAL);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(scrollTask);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scrollTask);
    }

    public void start() {
        // Clears any pending step, so calling start again does not run two loops at once.
        handler.removeCallbacks(scrollTask);
        started = true;
        currentIndex = 0;
        if (!titles.isEmpty()) {
            // setCurrentText shows the first title without the switch animation.
            textSwitcher.setCurrentText(titles.get(0));
        }
        handler.postDelayed(scrollTask, INTERVAL);
    }

    public void updateData(List<String> titles) {
        // Copies into this helper's own list, so later changes to the caller's list are not seen;
        // the scroll then restarts at the first title.
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        start();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
