/*
 * The SMS code entry of MobileloginActivity: a row of one-digit boxes. A typed digit moves the focus
 * to the next box, delete on an empty box goes back to the previous one; once every box holds a
 * digit the listener gets the whole code.
 */
package com.renrevel.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the (Context, AttributeSet) constructor exists, so the view is built from a layout or with
 * explicit attributes; it creates all its boxes itself.
 */
public class VerificationCodeInput extends LinearLayout {
    /**
     * Sets both how many boxes are made and the code length, so with 6 the listener gets a
     * 6-character string.
     */
    private static final int BOX_COUNT = 6;

    /**
     * Boxes in screen order; both listeners find neighbours by index into this list, so add order
     * must match addView order.
     */
    private final List<EditText> boxes = new ArrayList<>();
    private OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            // Caps each box at one character, so afterTextChanged sees length 1 whenever a digit
            // lands.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Length 0, a cleared box including the setText("") from the delete key,
                    // neither moves focus nor checks completion.
                    if (s.length() == 1) {
                        if (index < BOX_COUNT - 1) {
                            boxes.get(index + 1).requestFocus();
                        }
                        // Runs after every digit, not only in the last box, so filling an earlier
                        // gap while the others are full also completes the code.
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a key-down of delete on an already empty box, other than the first, is
                    // consumed; on a box holding a digit it returns false so the EditText deletes
                    // normally.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes.get(index).length() == 0 && index > 0) {
                        EditText previous = boxes.get(index - 1);
                        // Clears the previous digit as well as moving there, so each press on an
                        // empty box deletes one digit backwards.
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes.add(box);
            // Width 0 with weight 1 gives each box an equal share of the row.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Returns at the first empty box; only when all are filled is the code built, e.g. boxes
     * 1,2,3,4,5,6 give "123456".
     */
    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        // With no listener set, a completed code is dropped.
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(code.toString());
        }
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }
}
