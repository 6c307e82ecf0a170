/*
 * Holds a product quantity as a number shown in a text view between minus and plus images inflated
 * from prd_view_amount. The minus image stops at 1. The plus image stops at the stock limit and
 * shows the alarm message as a toast. Each successful step updates the text and calls
 * OnAmountChangeListener. afterTextChanged parses typed text into amount, rewrites text that
 * exceeds the stock, and notifies only for values it accepts.
 */
package com.renrevel.cart.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevel.R;

public class ProductAttrAmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private int amount = 1;
    /**
     * A value of 0 means no limit for typed input in afterTextChanged, but makes the plus button
     * refuse every step.
     */
    private int goods_storage = 999; //商品库存
    private String alarmInventoryMessage = "当前商场库存不足！"; //库存不足提示消息
    private TextView amountText;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private Context context;

    /**
     * Optional; every notification path checks it for null.
     */
    private OnAmountChangeListener amountChangeListener;

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    public ProductAttrAmountView(Context context) {
        this(context, null);
    }

    public ProductAttrAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.prd_view_amount, this);

        amountText = (TextView) findViewById(R.id.etAmount);
        amountText.addTextChangedListener(this);
        decreaseButton = (ImageView) findViewById(R.id.btnDecrease);
        increaseButton = (ImageView) findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }

    /**
     * No clamping and no listener call here; values outside 1 and the stock are stored and shown
     * as given.
     */
    public void setAmount(int amount){
        this.amount = amount;
        amountText.setText(amount+"");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Example with stock 10: typing 12 sets amount to 12 and resets the text to 10 without a
     * callback, while typing 7 sets amount to 7 and reports 7. An empty field returns early, and
     * non-numeric text makes Integer.valueOf throw.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.toString().isEmpty()){
            return;
        }else {
            int numberEdit = Integer.valueOf(editable.toString());
            if (numberEdit == amount) { // text written by setAmount or a button step
                return;
            }
            this.amount = numberEdit;
            if(numberEdit > goods_storage && goods_storage != 0){
                amountText.setText(goods_storage+"");
            }else{
                if (amountChangeListener != null) {
                    amountChangeListener.onAmountChanged(this, numberEdit);
                }
            }
        }
    }

    public String getAlarmInventoryMessage() {
        return alarmInventoryMessage;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // At 1 the method returns before the focus and listener steps, so no callback
                // fires.
                if (amount <= 1) {
                    return;
                }
                amount = amount - 1;
                amountText.setText(amount+"");
                break;
            case R.id.btnIncrease:
                // Example with stock 3: amount 2 becomes 3 and is reported; at 3 the toast shows
                // and the method returns without a callback.
                if( amount+1 <= goods_storage ) {
                    amount = amount + 1;
                    amountText.setText(amount+"");
                } else {
                    Toast.makeText(context, alarmInventoryMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
        // Any other view id passes the switch unchanged and still reaches this point, reporting
        // the current amount.
        amountText.clearFocus();
        if (amountChangeListener != null) {
            amountChangeListener.onAmountChanged(this, amount);
        }
    }

    public void setAlarmInventoryMessage(String alarmInventoryMessage) {
        this.alarmInventoryMessage = alarmInventoryMessage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener amountChangeListener) {
        this.amountChangeListener = amountChangeListener;
    }

}
