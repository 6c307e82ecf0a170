/*
 * Shows income log entries in a RecyclerView, one row for each RedpackageLogAmount. Each row shows
 * the type name, the normalized log time, the change amount and the remaining surplus. The change
 * amount is colored by its sign: base_color_purple when above zero, and app_gray3 for zero or
 * below. Rows are inflated from income_detail_item at full width.
 */
package com.renrevel.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.mine.entities.RedpackageLogAmount;
import com.renrevel.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收益明细的详情
 *
 */
public class IncomeDetailAdapter extends RecyclerView.Adapter<IncomeDetailAdapter.IncomeDetailHolder> {
    private List<RedpackageLogAmount> amounts;
    private Context context;
    public IncomeDetailAdapter(Context context,List<RedpackageLogAmount> amounts){
        this.amounts = amounts;
        this.context = context;
    }
    @Override
    public void onBindViewHolder(@NonNull IncomeDetailHolder holder, int position) {
        RedpackageLogAmount amount = amounts.get(position);
        holder.typeNameView.setText(amount.getTypeName());
        String formatterTime = DateTimeUtils.normalizeDate(amount.getLogTime());
        holder.timeView.setText(formatterTime);
        BigDecimal changeAmount = amount.getChangeAmount();
        // Concatenation uses BigDecimal.toString, so the text keeps the scale as stored; for
        // example, 5.00 shows as 5.00.
        holder.changeAmountView.setText("" + changeAmount);
        // compareTo ignores scale, so 0.00 counts as zero and takes the gray color. For example,
        // 3.50 gets base_color_purple and -2 gets app_gray3. The color is set in both branches so
        // a reused holder never keeps the previous row's color.
        if (changeAmount.compareTo(BigDecimal.ZERO) > 0) {
            holder.changeAmountView.setTextColor(context.getResources().getColor(R.color.base_color_purple));
        }else {
            holder.changeAmountView.setTextColor(context.getResources().getColor(R.color.app_gray3));
        }

        holder.surplusView.setText(""+amount.getSurplus());
    }

    @NonNull
    @Override
    public IncomeDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.income_detail_item, parent, false);
        // Overrides the inflated params so each row fills the list's width and wraps its height.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IncomeDetailHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    /**
     * Holds the four text views, found once when the row is inflated and reused on every later
     * bind.
     */
    class IncomeDetailHolder extends RecyclerView.ViewHolder{
        TextView typeNameView,timeView,changeAmountView,surplusView;
        IncomeDetailHolder(View itemView){
            super(itemView);
            typeNameView = itemView.findViewById(R.id.typeName);
            timeView =  itemView.findViewById(R.id.time);
            changeAmountView =  itemView.findViewById(R.id.changeAmount);
            surplusView =itemView.findViewById(R.id.surplus);
        }
    }
}
