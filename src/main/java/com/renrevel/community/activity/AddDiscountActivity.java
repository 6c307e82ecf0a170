/*
 * Lets the user split a daily allowance into a send count and a number of recipients. initViews
 * starts two asynchronous loads, and their replies come back through the two onEvent overloads.
 * Those handlers fill totalRemaining, which the count checks are measured against, and
 * maxAverageCount, the limit on each person's share. Two text watchers check each keystroke and
 * update the remaining-count label. The confirm button posts a GetGuaZiEvent carrying the totals
 * and closes the screen. The title bar's right action posts the same event with empty counts.
 * Events reach the handlers only while the activity is registered, between onCreate and onDestroy.
 */
package com.renrevel.community.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.callback.EmptyTextWatcher;
import com.renrevel.community.base.CommonBaseActivity;
import com.renrevel.community.entities.Allotamount;
import com.renrevel.community.entities.GetGuaZiEvent;
import com.renrevel.community.util.NumberUtil;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.community.CommunityRequests;
import com.renrevel.product.entities.SystemConfigInfoResponse;
import com.renrevel.fetch.ProductApi;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ToastUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDiscountActivity extends CommonBaseActivity {
    @Bind(R.id.et_all)
    TextView tv_all;
    @Bind(R.id.et_send)
    EditText et_send;
    @Bind(R.id.et_people)
    EditText et_people;
    @Bind(R.id.keepter_titler)
    KeeperTitleView keeperTitleView;
    @Bind(R.id.tv_remain_money)
    TextView tv_remain_money;
    //总发放数量
    long sendCount = 0;
    //参与人数
    long peopleCount = 0;

    //今日总量
    long totalRemaining = 0;
    //剩下可分配数量
    long remainCount = 0;
    /**
     * Per-person limit from the system config reply, 200 until that reply arrives. clickedCode
     * rejects a split whose share is over it and names it in the toast.
     */
    long maxAverageCount = 200;
    // 判断每人可得不能多于maxAverageCount
    long perPersonCount = 0;

    /**
     * Makes both inputs numeric, starts the loads, sets up the title bar, then attaches the
     * watchers that depend on totalRemaining.
     */
    @Override
    protected void initViews() {
        SharedPreferences mPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
        String secret = mPreferences.getString("secret", "");
        String token = mPreferences.getString("token", "");
        Calendar date = Calendar.getInstance();
        long time = date.getTimeInMillis();
        et_send.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_people.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The result arrives later in onEvent(Allotamount). Until then totalRemaining is 0, so
        // typing 5 gives remainCount -5 and the send watcher strips the digit.
        loadAllotAmount();
        loadSystemConfig();
        keeperTitleView.setLeftImage(R.drawable.community_left);
        keeperTitleView.setLeftBackAction(this);
        keeperTitleView.setRightText("清空");
        keeperTitleView.setRightTextColor("#ff3939");
        keeperTitleView.setCenterTitle("瓜子福利");
        // Right-side action: clears both inputs, then posts an event with only the daily total and
        // empty send and people strings, and closes.
        keeperTitleView.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_send.setText("");
                et_people.setText("");
                sendCount = 0;
                peopleCount = 0;
                EventBus.getDefault().post(new GetGuaZiEvent(totalRemaining + "", "", ""));
                finish();
            }
        });
        addTextWatchers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_discount;
    }

    private void addTextWatchers() {
        et_send.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returning on empty text also covers the re-entry caused by setText("") below, so
                // clearing the field does not recurse.
                if (ListUtils.isEmpty(et_send.getText().toString())) return;
                // A leading zero clears the whole field instead of trimming just the zero.
                if (s.toString().startsWith("0")) {
                    ToastUtils.showToast(getApplicationContext(), "输入第一位不能为0");
                    et_send.setText("");
                    return;
                }
                // Example with totalRemaining 100: typing "12" shows 88. Appending "0" gives -20,
                // so the else branch cuts the text back to "12". That setText fires this watcher
                // again, which shows 88 once more.
                sendCount = Long.parseLong(NumberUtil.removeSeparators(et_send.getText().toString()));
                remainCount = totalRemaining - sendCount;
                if (remainCount >= 0) {
                    tv_remain_money.setText(remainCount + "个");
                } else {
                    // start is where the new characters were inserted, so only those count
                    // characters are removed and any text after the cursor is kept.
                    String text = s.toString();
                    et_send.setText(text.substring(0, start) + text.substring(start + count));
                    et_send.setSelection(et_send.length());
                    ToastUtils.showToast(getApplicationContext(), "发放数量不能大于今日总量");
                }
            }
        });
        et_people.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ListUtils.isEmpty(et_people.getText().toString())) return;

                if (s.toString().startsWith("0")) {
                    ToastUtils.showToast(getApplicationContext(), "输入第一位不能为0");
                    et_people.setText("");
                    return;
                }
                // The people count is only accepted once a send count exists, because the check
                // below compares against it.
                if (ListUtils.isEmpty(et_send.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "请先填写发放数量！");
                    et_people.setText("");
                    return;
                }

                // Re-reads the send field rather than trusting sendCount, which only the other
                // watcher and the button update.
                sendCount = Long.parseLong(NumberUtil.removeSeparators(et_send.getText().toString()));

                peopleCount = Long.parseLong(NumberUtil.removeSeparators(et_people.getText().toString()));
                // Example: send is 10 and the user types "12". The "1" passes, the "2" makes 12 >
                // 10, so the field is cut back to "1".
                if (peopleCount > sendCount) {
                    et_people.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    et_people.setSelection(et_people.length());
                    ToastUtils.showToast(getApplicationContext(), "填写人数不能大于发放数量！");
                    return;
                }
                if (peopleCount > totalRemaining) {
                    et_people.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    et_people.setSelection(et_people.length());
                    ToastUtils.showToast(getApplicationContext(), "填写人数不能大于今日总量！");
                    return;
                }

            }
        });
    }

    /**
     * Parses both fields and uses integer division to get the per-person share. For example, with
     * maxAverageCount 200, 1000 / 3 = 333 is rejected, while 600 / 3 = 200 is accepted.
     */
    @OnClick(R.id.btn_service)
    void clickedCode(View view) {

        switch (view.getId()) {
            case R.id.btn_service:
                if (ListUtils.isEmpty(et_send.getText().toString()) || ListUtils.isEmpty(et_people.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "请先填写发放数量和人数！");
                    break;
                }
                sendCount = Long.parseLong(NumberUtil.removeSeparators(et_send.getText().toString()));
                peopleCount = Long.parseLong(NumberUtil.removeSeparators(et_people.getText().toString()));
                // When peopleCount is 0 the division is skipped, so the previous perPersonCount
                // (initially 0) decides the outcome.
                if (peopleCount > 0) perPersonCount = sendCount / peopleCount;
                if (perPersonCount > maxAverageCount) {
                    ToastUtils.showToast(getApplicationContext(), "每人可得数量不能大于" + maxAverageCount);
                } else {
                    // Posts the raw field text, not the parsed numbers, along with the daily
                    // total.
                    EventBus.getDefault().post(new GetGuaZiEvent(totalRemaining + "", et_send.getText().toString(), et_people.getText().toString()));
                    finish();
                }
                break;
        }
    }

    private void loadAllotAmount() {
        CommunityRequests communityRequests = new CommunityRequests();
        communityRequests.loadAllotamount(this);
    }

    private void loadSystemConfig() {
        ProductApi productApi = new ProductApi();
        productApi.getSystemConfigInfo(this);
    }


    /**
     * Reply to loadAllotAmount. On status 200 it sets the daily total and resets remainCount to
     * match. Otherwise it shows the server message and the total stays 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Allotamount allotamount) {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        if (allotamount.getStatus() == 200) {
            totalRemaining = allotamount.getData().getRemainAmount();
            remainCount = totalRemaining;
            tv_all.setText(totalRemaining + "");
        } else {
            ToastUtils.showToast(this, allotamount.getMessage());
        }
    }

    /**
     * Reply to loadSystemConfig. It only updates maxAverageCount, the per-person limit that
     * clickedCode checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfigInfoResponse systemConfigInfoResponse) {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        if (systemConfigInfoResponse.getStatus() == 200) {
            maxAverageCount = systemConfigInfoResponse.getData().getMaxAverageCount();
        } else {
            ToastUtils.showToast(this, systemConfigInfoResponse.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers so the onEvent handlers receive the load replies, before super.onCreate runs
        // initViews, which starts the loads. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
