/*
 * A quantity stepper: a text field between a minus and a plus image, holding an integer amount
 * that stays at least 1 when stepped down and at most the stock limit when stepped up. Button
 * clicks change the amount, rewrite the text and notify the registered OnAmountChangeListener.
 * afterTextChanged parses typed text into the amount, clamps it to the stock, and notifies only
 * when no clamping happened.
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

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Current quantity; starts at 1, and is what getAmount returns and what the listener receives.
     */
    private int amount = 1;
    /**
     * Upper bound for the plus button, changed through setGoods_storage; in afterTextChanged a
     * value of 0 turns the cap off.
     */
    private int goods_storage = 999; //商品库存
    private String alarmInventoryMessage = "当前商场库存不足！"; //库存不足提示消息
    private TextView amountText;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private Context context;

    private OnAmountChangeListener amountChangeListener;

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        amountText = (TextView) findViewById(R.id.etAmount);
        decreaseButton = (ImageView) findViewById(R.id.btnDecrease);
        increaseButton = (ImageView) findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountText.addTextChangedListener(this);
    }

    /**
     * Stores the amount and text without any range check and without calling the listener itself.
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
     * Empty text is ignored, so clearing the field leaves amount unchanged. Otherwise amount takes
     * the typed number before clamping. With storage 5 and typed 8, amount becomes 8, the text is
     * reset to 5, and the listener is not called in this pass. Text that is not an integer makes
     * Integer.valueOf throw NumberFormatException.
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
                // The minus button never takes the amount below 1; at 1 it returns before clearing
                // focus or notifying.
                if (amount <= 1) {
                    return;
                }
                amount = amount - 1;
                amountText.setText(amount+"");
                break;
            case R.id.btnIncrease:
                // With storage 5, amount 4 goes to 5; at 5 the check 6 <= 5 fails and the toast
                // shows instead. Storage 0 blocks every increase here.
                if( amount+1 <= goods_storage ) {
                    amount = amount + 1;
                    amountText.setText(amount+"");
                } else {
                    Toast.makeText(context, alarmInventoryMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
        // Reached after a successful step; focus is dropped from the text before the listener sees
        // the new amount.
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
