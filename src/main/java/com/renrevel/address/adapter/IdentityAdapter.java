/*
 * Binds a list of ListAppUserIdentityResponse.Identity records to RecyclerView rows inflated from
 * identity_item, masking the middle of each phone and identity card number before showing it.
 * Making an identity the default, and deleting one after a confirm dialog, go straight from the
 * row to AddressApi. Taps on the info area or the edit view go to the registered
 * OnIdentityActionListener, with a flag that tells the two apart. The list is kept by reference
 * and read by position, so the caller must notify the adapter when it changes.
 */
package com.renrevel.address.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.address.request.AddressApi;
import com.renrevel.utils.DialogUtils;

import java.util.List;

public class IdentityAdapter extends RecyclerView.Adapter<IdentityAdapter.IdentityViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in, never copied, so getItemCount and onBindViewHolder
     * always see the caller's current contents.
     */
    private List<ListAppUserIdentityResponse.Identity> identities;
    /**
     * Null until setOnItemActionListener is called; both tap handlers check for null, so taps
     * before that do nothing.
     */
    private OnIdentityActionListener listener;

    public IdentityAdapter(Context context, List<ListAppUserIdentityResponse.Identity> addresses) {
        this.context = context;
        this.identities = addresses;
    }

    @Override
    public void onBindViewHolder(@NonNull IdentityViewHolder holder, final int position) {
        final ListAppUserIdentityResponse.Identity identity = identities.get(position);
        holder.nameView.setText(identity.getUserName());
        String phone = identity.getMobile();
        // Only numbers of 7 or more characters are masked, with indices 3 to 6 replaced by '*'.
        // For example, 0123456789 becomes 012****789. Empty or shorter values clear phoneView's
        // text.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder numBuilder = new StringBuilder();
            for (int i = 0; i < phone.length();i++){
                char c = phone.charAt(i);
                if(i >= 3 && i <= 6){
                    numBuilder.append('*');
                }else{
                    numBuilder.append(c);
                }
            }
            holder.phoneView.setText(numBuilder.toString());
        } else {
            holder.phoneView.setText("");
        }
        String identityPaper = identity.getIdentificationCard();
        // Only values longer than 13 characters are masked, over indices 3 to 13 (eleven
        // characters). An 18-character number keeps its first 3 and last 4 characters, while a
        // 14-character one keeps only its first 3.
        if(!TextUtils.isEmpty(identityPaper) && identityPaper.length() > 13){
            StringBuilder numBuilder = new StringBuilder();
            for (int i = 0; i < identityPaper.length();i++){
                char c = identityPaper.charAt(i);
                if(i >= 3 && i <= 13){
                    numBuilder.append('*');
                }else{
                    numBuilder.append(c);
                }
            }
            holder.identityView.setText(numBuilder.toString());
        } else {
            holder.identityView.setText("");
        }
        // A value of 1 marks the default identity; every other value counts as not default.
        final int isDefault = identity.getIsDefaultIdentification();
        holder.checkBox.setChecked(isDefault == 1);

        String frontImage = identity.getFrontImage();
        String backImage = identity.getBackImage();
        // The image layout is hidden when either of the two strings read just above is empty, and
        // shown otherwise.
        if(TextUtils.isEmpty(frontImage) || TextUtils.isEmpty(backImage)){
            holder.identityLayout.setVisibility(View.GONE);
        }else{
            holder.identityLayout.setVisibility(View.VISIBLE);
        }
        // Sets the checked state again along with the badge, so the button and the badge always
        // agree for this row.
        if(isDefault == 1){
            holder.defaultSetView.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
        }else{
            holder.defaultSetView.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the button of the current default only keeps it checked. Otherwise
                // the id, turned into a string, goes to AddressApi.setDefaultIdentity, and this
                // adapter itself changes no data afterwards.
                if(isDefault == 1){
                    holder.checkBox.setChecked(true);
                }else{
                    new AddressApi().setDefaultIdentity(context, identity.getId()+"");
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only when the dialog's confirm button is pressed.
                DialogUtils.buildConfirmDialog(context, context.getResources().getString(R.string.warm_reminder), "是否删除该实名信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AddressApi().deleteIdentity(context,identity.getId()+"");
                    }
                }).show();
            }
        });
        holder.addressInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Passes the position captured at bind time, with false meaning the info area
                    // and true meaning the edit view.
                    listener.onItemAction(position, false);
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemAction(position, true);
                }
            }
        });
    }

    @NonNull
    @Override
    public IdentityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.identity_item, parent, false);
        // Replaces the inflated layout params with full-width, wrap-content LinearLayout params,
        // whatever the parent's type.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new IdentityViewHolder(itemView);
    }

    public void setOnItemActionListener(OnIdentityActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return identities.size();
    }

    /**
     * Looks up each row's child views once, when the row is created, so that rebinding a recycled
     * row needs no findViewById calls.
     */
    public static class IdentityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView phoneView;
        TextView defaultSetView;
        RadioButton checkBox;
        TextView deleteView;
        RelativeLayout addressInfoLayout;
        TextView editView;
        LinearLayout identityLayout;
        TextView identityView;

        public IdentityViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.name);
            defaultSetView = (TextView)itemView.findViewById(R.id.default_set);
            phoneView = (TextView) itemView.findViewById(R.id.phone_num);
            checkBox = (RadioButton) itemView.findViewById(R.id.loction_cb);
            deleteView = (TextView) itemView.findViewById(R.id.loction_delete);
            identityView = (TextView) itemView.findViewById(R.id.identity);
            addressInfoLayout = (RelativeLayout)itemView.findViewById(R.id.address_info_layout);
            editView = (TextView)itemView.findViewById(R.id.loction_edit);
            identityLayout = (LinearLayout)itemView.findViewById(R.id.identity_layout);
        }
    }

    public interface OnIdentityActionListener {
        void onItemAction(int position, boolean isEdit);
    }
}
