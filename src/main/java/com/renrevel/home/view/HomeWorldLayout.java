/*
 * Inflates the home world panel (map, clock, date, temperature, location, weather icon) and a news
 * ticker held in a ViewSwitcher inside a HomeRunLayout. The panel is that run layout's end
 * listener, so every animation cycle calls onEnd, which flips the switcher and fills the newly
 * shown label with the next item of newsList. setNews supplies the list and either starts or hides
 * the ticker. setSelectPostion shrinks the old map marker, grows the new one over 100 ms, records
 * selectedPosition and refreshes clock and weather through updateWeather.
 */
package com.renrevel.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.home.entities.AreaWeather;
import com.renrevel.home.entities.HomePageResponse;
import com.renrevel.home.entities.News;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.TemplateRouter;

import java.util.List;
import java.util.TimeZone;

/**
 Description: 首页跑马灯+世界地图
 */
public class HomeWorldLayout extends RelativeLayout implements HomeRunLayout.AnimationEndListener {

    ImageView worldMapView;
    TextClock clockTime;
    TextClock clockDate;
    TextView temperatureView;
    TextView locationView;
    private ImageView weatherIcon;

    /**
     * Keyed by the same position as marketViews; a position without an entry still becomes
     * selected, and only its marker resize is skipped.
     */
    private ArrayMap<Integer, ImageView> markerViews; // 点位

    /**
     * Starts at 0, so selecting position 0 first returns early without refreshing weather.
     */
    private int selectedPosition = 0;
    private ValueAnimator animator;
    /**
     * 跑马灯
     */
    private HomeRunLayout runLayout;
    private ViewSwitcher viewSwitcher;
    private LayoutInflater inflater;

    // 世界地图的宽度和高度
    private int mapWidth;
    private int mapHeight;

    private List<HomePageResponse.MarketViews> marketViews;
    private List<News> newsList;
    /**
     * Kept across setNews calls and wrapped to 0 once it passes the end of the current list.
     */
    int newsIndex = 0;

    // 平时的点位和选中的点位大小,dps转换为px
    int markerWidth = DensityUtils.dp2px(getContext(), 26);
    int markerHeight = DensityUtils.dp2px(getContext(), 29);
    int selectedMarkerSize = DensityUtils.dp2px(getContext(), 38);

    public HomeWorldLayout(Context context) {
        this(context, null);
    }

