/*
 * A LinearLayout whose content comes from inflating the view_measurment layout into itself. Each
 * constructor passes its arguments to the matching LinearLayout constructor and then performs that
 * same inflation.
 */
package com.mm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mm.R;

public class MeasurementView extends LinearLayout {

    public MeasurementView(Context context) {
        super(context);
        // Passing this as root with attachToRoot true adds the inflated views as children of this
        // layout instead of returning a detached view.
        LayoutInflater.from(context).inflate(R.layout.view_measurment, this, true);
    }

    public MeasurementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_measurment, this, true);
    }

    public MeasurementView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Zero for both the default style attribute and the default style resource means only the
        // XML attributes and theme supply values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeasurementView, 0,
                0);

        // The attribute value is read but not used
        typedArray.getString(R.styleable.MeasurementView_measurementTitle);

        // Recycling hands the TypedArray back for reuse, so it must not be read after this call.
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_measurment, this, true);
    }

    /**
     * The four-argument LinearLayout constructor needs API level 21 or later.
     */
    public MeasurementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.view_measurment, this, true);
    }
}
