/*
 * Binds AddressData entries to rows inflated from locationmanager_item, showing the name, a masked
 * phone number and a one-line address. From each row, checking the radio button sets that address
 * as default, the edit view opens AddressAddActivity in update mode, and the delete view calls
 * AddressApi after a confirm dialog. Taps on the info area are passed to an optional
 * OnAddressItemClickListener with the row position. The list passed to the constructor is kept by
 * reference, not copied.
 */
package com.renrevel.address.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.address.activity.AddressAddActivity;
import com.renrevel.address.entities.AddressData;
import com.renrevel.address.request.AddressApi;
import com.renrevel.utils.DialogUtils;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    private List<AddressData> addresses;
    private OnAddressItemClickListener listener;

    public AddressAdapter(Context context, List<AddressData> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
        final AddressData address = addresses.get(position);
        holder.nameView.setText(address.getCustomerName());
        String phone = address.getCustomerContact();
        // Masked the same way as in the identity rows: with 7 or more characters, indices 3 to 6
        // become '*', so 0123456789 shows as 012****789. Shorter or empty values are shown as they
        // are.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < phone.length();i++){
                char c = phone.charAt(i);
                if(i >= 3 && i <= 6){
                    builder.append('*');
                }else{
                    builder.append(c);
                }
            }
            holder.phoneView.setText(builder.toString());
        } else {
            holder.phoneView.setText(phone);
        }
        String country = address.getCustomerCounty();
        // Only the county is normalised, so an empty or null county becomes "" instead of the text
        // "null". The other parts are joined with single spaces as returned.
        country = TextUtils.isEmpty(country) ? "" : country;
        holder.addressView.setText(address.getCustomerProvince() + " "
                + address.getCustomerCity() + " " + country + " " + address.getCustomerAddress());
        final int isDefault = address.getDefaultAddress();
        // The listener is removed before setChecked. On a recycled row, the old listener still
        // holds the previous address, and checking the button would send that address to
        // setDefaultAddress.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isDefault == 1);
        holder.defaultSetView.setVisibility(isDefault == 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isDefault == 1);
        // Fires only when the button becomes checked; unchecking sends nothing.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    new AddressApi().setDefaultAddress(context, address.getId());
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressAddActivity.class);
                // The address object goes into the Intent as an extra, so AddressData must be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("isUpdate", true);
                intent.putExtra("address", address);
                context.startActivity(intent);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.buildConfirmDialog(context, context.getResources().getString(R.string.warm_reminder), context.getResources().getString(R.string.is_delete_address), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only from the dialog's confirm button.
                        new AddressApi().deleteAddress(context,address.getId());
                    }
                }).show();
            }
        });
        holder.addressInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Uses the position captured when the row was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.locationmanager_item, parent, false);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new AddressViewHolder(itemView);
    }

    public void setOnItemClickListener(OnAddressItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Caches the row's child views once per inflated row for reuse on rebinding.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView defaultSetView;
        RadioButton checkBox;
        TextView deleteView;
        TextView editView;
        RelativeLayout addressInfoLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.name);
            defaultSetView = (TextView)itemView.findViewById(R.id.default_set);
            phoneView = (TextView) itemView.findViewById(R.id.phone_num);
            addressView = (TextView) itemView.findViewById(R.id.loction);
            checkBox = (RadioButton) itemView.findViewById(R.id.loction_cb);
            deleteView = (TextView) itemView.findViewById(R.id.loction_delete);
            editView = (TextView) itemView.findViewById(R.id.loction_edit);
            TextView identityView = (TextView) itemView.findViewById(R.id.identity);
            addressInfoLayout = (RelativeLayout)itemView.findViewById(R.id.address_info_layout);
        }
    }

    public interface OnAddressItemClickListener {
        void onItemClick(int position);
    }
}
