/*
 * A sort bar of three tabs, general, sales and price, each with an arrow icon. A tap highlights
 * that tab, resets the other two icons, sets the other two direction flags to false, flips the
 * tapped tab's flag and passes the new value to the SortChangeListener. Because each tap clears
 * the other flags, only the selected tab's flag carries a direction. A tab whose icon has been
 * hidden becomes a plain selector: once its flag is true, further taps on it do nothing until
 * another tab is chosen.
 */
package com.renrevel.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;

public class SearchNavigationBar extends LinearLayout implements View.OnClickListener {
    private TextView generalTab;
    private TextView salesTab;
    private TextView priceTab;

    private ImageView priceTagView;
    private ImageView salesTagView;
    private ImageView generalTagView;

    /**
     * Direction flags shared by all three tabs; since choosing one tab zeroes the others, a tab
     * entered from another starts at false and its first tap reports true.
     */
    private boolean priceAsc;
    private boolean salesAsc;
    private boolean generalAsc;

    /**
     * May stay null; taps then still restyle the tabs and flip the flags but notify no one.
     */
    private SortChangeListener clickCallback;

    public SearchNavigationBar(Context context) {
        this(context, null);
    }

    public SearchNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children are added to this bar, and rootView is the
        // bar itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.searchnavigationbar, this, true);
        generalTab = (TextView) rootView.findViewById(R.id.general);
        salesTab = (TextView) rootView.findViewById(R.id.sales);
        priceTab = (TextView) rootView.findViewById(R.id.price);
        priceTagView = (ImageView) rootView.findViewById(R.id.price_tag);
        salesTagView = (ImageView) rootView.findViewById(R.id.sales_tag);
        generalTagView = (ImageView) rootView.findViewById(R.id.general_tag);
        generalTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        // Starts general as if already chosen: with its icon hidden, a first tap on general
        // returns early; with the icon shown, that tap draws the asc icon and reports false.
        generalAsc = true;
    }

    /**
     * Besides hiding the arrow, a GONE icon makes onClick ignore taps on general while generalAsc
     * is true.
     */
    public void hideGeneralTag(){
        generalTagView.setVisibility(View.GONE);
    }

    /**
     * As with general, a GONE icon makes onClick ignore sales taps whenever salesAsc is true.
     */
    public void hideSalesTag(){
        salesTagView.setVisibility(View.GONE);
    }

    /**
     * Sets only the labels; colours, icons and flags are unchanged.
     */
    public void setTabTitles(String general, String sales, String price) {
        generalTab.setText(general);
        salesTab.setText(sales);
        priceTab.setText(price);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sales:
                // Hidden-icon tab already selected: skip so repeated taps fire no callback. From
                // another tab salesAsc is false, so the first tap passes.
                if(salesTagView.getVisibility() == View.GONE && salesAsc){
                    return;
                }
                generalTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_nomal));
                salesTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_select));
                priceTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_nomal));
                priceTagView.setImageResource(R.drawable.search_price_nomal);
                generalTagView.setImageResource(R.drawable.search_price_nomal);
                // The icon is picked from the flag before it flips: with salesAsc false the desc
                // drawable is shown and the listener then receives true.
                if (salesAsc) {
                    salesTagView.setImageResource(R.drawable.search_price_asc);
                } else {
                    salesTagView.setImageResource(R.drawable.search_price_desc);
                }
                priceAsc = false;
                generalAsc = false;
                // Flipped only after the other flags are cleared, so the callback below sees the
                // new value.
                salesAsc = !salesAsc;
                if (clickCallback != null) {
                    clickCallback.onSalesSortChanged(salesAsc);
                }
                break;
            case R.id.general:
                // Same guard as sales; at startup generalAsc is true, so a hidden-icon general tab
                // ignores taps until another tab has been chosen.
                if(generalTagView.getVisibility() == View.GONE && generalAsc){
                    return;
                }
                generalTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_select));
                salesTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_nomal));
                priceTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_nomal));
                priceTagView.setImageResource(R.drawable.search_price_nomal);
                salesTagView.setImageResource(R.drawable.search_price_nomal);
                if (generalAsc) {
                    generalTagView.setImageResource(R.drawable.search_price_asc);
                } else {
                    generalTagView.setImageResource(R.drawable.search_price_desc);
                }
                priceAsc = false;
                salesAsc = false;
                // Example: from startup, generalAsc true draws the asc icon, becomes false, and
                // onGeneralSortChanged(false) is called.
                generalAsc = !generalAsc;
                if (clickCallback != null) {
                    clickCallback.onGeneralSortChanged(generalAsc);
                }
                break;
            case R.id.price:
                // Same guard as the other tabs, though no method here hides the price icon.
                if(priceTagView.getVisibility() == View.GONE && priceAsc){
                    return;
                }
                generalTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_nomal));
                salesTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_nomal));
                priceTab.setTextColor(getResources().getColor(R.color.search_reasult_tab_select));
                salesTagView.setImageResource(R.drawable.search_price_nomal);
                generalTagView.setImageResource(R.drawable.search_price_nomal);
                if (priceAsc) {
                    priceTagView.setImageResource(R.drawable.search_price_asc);
                } else {
                    priceTagView.setImageResource(R.drawable.search_price_desc);
                }
                salesAsc = false;
                generalAsc = false;
                // Example: first price tap, priceAsc false, shows the desc icon, flips to true and
                // calls onPriceSortChanged(true).
                priceAsc = !priceAsc;
                if (clickCallback != null) {
                    clickCallback.onPriceSortChanged(priceAsc);
                }
                break;
        }
    }

    public void setClickCallback(SortChangeListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Each callback receives the tapped tab's flag after it has been flipped.
     */
    public interface SortChangeListener {
        void onGeneralSortChanged(boolean up);

        void onSalesSortChanged(boolean up);
        void onPriceSortChanged(boolean up);
    }
}
