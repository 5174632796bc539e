/*
 * Edits one text overlay. The overlay is chosen by the class name passed in the launching intent
 * and looked up among the config's overlays. Its rows cover visibility, font size, font family,
 * bold, italic and color, and each config key is the overlay's prefix plus a fixed suffix. Rows
 * that report themselves as not configurable are dropped. The config manager is connected only
 * between onStart and onStop. The adapter binds rows and sets the top and bottom margins the same
 * way as the top-level settings list.
 */
package com.solvelin.wear.faces.generic.config;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.config.adapters.AbstractSetting;
import com.solvelin.wear.faces.generic.config.adapters.ColorSetting;
import com.solvelin.wear.faces.generic.config.adapters.FontFamilySetting;
import com.solvelin.wear.faces.generic.config.adapters.FontSizeSetting;
import com.solvelin.wear.faces.generic.config.adapters.IconTextViewHolder;
import com.solvelin.wear.faces.generic.config.adapters.OnOffSetting;
import com.solvelin.wear.faces.generic.config.components.IconTextView;
import com.solvelin.wear.faces.generic.wearapp.R;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

import java.util.ArrayList;
import java.util.List;

public class TextOverlayActivity extends BaseWearableConfigActivity {

    /**
     * The value must equal Class.getName() of one of the config's overlays, or onCreate throws.
     */
    public static final String EXTRA_CLASS_NAME = "NAME";

    protected ConfigManager<GenericConfig> mConfigManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConfigManager = GenericConfigFactory.createManager(this);
        // This lookup reads mConfigManager, so the manager has to be created on the line above
        // first. If no overlay matches, the exception ends onCreate.
        TextOverlay textOverlay = getTextOverlay();
        // Every key below is this prefix plus a suffix; a prefix P gives keys such as P +
        // "VISIBLE" and P + "COLOR".
        String prefix = textOverlay.getConfigKeyPrefix();

        mHeader.setText(textOverlay.titleResId);

        List<AbstractSetting> settings = new ArrayList<>();

        // The on/off rows take an icon for each state and no activity reference. The font size,
        // font family and color rows also receive this activity.
        settings.add(new OnOffSetting(R.string.Visible, R.drawable.ic_visibility_white_24dp, R.drawable.ic_visibility_off_white_24dp, mConfigManager, prefix + "VISIBLE"));
        settings.add(new FontSizeSetting(R.string.Font_Size, R.drawable.ic_format_size_white_24dp, mConfigManager, prefix + "FONT_SIZE_DP", this));
        settings.add(new FontFamilySetting(R.string.Font_Family, R.drawable.ic_more_vert_white_24dp, mConfigManager, prefix + "FONT_FAMILY_NAME", this));
        settings.add(new OnOffSetting(R.string.Bold, R.drawable.ic_format_bold_white_24dp, R.drawable.ic_format_bold_off_white_24dp, mConfigManager, prefix + "BOLD"));
        settings.add(new OnOffSetting(R.string.Italic, R.drawable.ic_format_italic_white_24dp, R.drawable.ic_format_italic_off_white_24dp, mConfigManager, prefix + "ITALIC"));
        settings.add(new ColorSetting(R.string.Color, R.drawable.ic_color_lens_white_24dp, mConfigManager, prefix + "COLOR", this));

        ///Remove non-configurable settings
        List<AbstractSetting> settingsList = new ArrayList<>();
        // Filtering after building keeps the remaining rows in creation order.
        for (AbstractSetting setting : settings)
            if (setting.isConfigurable())
                settingsList.add(setting);
        AbstractSetting[] configurableSettings = settingsList.toArray(new AbstractSetting[0]);

        ((WearableListView) findViewById(R.id.list)).setAdapter(new ItemListAdapter(configurableSettings));
    }

    /**
     * Matches the exact runtime class name of each overlay, and the first match is returned. If
     * the extra is missing, className is null, equals never succeeds, and the method throws with
     * 'null' in the message.
     */
    protected TextOverlay getTextOverlay() {
        String className = getIntent().getStringExtra(EXTRA_CLASS_NAME);

        for (TextOverlay textOverlay : mConfigManager.getConfig().TEXT_OVERLAYS)
            if (textOverlay.getClass().getName().equals(className))
                return textOverlay;

        throw new IllegalArgumentException("Text overlay with class-name '" + className + "' not found");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so the manager is connected only while the
        // activity is started.
        mConfigManager.connect();
    }

    @Override
    protected void onStop() {
        // The manager is disconnected before the base class finishes stopping.
        mConfigManager.disconnect();
        super.onStop();
    }

    /**
     * The array is fixed at construction, so the item count never changes while the adapter is in
     * use.
     */
    private class ItemListAdapter extends WearableListView.Adapter {
        private final AbstractSetting[] mSettings;

        public ItemListAdapter(AbstractSetting[] settings) {
            mSettings = settings;
        }

        @Override
        public IconTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IconTextViewHolder(new IconTextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns IconTextViewHolder.
            IconTextViewHolder viewHolder = (IconTextViewHolder) holder;
            AbstractSetting setting = mSettings[position];
            // Holders are recycled, so the setting is reattached on every bind before it fills in
            // the row.
            viewHolder.setUsedSetting(setting);
            setting.bindViewHolder(viewHolder);

            // New params on each bind override margins left on a recycled view.
            RecyclerView.LayoutParams standardParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.digital_config_color_picker_item_margin);

            // With 6 rows, row 0 gets the top margin and row 5 the bottom margin. With one row,
            // only the top margin applies because the first branch wins.
            if (position == 0)
                standardParams.setMargins(0, margin, 0, 0);
            else if (position == (mSettings.length - 1))
                standardParams.setMargins(0, 0, 0, margin);
            else
                standardParams.setMargins(0, 0, 0, 0);
            viewHolder.itemView.setLayoutParams(standardParams);
        }

        @Override
        public int getItemCount() {
            return mSettings.length;
        }
    }
}
