/*
 * The live room's praise button view; a click on it is the praise.
 */
package com.renrevel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChristmasView extends View {

    public ChristmasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