    public HomeWorldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWorldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtils.dp2px(getContext(), 42);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_home_world, this);
        worldMapView = view.findViewById(R.id.iv_world);
        clockTime = view.findViewById(R.id.tc_time);
        clockDate = view.findViewById(R.id.tc_date);
        temperatureView = view.findViewById(R.id.tv_temperature);
        locationView = view.findViewById(R.id.tv_location);
        weatherIcon = view.findViewById(R.id.iv_weather);
        viewSwitcher = view.findViewById(R.id.viewSwitcher);
        runLayout = view.findViewById(R.id.homeRunLayout);
        runLayout.setOnAnimationEndListener(this);

        viewSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                // Both switcher children come from the same label layout; onEnd and setNews fill
                // whichever one is current.
                return inflater.inflate(R.layout.layout_home_run_label, null);

            }
        });
    }

    public void setViewPager(ViewPager viewPager) {

    }

    /**
     * 设置24小时
     */
    private void setClockFormat(TextClock clock, String format) {
        // Sets the pattern for the mode the clock currently uses, so it takes effect with or
        // without 24-hour time.
        if (clock.is24HourModeEnabled()) {
            clock.setFormat24Hour(format);
        } else {
            clock.setFormat12Hour(format);
        }
    }

    public void updateWeather() {
        // Proceeds only when the selected market has weather data with a non-empty background
        // image; otherwise the views keep their previous content.
        if (ListUtils.isEmpty(marketViews)) return;
        AreaWeather areaWeather = marketViews.get(selectedPosition).getAreaWeather();

        if (areaWeather == null) return;
        if (TextUtils.isEmpty(areaWeather.getBackgroundImage())) {
            return;
        }

        setClockFormat(clockTime, "HH:mm");
        setClockFormat(clockDate, "MMM dd, yyyy");
        // TimeZone.getTimeZone returns GMT for an unrecognized ID, so the clocks fall back to GMT.
        clockTime.setTimeZone(TimeZone.getTimeZone(areaWeather.getTimeZone()).getID());
        clockDate.setTimeZone(TimeZone.getTimeZone(areaWeather.getTimeZone()).getID());

        temperatureView.setText(areaWeather.getTemperature() + "℃");
        locationView.setText(areaWeather.getCity());
        Glide.with(getContext())
                .load(areaWeather.getWeatherIcon())
                .into(weatherIcon);
        Glide.with(getContext())
                .load(areaWeather.getWorldMap())
                .into(worldMapView);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a marker animation still running when the view leaves the window.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onEnd() {
        // showNext runs before binding, so the label filled below is the one being brought in.
        viewSwitcher.showNext();
        newsIndex++;

        View currentView = viewSwitcher.getCurrentView();
        ImageView imgView = currentView.findViewById(R.id.imageView);
        TextView marketView = currentView.findViewById(R.id.tv_market);
        TextView contentView = currentView.findViewById(R.id.tv_content);

        // With three items, index 2 becomes 3 and then wraps to 0.
        if (newsIndex >= newsList.size()) {
            newsIndex = 0;
        }
        contentView.setText(newsList.get(newsIndex).getTitle());
        marketView.setText(newsList.get(newsIndex).getCounterName());

        Glide.with(this)
                .load(newsList.get(newsIndex).getPicture())
                .into(imgView);

        // Reads newsIndex when tapped rather than when bound, so a tap opens the item that is
        // current at that moment.
        currentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsList.get(newsIndex).getActionMap() != null) {
                    TemplateRouter.openTemplate(getContext(), newsList.get(newsIndex).getActionMap());
                }
            }
        });

    }

    public void setNews(List<News> lastNews) {
        newsList = lastNews;
        // A null or empty list hides the ticker and clears its started flag, so its per-cycle
        // callback no longer reaches onEnd.
        if (viewSwitcher == null || !ListUtils.isNotEmpty(lastNews)) {
            runLayout.setStart(false);
            runLayout.setVisibility(GONE);
            return;
        }
        runLayout.setVisibility(VISIBLE);
        runLayout.setStart(true);
        runLayout.startAnimation();
        // The first item is bound to the already visible child without flipping; later items
        // arrive through onEnd.
        View currentView = viewSwitcher.getCurrentView();
        ImageView imgView = currentView.findViewById(R.id.imageView);
        TextView marketView = currentView.findViewById(R.id.tv_market);
        TextView contentView = currentView.findViewById(R.id.tv_content);
        // A stale index from a longer earlier list resets: index 5 with a new list of three
        // becomes 0.
        if (newsIndex >= newsList.size()) {
            newsIndex = 0;
        }
        contentView.setText(newsList.get(newsIndex).getTitle());
        marketView.setText(newsList.get(newsIndex).getCounterName());
        Glide.with(this)
                .load(newsList.get(newsIndex).getPicture())
                .into(imgView);
        currentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsList.get(newsIndex).getActionMap() != null) {
                    TemplateRouter.openTemplate(getContext(), newsList.get(newsIndex).getActionMap());
                }
            }
        });

    }

    /**
     * 设置选中其中一个点位的item
     */
    public void setSelectPostion(int position) {
        // 当前已经是这个点位了，就没必要更新了
        if (this.selectedPosition == position) {
            return;
        }
        if (ListUtils.isMapEmpty(markerViews)) {
            return;
        }
        if (ListUtils.isEmpty(marketViews)) {
            return;
        }

        // A selection made during the 100 ms grow animation is dropped, and selectedPosition stays
        // unchanged.
        if (animator != null && animator.isRunning()) {
            return;
        }

        // Resets the old marker to normal size, with margins placing its bottom centre on the map
        // point: mapWidth 1000, x 0.3 and a 78 px width give a left margin of 300 − 39 = 261; the
        // top margin is mapHeight·y minus the height.
        if (markerViews.containsKey(this.selectedPosition)) {
            ImageView view = markerViews.get(this.selectedPosition);
            final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            float x = marketViews.get(this.selectedPosition).getAreaWeather().getCoordinateX();
            float y = marketViews.get(this.selectedPosition).getAreaWeather().getCoordinateY();
            layoutParams.width = markerWidth;
            layoutParams.height = markerHeight;
            layoutParams.setMargins((int) (mapWidth * x - layoutParams.width / 2), (int) (mapHeight * y - layoutParams
                    .height), 0, 0);
            view.setLayoutParams(layoutParams);
        }
        if (markerViews.containsKey(position)) {
            final ImageView markerView = markerViews.get(position);
            final LayoutParams layoutParams = (LayoutParams) markerView.getLayoutParams();
            final float coordX = marketViews.get(position).getAreaWeather().getCoordinateX();
            final float coordY = marketViews.get(position).getAreaWeather().getCoordinateY();

            // 加个动画
            animator = ValueAnimator.ofInt(markerWidth, selectedMarkerSize);
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.width = (int) animation.getAnimatedValue();
                    layoutParams.height = (int) animation.getAnimatedValue() + DensityUtils.dp2px(getContext(), 3);
                    layoutParams.setMargins((int) (mapWidth * coordX - layoutParams.width / 2), (int) (mapHeight *
                            coordY - layoutParams.height), 0, 0);
                    markerView.setLayoutParams(layoutParams);
                }
            });
            animator.start();
        }
        // Updated even when no marker exists for the position, so the weather still follows the
        // selection.
        this.selectedPosition = position;
        updateWeather();
    }
}
