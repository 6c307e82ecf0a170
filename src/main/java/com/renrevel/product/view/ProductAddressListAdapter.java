/*
 * Shows AddressData entries as rows with the full address and a name/contact line, and reports row
 * taps by position to an AddressClickListener. The list comes only from setAddresses, which stores
 * it without notifying the RecyclerView, so the caller must trigger a refresh. getItemCount reads
 * the list directly, so a list must be set before the RecyclerView asks for a count.
 */
package com.renrevel.product.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.address.entities.AddressData;

import java.util.List;

public class ProductAddressListAdapter extends RecyclerView.Adapter {


    private List<AddressData> addresses;
    private AddressClickListener listener;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAddressHolder is the only factory.
        bindAddressHolder((ViewHold) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAddressHolder(parent, viewType);
    }


    public void setAddresses(List<AddressData> addresses) {
        // Only stores the reference; no notify call is made here.
        this.addresses = addresses;
    }

    public void setListener(AddressClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    public ViewHold createAddressHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_address_list_item, parent, false);
        // Replaces the inflated params with full-width, wrap-height LinearLayout params.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHold holder = new ViewHold(view);
        return holder;
    }

    public void bindAddressHolder(@NonNull final ViewHold holder, final int position) {

        final AddressData data = addresses.get(position);
        // Joins province, city, county and street with no separators between them.
        holder.addressView.setText(data.getCustomerProvince() + data.getCustomerCity() + data.getCustomerCounty() + data.getCustomerAddress());
        // The name and contact are separated by two spaces.
        holder.nameView.setText(data.getCustomerName() + "  " + data.getCustomerContact());
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener.onAddressClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires setAddresses to have been called with a non-null list.
        return addresses.size();
    }

    public static class ViewHold extends RecyclerView.ViewHolder {
        TextView addressView;
        TextView nameView;
        RelativeLayout addressLayout;

        public ViewHold(View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.address);
            nameView = itemView.findViewById(R.id.name);
            addressLayout = itemView.findViewById(R.id.addressLayout);

        }


    }

    public interface AddressClickListener {
        void onAddressClick(int position);
    }


}
