/*
 * Shows browsing history records in a ListView and reuses inflated rows through a holder stored as
 * the view's tag. For each record it loads the product image and the counter logo, or default
 * drawables when the URLs are null. It also fills in the product, counter and branch names. It
 * decides whether to show a date header by comparing the record's normalized update date with the
 * previous record's, so records must arrive grouped by date for the headers to make sense.
 */
package com.renrevel.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.mine.entities.ListUserBrower;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * 浏览记录适配器
 * 
 */
public class BrowseRecordAdapter extends BaseAdapter {
	private List<ListUserBrower> records;
	private LayoutInflater inflater;

	
	public BrowseRecordAdapter(Context context, List<ListUserBrower> records) {
		super();
		this.records = records;
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrowseRecordHolder holder;
		// When convertView is null there is no row to reuse, so a row is inflated and its views
		// are looked up once and stored in the tag. A recycled row takes its holder back from the
		// tag instead.
		if (convertView == null) {
			holder = new BrowseRecordHolder();
			convertView = inflater.inflate(R.layout.browserecords_item, null);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.product_img);
			holder.counterLogo = (ImageView) convertView
					.findViewById(R.id.counterlogo);
			holder.browseTime = (TextView) convertView
					.findViewById(R.id.browse_time);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.counterName = (TextView) convertView
					.findViewById(R.id.counterName);
			holder.branchName = (TextView) convertView
					.findViewById(R.id.branchName);
            holder.timeSeparator = (TextView)convertView.findViewById(R.id.time_separator);
			convertView.setTag(holder);
		} else {
			holder = (BrowseRecordHolder) convertView.getTag();
		}

		// The record is read by position straight from the list passed to the constructor, the
		// same list getCount measures.
		ListUserBrower record = records.get(position);

		String itemImgUrl = record.getImageUrl();
		if (itemImgUrl != null) {// 为空，将使用默认图
            ImageLoader.loadRoundImage(holder.productImage, itemImgUrl, 2);
		}else {
			holder.productImage.setImageResource(R.drawable.default_square_img);
		}

		String counterImgUrl = record.getCounterLogoUrl();
		if (counterImgUrl != null) {// 为空，将使用默认图
            ImageLoader.loadCircleImage(holder.counterLogo, counterImgUrl, true);
		}else {
			holder.counterLogo.setImageResource(R.drawable.default_circular_img);
		}
		
		// The normalized date string serves both as the header text and as the key that groups
		// adjacent rows.
		String currentTime = DateTimeUtils.normalizeDate(record.getUpdateDate());
		// The first row always shows a header, and only this row can read "今天" (today). Headers
		// further down show the date string even when that date is today.
		if (position == 0) {
			holder.browseTime.setVisibility(View.VISIBLE);
            holder.timeSeparator.setVisibility(View.VISIBLE);
			if(DateTimeUtils.isToday(currentTime)){
				holder.browseTime.setText("今天");
			}else{
				holder.browseTime.setText(currentTime);
			}
		}else{
			String preTime = DateTimeUtils.normalizeDate(records.get(position - 1).getUpdateDate());
			// For example, if rows 3 and 4 normalize to the same date, row 4 hides both its header
			// and separator. A different date shows both, with row 4's date. Visibility is set in
			// both branches because a recycled row may still carry the opposite state.
			if(TextUtils.equals(currentTime, preTime)){
				holder.browseTime.setVisibility(View.GONE);
                holder.timeSeparator.setVisibility(View.GONE);
			}else{
				holder.browseTime.setVisibility(View.VISIBLE);
                holder.timeSeparator.setVisibility(View.VISIBLE);
				holder.browseTime.setText(currentTime);
			}
		}

		holder.productName.setText(record.getGoodsName());
		holder.counterName.setText(record.getCounterName());
		holder.branchName.setText(record.getBranchName());

		return convertView;
	}


	static final class BrowseRecordHolder {
		ImageView productImage;
		ImageView counterLogo;
		TextView browseTime;
		TextView productName;
		TextView counterName;
		TextView branchName;
        TextView timeSeparator;
	}
}
