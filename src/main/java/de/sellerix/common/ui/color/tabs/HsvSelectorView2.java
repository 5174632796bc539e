/*
 * Builds an ARGB colour picker from a two-dimensional hue-and-value control, a saturation bar and
 * an alpha bar, all inflated from one layout. When the user edits a child, its callback updates
 * the other children and rebuilds the colour. Hue and value come from the 2D control, saturation
 * from the bar and alpha from the alpha bar. The result is stored in the color field and sent to
 * the single listener. setColor pushes one colour into the children without notifying anyone, and
 * onMeasure gives both bars the 2D control's height.
 */
package de.sellerix.common.ui.color.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvotec.debug.D;

import de.sellerix.common.ui.color.AH;
import de.sellerix.common.ui.color.R;
import de.sellerix.common.ui.color.components.HsvAlphaSelectorView;
import de.sellerix.common.ui.color.components.HsvHueAndValueSelectorView;
import de.sellerix.common.ui.color.components.HsvSaturationSelectorView;

public class HsvSelectorView2 extends LinearLayout {
    private HsvAlphaSelectorView alphaSelector;
    private HsvHueAndValueSelectorView hsvHueAndValueSelectorView;
    private HsvSaturationSelectorView saturationSelector;

    private OnColorChangedListener listener;

    private int color;

    public HsvSelectorView2(Context context) {
        super(context);
        init();
    }

    public HsvSelectorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        buildUI();
    }

    private void buildUI() {
        LayoutInflater inflator = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View hsvView = inflator.inflate(R.layout.color_hsvview2, null);
        this.addView(hsvView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        alphaSelector = (HsvAlphaSelectorView)hsvView.findViewById(R.id.color_hsv_alpha2);
        D.w("alphaSelector ="+alphaSelector);
        hsvHueAndValueSelectorView = (HsvHueAndValueSelectorView)hsvView.findViewById(R.id.color_hsv_hue_and_value);
        saturationSelector = (HsvSaturationSelectorView)hsvView.findViewById(R.id.color_hsv_saturation);

        hsvHueAndValueSelectorView.setOnHueOrValueChanged(new HsvHueAndValueSelectorView.OnColorChanged() {
            @Override
            public void colorChanged(HsvHueAndValueSelectorView sender, int color, boolean fastPreview) {
                D.w("color onSet="+AH.getColorInfo(color));
                saturationSelector.setColor(color);
                D.w("saturation onSet ="+saturationSelector.getSaturationValue());
                alphaSelector.setColor(getCurrentColor(false));
                internalSetColor(getCurrentColor(true), fastPreview, true);
            }
        });

        saturationSelector.setOnSaturationChangedListener(new HsvSaturationSelectorView.OnSaturationChangedListener() {
            @Override
            public void saturationChanged(HsvSaturationSelectorView sender, float saturation, boolean isPreview) {
                // Only saturation moved, so the 2D control is left untouched; hue and value are
                // still read back from it.
                alphaSelector.setColor(getCurrentColor(false));
                internalSetColor(getCurrentColor(true), isPreview, true);
            }
        });

        alphaSelector.setOnAlphaChangedListener(new HsvAlphaSelectorView.OnAlphaChangedListener() {
            @Override
            public void alphaChanged(HsvAlphaSelectorView sender, int alpha, boolean fastPreview) {
                internalSetColor(getCurrentColor(true), fastPreview, true);
            }
        });

        // Opaque black has saturation 0, so this initial call keeps the 2D control's starting hue
        // and sets its value to 0.
        setColor(0xff000000);
    }

    /**
     * Takes hue and value from the 2D control's colour and replaces its saturation with the bar's.
     * Example: control colour 0xffff0000 gives [0, 1, 1]; a bar saturation of 0.5 turns it into
     * [0, 0.5, 1], a half-saturated red, with the alpha bar's alpha or 0xff.
     */
    private int getCurrentColor(boolean includeAlpha) {

        float [] baseHsv = new float[3];
        D.w("color xy = "+AH.getColorInfo(hsvHueAndValueSelectorView.getColor()));
        Color.colorToHSV(hsvHueAndValueSelectorView.getColor(), baseHsv);
        D.w("saturation ="+baseHsv[1]);
        // The 2D control's own saturation is discarded here; the bar is the only source of
        // saturation.
        baseHsv[1] = saturationSelector.getSaturationValue();

        D.w("saturation2 ="+baseHsv[1]);

        int color = Color.HSVToColor(includeAlpha ? alphaSelector.getAlphaValue() : 0xff, baseHsv);
        D.w("color1 = #"+AH.getColorInfo(color));


        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the 2D control before its height is read. Both bars copy that
        // height and its background offset as their minimum content offset, and the second pass
        // measures again with the new params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LinearLayout.LayoutParams alphaParams = new LayoutParams(alphaSelector.getLayoutParams());
        LinearLayout.LayoutParams saturationParams = new LayoutParams(saturationSelector.getLayoutParams());

        alphaParams.height = hsvHueAndValueSelectorView.getMeasuredHeight();
        saturationParams.height = hsvHueAndValueSelectorView.getMeasuredHeight();

        saturationSelector.setMinContentOffset(hsvHueAndValueSelectorView.getBackgroundOffset());
        alphaSelector.setMinContentOffset(hsvHueAndValueSelectorView.getBackgroundOffset());

        alphaSelector.setLayoutParams(alphaParams);
        saturationSelector.setLayoutParams(saturationParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getColor() {
        return color;
    }

    /**
     * Every colour change ends here; fireChangedEvent is true only for the user edits reported by
     * the child callbacks.
     */
    private void internalSetColor(int colorToSet, boolean isPreview, boolean fireChangedEvent) {
        color = colorToSet;
        if(fireChangedEvent) {
            onColorChanged(isPreview);
        }
    }

    public void setColor(int colorToSet) {
        D.w("color =#"+Integer.toHexString(colorToSet));
        D.printCallers();
        int alpha = Color.alpha(colorToSet);
        //Select the color for the SatAndVal view into a new color without alpha
        int withoutAlpha = colorToSet | 0xff000000;

        float[] hsvValues = new float[3];
        Color.colorToHSV(withoutAlpha, hsvValues);


        // The saturation bar always takes the colour, alpha included.
        saturationSelector.setColor(colorToSet);
        // Greys, black and white have saturation 0 and so no usable hue, and for them the 2D
        // control keeps its previous hue and takes only their value. Example: setColor(0xff808080)
        // moves the 2D control to value 0.5 at the hue it had.
        if (hsvValues[1] >0) hsvHueAndValueSelectorView.setColor(colorToSet);
        else {
            float[] kept = new float[3];
            Color.colorToHSV(hsvHueAndValueSelectorView.getColor(), kept);
            hsvHueAndValueSelectorView.setColor(Color.HSVToColor(new float[] { kept[0], 1, hsvValues[2] }));
        }

        alphaSelector.setAlphaValue(alpha);
        alphaSelector.setColor(colorToSet);
        // Stored without notifying the listener, because fireChangedEvent is false.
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
