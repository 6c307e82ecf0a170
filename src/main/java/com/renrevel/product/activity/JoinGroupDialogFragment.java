/*
 * Dialog for joining another user's group order. It shows who started the order, how many places
 * are left and a live countdown, and on confirm it posts an IntentOrderEvent. newInstance packs
 * the TeamBuyingInfo, the count and the standard time into arguments, and onCreate reads them
 * back. onCreateView binds the views and starts the countdown, and onDestroyView unbinds them and
 * cancels it. When the countdown ends, the dialog shows a notice and dismisses itself.
 */
package com.renrevel.product.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.product.entities.IntentOrderEvent;
import com.renrevel.product.entities.TeamBuyingInfo;
import com.renrevel.product.view.JoinGroupDialogAdapter;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.SpanUtils;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinGroupDialogFragment extends DialogFragment implements CountDownUtils.CountDownListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_remain_count)
    TextView tvRemainCount;

    @Bind(R.id.tv_remain_time)
    TextView tvRemainTime;

    @Bind(R.id.rv_people)
    RecyclerView rvPeople;
    @Bind(R.id.tv_join)
    TextView tvJoin;

    /**
     * Read from the arguments in onCreate. onCreateView dereferences it, so the arguments must
     * carry a TeamBuyingInfo.
     */
    TeamBuyingInfo teamBuyingInfo;

    /**
     * Passed to startCountdown together with the remaining time.
     */
    long standardTime;

    /**
     * Created in onCreateView and cancelled in onDestroyView.
     */
    CountDownUtils countdownTimer;

    /**
     * Two-column grid with exactly two cells: teamBuyingInfo first, and a newly constructed, empty
     * TeamBuyingInfo second.
     */
    private void initRecyclerView() {
        GridLayoutManager glManager = new GridLayoutManager(getActivity(), 2);
        rvPeople.setLayoutManager(glManager);
        List<TeamBuyingInfo> peopleList = new ArrayList<>();
        peopleList.add(teamBuyingInfo);
        peopleList.add(new TeamBuyingInfo());
        JoinGroupDialogAdapter peopleAdapter = new JoinGroupDialogAdapter(peopleList);
        rvPeople.setAdapter(peopleAdapter);
    }

    /**
     * Use this factory instead of the constructor, so the values live in the arguments Bundle that
     * onCreate reads.
     */
    public static JoinGroupDialogFragment newInstance(TeamBuyingInfo teamBuyingInfo, int teamBuyCount,long standardTime) {

        Bundle args = new Bundle();

        JoinGroupDialogFragment fragment = new JoinGroupDialogFragment();
        args.putParcelable("data", teamBuyingInfo);
        args.putInt("teamBuyCount", teamBuyCount);
        args.putLong("standardTime", standardTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        // Without arguments the fields keep their defaults: teamBuyingInfo null and standardTime
        // 0.
        if (bd != null) {
            teamBuyingInfo = bd.getParcelable("data");
            bd.getInt("teamBuyCount");
            standardTime = bd.getLong("standardTime");

        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_join_group, container, false);
        // Binding must happen before any view field below is used.
        ButterKnife.bind(this, view);
        countdownTimer = new CountDownUtils(this);
        initRecyclerView();

        // The coloured span starts after the two-character prefix and covers the username. For
        // example, a name of length 3 colours indices 2 to 5.
        tvTitle.setText(SpanUtils.setForegroundColor("参与" + teamBuyingInfo.getUsername() + "的拼单", 2, teamBuyingInfo.getUsername().length() + 2, Color.parseColor("#FF2200F2")));
        // The span starts after the two-character prefix and ends one character past the count.
        // For example, a count of 3 gives 2 to 4, covering the digit and the character after it,
        // and a count of 12 gives 2 to 5.
        tvRemainCount.setText(SpanUtils.setForegroundColor("仅剩" + teamBuyingInfo.getSurplusCount() + "个名额,", 2, Integer.toString(teamBuyingInfo.getSurplusCount()).length() + 3, Color.parseColor("#FFFF2710")));
        // surplusTime is multiplied by the long literal 1000L, so the product is computed in long
        // arithmetic. For example, 90 becomes 90000.
        countdownTimer.startCountdown(tvRemainTime, 1000L * teamBuyingInfo.getSurplusTime(),standardTime);
        tvJoin.setBackground(DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#FF9968DD"), Color.parseColor("#FF7B3DD1"), DensityUtils.dp2px(getActivity(), 15.0F)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null. cancelAll stops the countdown so it no longer
        // runs against the released views.
        ButterKnife.unbind(this);
        countdownTimer.cancelAll();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size and background are set here.
        Dialog dialog = getDialog();
        if (null != dialog) {
            // 设置宽度为屏宽的0.75
            int width = (int) (DensityUtils.getScreenWidth(getActivity()) * 0.75);
            // For example, a 1080 px wide screen gives an 810 px wide dialog, and the height wraps
            // its content.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景
            dialog.getWindow().setBackgroundDrawable(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(getActivity(), R.color.white), DensityUtils.dp2px(getActivity(), 20.0F)));

        }


    }

    @OnClick({R.id.iv_close, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_join:
                // The dialog is dismissed first, then the buy record id is posted to any EventBus
                // subscriber of IntentOrderEvent.
                dismiss();
                EventBus.getDefault().post(new IntentOrderEvent(teamBuyingInfo.getBuyRecordId()));
                break;

            default:
                break;

        }
    }

    @Override
    public void onCountdownFinish() {
        ToastUtils.showToast(getActivity(), "活动已结束");
        dismiss();
    }
}
