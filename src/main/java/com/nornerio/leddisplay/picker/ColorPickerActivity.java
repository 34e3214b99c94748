/*
 * Hosts a colour picker in which ColorSelectView picks a hue, GradientColorView shows shades of
 * it, and sixteen swatches give preset colours. The views call back into setGradientColor and
 * setSelectedColor, so a hue change flows to the gradient and on to the preview swatch, the RGB
 * text and selectedColor. OK returns selectedColor; Cancel returns nothing.
 */
package com.nornerio.leddisplay.picker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.R;

public class ColorPickerActivity extends Activity implements View.OnClickListener {
	
	private GradientColorView gradientView = null;
	private ColorSelectView colorSelectView = null;
	private TextView imageColorView = null;
	private TextView textColorView = null;

    /**
     * OkClickListener reads this as the result; it stays 0 until a view or swatch reports a
     * colour.
     */
    int selectedColor;

	public void setGradientColor(int color) {
		gradientView.setBaseColor(color);
	}
	
	public void setSelectedColor(int color) {
		
	    // Shifts and masks take each 8-bit channel of the ARGB int; 0xFFAA5500 gives r=170, g=85,
	    // b=0.
	    int r = (color >> 16) & 0xFF;
	    int g = (color >> 8) & 0xFF;
	    int b = (color >> 0) & 0xFF;
	    String strText = "   R : "+r+" G : "+g+" B : "+b;
	    textColorView.setText(strText);
		// The preview gets the full ARGB value, alpha included.
		imageColorView.setBackgroundColor(color);
        selectedColor = color;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so the no-title request above
        // has to come first.
        setContentView(R.layout.color_picker_activity);
        
        // These lookups work only after setContentView has inflated the layout.
        gradientView = (GradientColorView) findViewById(R.id.select_view);
        colorSelectView = (ColorSelectView) findViewById(R.id.color_view);
        imageColorView = (TextView) findViewById(R.id.image_color_view);
        textColorView = (TextView) findViewById(R.id.text_color_view);

        // OK and Cancel get their own listener objects; the swatches share this activity's
        // onClick.
        findViewById(R.id.btnOk).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));

        // Each palette view needs a numeric string tag from 0 to 15 that indexes palette in onClick.
        findViewById(R.id.img_color_0).setOnClickListener(this);
        findViewById(R.id.img_color_1).setOnClickListener(this);
        findViewById(R.id.img_color_2).setOnClickListener(this);
        findViewById(R.id.img_color_3).setOnClickListener(this);
        findViewById(R.id.img_color_4).setOnClickListener(this);
        findViewById(R.id.img_color_5).setOnClickListener(this);
        findViewById(R.id.img_color_6).setOnClickListener(this);
        findViewById(R.id.img_color_7).setOnClickListener(this);
        findViewById(R.id.img_color_8).setOnClickListener(this);
        findViewById(R.id.img_color_9).setOnClickListener(this);
        findViewById(R.id.img_color_10).setOnClickListener(this);
        findViewById(R.id.img_color_11).setOnClickListener(this);
        findViewById(R.id.img_color_12).setOnClickListener(this);
        findViewById(R.id.img_color_13).setOnClickListener(this);
        findViewById(R.id.img_color_14).setOnClickListener(this);
        findViewById(R.id.img_color_15).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int index = -1;
        try {
            // A tag of "4" selects palette[4], 0xFFAA0000.
            index = Integer.parseInt((String)view.getTag());
        }catch(Exception e) {
        }

        // Sixteen opaque ARGB colours in tag order.
        int[] palette = {0xFF000000, 0xFF0000AA, 0xFF00AA00, 0xFF00AAAA, 0xFFAA0000, 0xFFAA00AA, 0xFFAA5500, 0xFFAAAAAA,
            0xFF555555, 0xFF5555FF, 0xFF55FF55, 0xFF55FFFF, 0xFFFF5555, 0xFFFF55FF, 0xFFFFFF55, 0xFFFFFFFF};

        // The index must be in 0..15 for palette.
        setSelectedColor(palette[index]);
    }
}
