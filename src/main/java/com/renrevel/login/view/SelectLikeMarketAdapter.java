/*
 * The three-column grid of SelectLikeMarketActivity: each market shows its image and name; a tap
 * flips its select flag, redraws the cell (selected cells are highlighted) and tells the listener,
 * which keeps the screen's selection and button label in step.
 */
package com.renrevel.login.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.login.entities.Market;

import java.util.ArrayList;
import java.util.List;

public class SelectLikeMarketAdapter extends RecyclerView.Adapter<SelectLikeMarketAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * A private copy of the list, but the `Market` objects are shared, so a tap flips `select` on
     * the caller's objects too.
     */
    private final List<Market> markets = new ArrayList<>();
    private MarketSelectListener onMarketSelectListener;

    public SelectLikeMarketAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null or empty input clears the grid. Each call replaces the whole content and redraws every
     * cell.
     */
    public void setNewData(List<Market> data) {
        markets.clear();
        if (data != null) {
            markets.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnMarketSelectListener(MarketSelectListener onMarketSelectListener) {
        this.onMarketSelectListener = onMarketSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_like_market, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final, so the click handler toggles this cell's own market.
        final Market market = markets.get(position);
        holder.nameText.setText(market.getName());
        Glide.with(activity).load(market.getImageUrl()).placeholder(R.drawable.default_square_img).into(holder.marketImage);
        // Holders are reused, so the selected state is restored on every bind. Without it, a
        // recycled cell would keep the previous item's highlight.
        holder.itemView.setSelected(market.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips and this view updates directly, without `notifyItemChanged`, so
                // the cell is not rebound.
                market.setSelect(!market.isSelect());
                v.setSelected(market.isSelect());
                if (onMarketSelectListener != null) {
                    // The listener receives the market after its flag has changed, so `isSelect()`
                    // already gives the new state. Two taps select and then deselect it.
                    onMarketSelectListener.onMarketSelected(market);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. They cache the two views found once at
     * creation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView marketImage;
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            marketImage = itemView.findViewById(R.id.market_image);
            nameText = itemView.findViewById(R.id.market_name);
        }
    }

    public interface MarketSelectListener {
        void onMarketSelected(Market market);
    }
}
