/*
 * Colour picker with tabs: HSV (square, hue and alpha bars), Hue / Value (plane, saturation and
 * alpha bars) and, when a picker bitmap is given, Image (colours taken from the bitmap). One tab is
 * shown at a time; switching hands the current colour to the new tab. Below the tabs the colour
 * set first and the current colour are shown side by side. Every edit in a tab becomes the current
 * colour and is passed to the OnColorChangedListener; setColor sets it without notifying.
 */
package de.sellerix.common.ui.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.sellerix.common.ui.color.tabs.HsvSelectorView;
import de.sellerix.common.ui.color.tabs.HsvSelectorView2;
import de.sellerix.common.ui.color.tabs.ImgSelectorView;

/**
 * Builds its tabs in the constructor with addTab, which puts each selector into the shared content
 * frame and adds a title button tagged with that selector. Edits from any tab arrive at
 * colorEdited, so the color field always holds the latest edit, whichever tab made it. setColor
 * writes only to the shown tab, and a hidden tab catches up when showTab selects it. The
 * constructor calls showTab before any setColor, so the HSV tab first gets the field's default 0.
 */
public class ColorSelectorView extends LinearLayout {
    private final HsvSelectorView hsvSelector;
    private final HsvSelectorView2 hsvSelector2;
    private final ImgSelectorView imgSelector;
    private final TextView titleView;
    private final LinearLayout tabsView;
    private final View oldColorView, newColorView;

    /**
     * Null until setOnColorChangedListener is called; colorEdited then skips the call.
     */
    private OnColorChangedListener listener;
    private int color;
    /**
     * The tab that setColor writes to; showTab keeps it in step with the visible tab.
     */
    private View shownTab;

    public ColorSelectorView(Context context, Bitmap pickerBitmap) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.color_selectorview, this, true);
        titleView = (TextView) findViewById(R.id.color_title);
        tabsView = (LinearLayout) findViewById(R.id.color_tabs);
        oldColorView = findViewById(R.id.color_old);
        newColorView = findViewById(R.id.color_new);
        FrameLayout content = (FrameLayout) findViewById(R.id.color_tab_content);

        hsvSelector = new HsvSelectorView(context);
        hsvSelector.setOnColorChangedListener(new HsvSelectorView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, boolean isPreview) {
                colorEdited(color, isPreview);
            }
        });
        addTab(content, R.string.color_tab_hsv, hsvSelector);

        hsvSelector2 = new HsvSelectorView2(context);
        hsvSelector2.setOnColorChangedListener(new HsvSelectorView2.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, boolean isPreview) {
                colorEdited(color, isPreview);
            }
        });
        addTab(content, R.string.color_tab_hsv2, hsvSelector2);

        // Without a bitmap no Image tab is added, so imgSelector stays null and the tab row has
        // two buttons.
        if (pickerBitmap != null) {
            imgSelector = new ImgSelectorView(context);
            imgSelector.setPickerBitmap(pickerBitmap);
            imgSelector.setOnColorChangedListener(new ImgSelectorView.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color, boolean isPreview) {
                    colorEdited(color, isPreview);
                }
            });
            addTab(content, R.string.color_tab_image, imgSelector);
        } else
            imgSelector = null;

        showTab(hsvSelector);
    }

    private void addTab(FrameLayout content, int titleResId, final View tab) {
        tab.setVisibility(GONE);
        content.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView button = new TextView(getContext());
        button.setText(titleResId);
        button.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        // The tag links the button to its tab; showTab's loop uses it to decide which tab to show.
        button.setTag(tab);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tab);
            }
        });
        // Width 0 with weight 1 shares the row equally; for example, three buttons each take a
        // third.
        tabsView.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void showTab(View tab) {
        shownTab = tab;
        // Runs on every switch, so a tab that was hidden during setColor still gets the latest
        // colour.
        setTabColor(tab, color);
        for (int i = 0; i < tabsView.getChildCount(); i++) {
            TextView button = (TextView) tabsView.getChildAt(i);
            // An identity check against the tag: the matching button is made bold and its tab
            // shown, and every other tab is hidden.
            boolean shown = button.getTag() == tab;
            ((View) button.getTag()).setVisibility(shown ? VISIBLE : GONE);
            button.setTypeface(null, shown ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Any view that is not one of the two HSV selectors is cast to ImgSelectorView; addTab only
     * ever adds these three kinds.
     */
    private static void setTabColor(View tab, int color) {
        if (tab instanceof HsvSelectorView)
            ((HsvSelectorView) tab).setColor(color);
        else if (tab instanceof HsvSelectorView2)
            ((HsvSelectorView2) tab).setColor(color);
        else
            ((ImgSelectorView) tab).setColor(color);
    }

    private void colorEdited(int color, boolean fastPreview) {
        this.color = color;
        // Only the new-colour swatch follows edits; the old swatch keeps the colour from the last
        // setColor.
        newColorView.setBackgroundColor(color);
        if (listener != null)
            listener.onColorChanged(color, fastPreview);
    }

    public int getColor() {
        return color;
    }

    /**
     * Sets both swatches, so the old and new colours match until the next edit.
     */
    public void setColor(int color) {
        this.color = color;
        setTabColor(shownTab, color);
        oldColorView.setBackgroundColor(color);
        newColorView.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public interface OnColorChangedListener {
        public void onColorChanged(int color, boolean fastPreview);
    }
}
