/*
 * Lists products of a selected activity from a shared list whose entry 0 is a header holding the
 * activity's action. Each later entry becomes either a product cell or, when its counter SKU id is
 * -1, a look-more cell. Binding switches visibility between the two looks. Tapping reports the
 * entry's list index, then opens product detail for the counter SKU id, or the header's action for
 * the look-more cell.
 */
package com.renrevel.home.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.HomePage;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class HomeSelectedActivityItemAdapter extends RecyclerView.Adapter<HomeSelectedActivityItemAdapter.SelectedActivityViewHolder> {
    /**
     * Entry 0 only supplies the action used by look-more cells; cells are bound from index 1.
     */
    private List<HomePage.ImageData> items;
    private Context context;
    private String statPage;
    private String statModule;

    public HomeSelectedActivityItemAdapter(Context context, List<HomePage.ImageData> items, String statPage, String statModule) {
        this.items = items;
        this.context = context;
        this.statPage = statPage;
        this.statModule = statModule;
    }

    @NonNull
    @Override
    public HomeSelectedActivityItemAdapter.SelectedActivityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.home_selected_activity_item, viewGroup, false);
        return new SelectedActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedActivityViewHolder selectedActivityViewHolder, int position) {
        // Adapter position 0 binds items[1]; with five entries there are four cells.
        final HomePage.ImageData item = items.get(position + 1);
        // The id is compared to -1 through its string form; -1 marks a look-more cell.
        if (!TextUtils.equals("-1", "" + item.getCounterSkuId())) {
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.loadImage(selectedActivityViewHolder.imageView, item.getImageUrl(), ImageView.ScaleType.CENTER_INSIDE);
            }
            selectedActivityViewHolder.productName.setText(item.getSkuName());
            // The money symbol is followed directly by the price, with no space.
            selectedActivityViewHolder.productPrice.setText(context.getResources().getString(R.string.money_symbol) + item.getSalePrice());
            // Each branch sets all four visibilities, so a recycled cell never mixes the product
            // look with the look-more look.
            selectedActivityViewHolder.lookMore.setVisibility(View.GONE);
            selectedActivityViewHolder.imageView.setVisibility(View.VISIBLE);
            selectedActivityViewHolder.productName.setVisibility(View.VISIBLE);
            selectedActivityViewHolder.productPrice.setVisibility(View.VISIBLE);
        } else {
            selectedActivityViewHolder.lookMore.setVisibility(View.VISIBLE);
            selectedActivityViewHolder.imageView.setVisibility(View.GONE);
            selectedActivityViewHolder.productName.setVisibility(View.GONE);
            selectedActivityViewHolder.productPrice.setVisibility(View.GONE);
        }
        selectedActivityViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports position + 1, the entry's index in the full list.
                new ClickTracker().reportBuryPoint(context, statPage, statModule, "" + (position + 1), "");
                long counterId = item.getCounterSkuId();
                if (TextUtils.equals("-1", "" + counterId)) {
                    // The look-more cell takes its action from the header entry, not from its own
                    // entry.
                    BaseType baseType = items.get(0).getActionMap();
                    if (baseType != null) {
                        TemplateRouter.openTemplate(context, baseType);
                    }
                } else {
                    // Product cells hand counterId to ActivityUtils under the key "id" to open the
                    // product detail screen.
                    ActivityUtils.startActivity(context, ProductdetailActivity2.class, "id", counterId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One less than the list size, matching the offset of one in onBindViewHolder.
        return items.size() - 1;
    }

    class SelectedActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView productName;
        TextView productPrice;
        ConstraintLayout layout;
        ImageView divideLine;
        ImageView lookMore;

        public SelectedActivityViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            productName = itemView.findViewById(R.id.product_name);
            productPrice = itemView.findViewById(R.id.product_price);
            layout = itemView.findViewById(R.id.layout);
            divideLine = itemView.findViewById(R.id.divide_line);
            lookMore = itemView.findViewById(R.id.look_more);
        }
    }
}
