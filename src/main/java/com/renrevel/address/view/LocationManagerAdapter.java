/*
 * Binds delivery addresses to RecyclerView rows, showing the name, a partly starred phone number,
 * a space-joined full address and a default marker. Three controls act directly: the default radio
 * button and the delete button (after a confirm dialog) call AddressApi with the address id,
 * and the edit button opens AddressAddActivity in update mode carrying the whole AddressData. Only
 * a tap on the info area is reported back, through LocationActionListener with the row position.
 * None of these actions modifies the addresses list.
 */
package com.renrevel.address.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.address.request.AddressApi;
import com.renrevel.address.activity.AddressAddActivity;
import com.renrevel.address.entities.AddressData;
import com.renrevel.utils.DialogUtils;

import java.util.List;

public class LocationManagerAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<AddressData> addresses;
    private LocationActionListener actionListener;

    public LocationManagerAdapter(Context context, List<AddressData> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setActionListener(LocationActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.locationmanager_item, parent, false);
        // Replaces the inflated layout params so each row fills the width and wraps its content
        // height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHold hold = (ViewHold) holder;
        final AddressData address = addresses.get(position);
        hold.nameText.setText(address.getCustomerName());
        String number = address.getCustomerContact();
        // At least 7 characters are needed; indices 3 to 6 are replaced, so 13812345678 shows as
        // 138****5678, and shorter values are shown as they are.
        if (!TextUtils.isEmpty(number) && number.length() > 6) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (i >= 3 && i <= 6) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            hold.phoneText.setText(stringBuilder.toString());
        } else {
            hold.phoneText.setText(number);
        }
        String customerCounty = address.getCustomerCounty();
        // Only the county is guarded against being blank; a null province, city or street is
        // concatenated as the text null.
        String county = TextUtils.isEmpty(customerCounty) ? "" : customerCounty;
        hold.locationText.setText(address.getCustomerProvince() + " " + address.getCustomerCity() + " " + county + " " + address.getCustomerAddress());
        final int isDefault = address.getDefaultAddress();
        // The listener is cleared before the checked state is set because a recycled holder still
        // carries the previous row's listener. Without this, setChecked would fire that listener
        // and send a set-default request for the other address.
        hold.checkBox.setOnCheckedChangeListener(null);
        hold.checkBox.setChecked(isDefault == 1);

        if (isDefault == 1) {
            hold.defaultSetText.setVisibility(View.VISIBLE);
            hold.checkBox.setChecked(true);
        } else {
            hold.defaultSetText.setVisibility(View.GONE);
            hold.checkBox.setChecked(false);
        }
        hold.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked sends a request, asking AddressApi to make this
                // address the default; unchecking does nothing.
                if (b) {
                        AddressApi addressRequester = new AddressApi();
                        addressRequester.setDefaultAddress(context, address.getId());
                }
            }
        });

        hold.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddressAddActivity.class);
                intent.putExtra("isUpdate", true);
                // Passing AddressData as an extra compiles only because it is Serializable or
                // Parcelable.
                intent.putExtra("address", address);
                context.startActivity(intent);
            }
        });
        hold.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dialog_title = context.getResources().getString(R.string.warm_reminder);
                String dialog_content = context.getResources().getString(R.string.is_delete_address);
                // The delete request is sent only from the dialog's confirm handler; the row is
                // not removed from addresses here.
                DialogUtils.buildConfirmDialog(context, dialog_title, dialog_content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AddressApi addressRequester = new AddressApi();
                        addressRequester.deleteAddress(context, address.getId());
                    }
                }).show();
            }
        });

        hold.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // Reports the position captured at bind time; when no listener is set, taps on
                    // the info area are ignored.
                    actionListener.onItemSelected(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Looks up the row's child views once so each bind can reuse them.
     */
    public static class ViewHold extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView defaultSetText;
        TextView phoneText;
        TextView locationText;
        RadioButton checkBox;
        TextView deleteText;
        TextView editText;
        TextView identityText;
        RelativeLayout addressLayout;


        public ViewHold(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            defaultSetText = (TextView) itemView.findViewById(R.id.default_set);
            phoneText = (TextView) itemView.findViewById(R.id.phone_num);
            locationText = (TextView) itemView.findViewById(R.id.loction);
            checkBox = (RadioButton) itemView.findViewById(R.id.loction_cb);
            deleteText = (TextView) itemView.findViewById(R.id.loction_delete);
            editText = (TextView) itemView.findViewById(R.id.loction_edit);
            identityText = (TextView) itemView.findViewById(R.id.identity);
            addressLayout = (RelativeLayout) itemView.findViewById(R.id.address_info_layout);
        }
    }

    /**
     * Implemented by the host to react when a row's info area is tapped, receiving the adapter
     * position.
     */
    public interface LocationActionListener {
        void onItemSelected(int position);
    }
}
