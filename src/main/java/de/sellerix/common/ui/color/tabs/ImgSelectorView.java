/*
 * Wraps an image-based colour selector inflated from a layout, which picks colours from a bitmap
 * supplied through setPickerBitmap. The selector's callback stores its current colour in the color
 * field and notifies the single OnColorChangedListener. setColor pushes a colour into the selector
 * and stores it without notifying anyone.
 */
package de.sellerix.common.ui.color.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.sellerix.common.ui.color.R;
import de.sellerix.common.ui.color.components.ImgColorSelector;

public class ImgSelectorView extends LinearLayout {
	
    private OnColorChangedListener listener;
    
    private ImgColorSelector imgColorSelector;
    /**
     * Null until setPickerBitmap is called, so buildUI, which runs from the constructor, hands the
     * selector null.
     */
    private Bitmap pickerBmp;

    private int color;

    public ImgSelectorView(Context context) {
        super(context);
        init();
    }

    public ImgSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        buildUI();
    }

    private void buildUI() {
        LayoutInflater inflator = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View imgView = inflator.inflate(R.layout.color_imgview, null);
        this.addView(imgView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        imgColorSelector = (ImgColorSelector)imgView.findViewById(R.id.color_hsv_saturation_and_value);
        imgColorSelector.setPickerBitmap(pickerBmp);

        imgColorSelector.setOnColorChanged(new ImgColorSelector.OnColorChanged() {
            @Override
            public void onColorChanged(ImgColorSelector sender, int color, boolean fastPreview) {
                // The colour passed to the callback is ignored; getCurrentColor reads the value
                // back from the selector instead.
                internalSetColor(getCurrentColor(true), fastPreview, true);
            }
        });

        setColor(0xff000000);
    }

    /**
     * includeAlpha has no effect here, and the selector's colour is returned as it is, alpha
     * included.
     */
    private int getCurrentColor(boolean includeAlpha) {
    	return imgColorSelector.getColor();
    }

    public int getColor() {
        return color;
    }

    private void internalSetColor(int colorToSet, boolean isPreview, boolean fireChangedEvent) {
        color = colorToSet;
        if(fireChangedEvent) {
            onColorChanged(isPreview);
        }
    }

    public void setColor(int colorToSet) {
        imgColorSelector.setColor(colorToSet);
        // Stored without firing the listener, because fireChangedEvent is false.
        internalSetColor(colorToSet, color == colorToSet, false);
    }

    private void onColorChanged(boolean isPreview) {
        if(listener != null) {
            listener.onColorChanged(color, isPreview);
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
    
    public void setPickerBitmap(Bitmap bmp) {
    	// Compares references, so passing the same bitmap again does nothing. A new bitmap is
    	// forwarded whenever the selector already exists, and it always exists once construction
    	// has finished.
    	if(pickerBmp != bmp) {
    		pickerBmp = bmp;
    		if(imgColorSelector != null)
    			imgColorSelector.setPickerBitmap(pickerBmp);
    	}
    }

    public interface OnColorChangedListener {
        public void onColorChanged(int color, boolean isPreview);
    }    
}
