/*
 * Builds an ARGB colour picker from three child controls inflated from one layout: a hue bar, a
 * saturation-and-value square and an alpha bar. When the user edits a child, its callback updates
 * the other children, rebuilds the colour from all three, stores it in the color field and
 * notifies the single OnColorChangedListener. setColor does the reverse: it spreads one colour
 * over the children without firing the listener. onMeasure keeps both bars as tall as the square.
 */
package de.sellerix.common.ui.color.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.sellerix.common.ui.color.R;
import de.sellerix.common.ui.color.components.HsvAlphaSelectorView;
import de.sellerix.common.ui.color.components.HsvHueSelectorView;
import de.sellerix.common.ui.color.components.HsvSaturationAndValueSelectorView;

public class HsvSelectorView extends LinearLayout {
    private HsvAlphaSelectorView alphaSelector;
    private HsvSaturationAndValueSelectorView hsvSaturationAndValueSelectorView;
    private HsvHueSelectorView hueSelector;

    private OnColorChangedListener listener;

    /**
     * Holds the last composed or set ARGB colour; getColor returns it and the listener receives
     * it.
     */
    private int color;

    public HsvSelectorView(Context context) {
        super(context);
        init();
    }

    public HsvSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        buildUI();
    }

    private void buildUI() {
        LayoutInflater inflator = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View hsvView = inflator.inflate(R.layout.color_hsvview, null);
        this.addView(hsvView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        alphaSelector = (HsvAlphaSelectorView)hsvView.findViewById(R.id.color_hsv_alpha);
        hsvSaturationAndValueSelectorView = (HsvSaturationAndValueSelectorView)hsvView.findViewById(R.id.color_hsv_saturation_and_value);
        hueSelector = (HsvHueSelectorView)hsvView.findViewById(R.id.color_hsv_hue);

        hsvSaturationAndValueSelectorView.setOnSaturationOrValueChanged(new HsvSaturationAndValueSelectorView.OnSaturationOrValueChanged() {
            @Override
            public void saturationOrValueChanged(HsvSaturationAndValueSelectorView sender, float saturation, float value, boolean fastPreview) {
                // The alpha bar is given the colour with alpha forced to 0xff, while the stored
                // and reported colour is the full ARGB value including the bar's own alpha.
                alphaSelector.setColor(getCurrentColor(false));
                internalSetColor(getCurrentColor(true), fastPreview, true);
            }
        });

        hueSelector.setOnHueChangedListener(new HsvHueSelectorView.OnHueChangedListener() {
            @Override
            public void hueChanged(HsvHueSelectorView sender, float hue, boolean fastPreview) {
                // The square must learn the new hue before getCurrentColor runs; saturation and
                // value stay where they were, so only the hue of the result moves.
                hsvSaturationAndValueSelectorView.setHue(hue);
                alphaSelector.setColor(getCurrentColor(false));
                internalSetColor(getCurrentColor(true), fastPreview, true);
            }
        });

        alphaSelector.setOnAlphaChangedListener(new HsvAlphaSelectorView.OnAlphaChangedListener() {
            @Override
            public void alphaChanged(HsvAlphaSelectorView sender, int alpha, boolean fastPreview) {
                internalSetColor(getCurrentColor(true), fastPreview, true);
            }
        });

        // Starts at opaque black without notifying anyone, so construction never fires a change
        // event.
        setColor(0xff000000);
    }

    /**
     * Rebuilds the colour from the children's current state. Example: hue 120, saturation 1, value
     * 1 and alpha 128 give 0x8000ff00 with includeAlpha and 0xff00ff00 without it.
     */
    private int getCurrentColor(boolean includeAlpha) {
        float [] baseHsv = new float[] { hueSelector.getHue(), hsvSaturationAndValueSelectorView.getSaturation(), hsvSaturationAndValueSelectorView.getValue() };

        return Color.HSVToColor(includeAlpha ? alphaSelector.getAlphaValue() : 0xff, baseHsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the square before its height is read. Both bars then copy that
        // height and the square's background offset as their minimum content offset, and the
        // second pass measures again with the new params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LinearLayout.LayoutParams alphaParams = new LayoutParams(alphaSelector.getLayoutParams());
        LinearLayout.LayoutParams hueParams = new LayoutParams(hueSelector.getLayoutParams());

        alphaParams.height = hsvSaturationAndValueSelectorView.getMeasuredHeight();
        hueParams.height = hsvSaturationAndValueSelectorView.getMeasuredHeight();

        hueSelector.setMinContentOffset(hsvSaturationAndValueSelectorView.getBackgroundOffset());
        alphaSelector.setMinContentOffset(hsvSaturationAndValueSelectorView.getBackgroundOffset());

        alphaSelector.setLayoutParams(alphaParams);
        hueSelector.setLayoutParams(hueParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getColor() {
        return color;
    }

    /**
     * Every colour change ends here; fireChangedEvent is true for user edits coming from the child
     * callbacks and false for setColor.
     */
    private void internalSetColor(int colorToSet, boolean isPreview, boolean fireChangedEvent) {
        color = colorToSet;
        if(fireChangedEvent) {
            onColorChanged(isPreview);
        }
    }

    public void setColor(int colorToSet) {
        int alpha = Color.alpha(colorToSet);
        //Select the color for the SatAndVal view into a new color without alpha
        int withoutAlpha = colorToSet | 0xff000000;

        float[] hsvValues = new float[3];
        Color.colorToHSV(withoutAlpha, hsvValues);

        // Black has no hue or saturation, so any colour whose RGB part is 000000 leaves the hue
        // bar and the square's saturation where they were. Example: setColor(0x80000000) changes
        // only the alpha bar and the square's value.
        if(withoutAlpha != 0xff000000) {
            hueSelector.setHue(hsvValues[0]);
            hsvSaturationAndValueSelectorView.setHue(hsvValues[0]);
            hsvSaturationAndValueSelectorView.setSaturation(hsvValues[1]);
        }
        hsvSaturationAndValueSelectorView.setValue(hsvValues[2]);
        alphaSelector.setAlphaValue(alpha);
        alphaSelector.setColor(colorToSet);
        // Stored silently, because fireChangedEvent is false; the listener hears only about user
        // edits.
        internalSetColor(colorToSet, color != colorToSet, false);
    }

    private void onColorChanged(boolean isPreview) {
        if(listener != null) {
            listener.onColorChanged(color, isPreview);
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public interface OnColorChangedListener {
        public void onColorChanged(int color, boolean isPreview);
    }
}
