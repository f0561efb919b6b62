/*
 * A RelativeLayout that carries one string value for the RatingValueHolder interface, read and
 * written through getValue and setValue and empty until set.
 */
package com.elverel.app.ui.makefriend.uikit.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import radio.RatingValueHolder;

public class GView extends RelativeLayout implements RatingValueHolder {

    public String value = "";

    public GView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String id) {
        value = id;
    }
}
