/*
 * Dialog listing the team-buy rules of the current counter (拼团规则), one line per rule as the
 * server sends them; the close button dismisses it.
 */
package com.renrevel.product.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renrevel.R;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;

import java.util.ArrayList;

public class GroupRulesDialogFragment extends DialogFragment {

    /**
     * Puts the list into the fragment arguments under "rules", so it survives recreation, and
     * onCreateView reads it back with the same key. A null list yields no rule rows.
     */
    public static GroupRulesDialogFragment newInstance(ArrayList<String> rules) {
        Bundle args = new Bundle();
        args.putStringArrayList("rules", rules);
        GroupRulesDialogFragment fragment = new GroupRulesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_rules, container, false);
        LinearLayout rulesLayout = (LinearLayout) view.findViewById(R.id.ll_rules);
        // A fragment built without newInstance has null arguments; rules then stays null and no
        // rows are added.
        ArrayList<String> rules = getArguments() == null ? null : getArguments().getStringArrayList("rules");
        if (rules != null) {
            for (String rule : rules) {
                // Inflated with rulesLayout as the parent but not attached, so the row gets
                // LinearLayout params; addView then attaches it.
                TextView ruleView = (TextView) inflater.inflate(R.layout.item_group_rule, rulesLayout, false);
                ruleView.setText(rule);
                rulesLayout.addView(ruleView);
            }
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window as the join dialog: 0.75 of the screen width on a white rounded background.
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and the window sizing is
        // skipped.
        if (null != dialog) {
            // Done in onStart because the dialog window exists by then. Example: a 1080 px screen
            // gives (int) 810.0 = 810 px, and the cast drops any fraction.
            int width = (int) (DensityUtils.getScreenWidth(getActivity()) * 0.75);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 20 dp corner radius goes through DensityUtils.dp2px before use.
            dialog.getWindow().setBackgroundDrawable(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(getActivity(), R.color.white), DensityUtils.dp2px(getActivity(), 20.0F)));
        }
    }
}
