/*
 * Binds a list of real-name identity records to RecyclerView rows, showing each name, a partly
 * starred phone number and ID card number, and a marker for the default entry. Row controls either
 * send requests directly through a new AddressApi (set default, or delete after a confirm
 * dialog) or pass the row position back through IdentityActionListener. The boolean in that
 * callback tells the host whether the edit button or the row itself was tapped. The adapter never
 * changes its identities list after a request, so the list it was built with stays its data
 * source.
 */
package com.renrevel.address.view;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.address.request.AddressApi;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.utils.DialogUtils;

import java.util.List;

public class IdentityItemAdapter extends RecyclerView.Adapter {

    /**
     * Used for dialogs, resource strings and the requester calls made from click handlers;
     * inflation uses the parent's context instead.
     */
    private Context context;
    private List<ListAppUserIdentityResponse.Identity> identities;
    private IdentityActionListener actionListener;

    public IdentityItemAdapter(Context context, List<ListAppUserIdentityResponse.Identity> identities) {
        this.context = context;
        this.identities = identities;
    }

    public void setActionListener(IdentityActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.identity_item, parent, false);
        // Replaces the inflated layout params so each row fills the width and wraps its content
        // height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHold hold = (ViewHold) holder;
        final ListAppUserIdentityResponse.Identity identity = identities.get(position);
        hold.nameText.setText(identity.getUserName());
        String mobile = identity.getMobile();
        // Masks indices 3 to 6 only when there are at least 7 characters, so 13812345678 becomes
        // 138****5678; for shorter or empty numbers phoneText is cleared.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i >= 3 && i <= 6) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            hold.phoneText.setText(stringBuilder.toString());
        } else {
            hold.phoneText.setText("");
        }
        String card = identity.getIdentificationCard();
        // Masks indices 3 to 13 only for 14 or more characters; an 18-character card such as
        // 110101199001011234 keeps its first three and last four characters and shows
        // 110***********1234.
        if (!TextUtils.isEmpty(card) && card.length() > 13) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < card.length(); i++) {
                char c = card.charAt(i);
                if (i >= 3 && i <= 13) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            hold.identityText.setText(stringBuilder.toString());
        } else {
            hold.identityText.setText("");
        }
        // Only the value 1 counts as default; the variable is final so the click listener below
        // can read it.
        final int isDefault = identity.getIsDefaultIdentification();
        hold.checkBox.setChecked(isDefault == 1);
        String frontImage = identity.getFrontImage();
        String backImage = identity.getFrontImage();
        if (!TextUtils.isEmpty(frontImage) && !TextUtils.isEmpty(backImage)) {
            hold.identityLayout.setVisibility(View.VISIBLE);
        } else {
            hold.identityLayout.setVisibility(View.GONE);
        }
        if (isDefault == 1) {
            hold.defaultSetText.setVisibility(View.VISIBLE);
            hold.checkBox.setChecked(true);
        } else {
            hold.defaultSetText.setVisibility(View.GONE);
            hold.checkBox.setChecked(false);
        }
        // Tapping the default entry's button just forces it back to checked; for any other entry
        // it asks for this identity to become the default, passing the numeric id as a string.
        hold.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDefault == 1) {
                    hold.checkBox.setChecked(true);
                } else {
                    AddressApi addressRequester = new AddressApi();
                    addressRequester.setDefaultIdentity(context, identity.getId() + "");
                }
            }
        });
        hold.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent only after the user confirms the dialog; the row
                // stays in this adapter's list either way.
                String dialog_title = context.getResources().getString(R.string.warm_reminder);
                DialogUtils.buildConfirmDialog(context, dialog_title, "是否删除该实名信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AddressApi addressRequester = new AddressApi();
                        addressRequester.deleteIdentity(context, identity.getId() + "");
                    }
                }).show();
            }
        });

        hold.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // position is the value captured when this row was bound; false tells the
                    // listener that the info area was tapped, not the edit button.
                    actionListener.onActionClick(position, false);
                }
            }
        });

        hold.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onActionClick(position, true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return identities.size();
    }

    /**
     * Caches the row's child views once per holder so binding does not repeat findViewById.
     */
    public static class ViewHold extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView defaultSetText;
        TextView phoneText;
        RadioButton checkBox;
        TextView deleteText;
        TextView identityText;
        RelativeLayout addressLayout;
        TextView editText;
        LinearLayout identityLayout;


        public ViewHold(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            defaultSetText = (TextView) itemView.findViewById(R.id.default_set);
            phoneText = (TextView) itemView.findViewById(R.id.phone_num);
            checkBox = (RadioButton) itemView.findViewById(R.id.loction_cb);
            deleteText = (TextView) itemView.findViewById(R.id.loction_delete);
            identityText = (TextView) itemView.findViewById(R.id.identity);
            addressLayout = (RelativeLayout) itemView.findViewById(R.id.address_info_layout);
            editText = (TextView) itemView.findViewById(R.id.loction_edit);
            identityLayout = (LinearLayout) itemView.findViewById(R.id.identity_layout);
        }
    }

    /**
     * Callback for row taps; isModify is true for the edit button and false for the info area.
     */
    public interface IdentityActionListener {
        void onActionClick(int position, boolean isModify);
    }

}
