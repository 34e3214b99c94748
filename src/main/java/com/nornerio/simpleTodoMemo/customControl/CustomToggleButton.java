/*
 * Image button that holds an on/off flag whose image follows it; setToggleStatus and onClick
 * change the flag.
 */
package com.nornerio.simpleTodoMemo.customControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * On/off switch whose image always shows its state; onClick flips it.
 */
public class CustomToggleButton extends ImageButton {
    /**
     * Both stay 0 until setImageResources is called, so status changes made before that set image
     * resource 0.
     */
    private int onImageId = 0;
    private int offImageId = 0;
    private boolean toggleStatus = false;

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResources(int onImageId, int offImageId) {
        this.onImageId = onImageId;
        this.offImageId = offImageId;
        setToggleStatus(toggleStatus);
    }

    public void setToggleStatus(boolean status) {
        toggleStatus = status;
        setImageResource(toggleStatus ? onImageId : offImageId);
    }

    public boolean getToogleStatus() {
        return toggleStatus;
    }

    /**
     * The button does not register this as a click listener itself; a caller must invoke it.
     */
    public void onClick(View v) {
        setToggleStatus(!toggleStatus);
    }
}
