/*
 * Implements all three TextWatcher callbacks as empty bodies, so a subclass overrides only the one
 * it needs, such as afterTextChanged.
 */
package com.renrevel.callback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * exts for TextWatcher
 */
public class EmptyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
