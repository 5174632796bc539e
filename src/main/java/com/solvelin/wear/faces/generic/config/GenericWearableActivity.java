/*
 * Builds the top-level settings list: one row for each text overlay in the config, then a smooth
 * toggle and a reset row. Rows whose setting reports itself as not configurable are dropped, and
 * the rest are shown in a WearableListView. The config manager is created in onCreate, connected
 * in onStart and disconnected in onStop. Every setting gets the same manager, so all of them read
 * and write one config.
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
import com.solvelin.wear.faces.generic.config.adapters.IconTextViewHolder;
import com.solvelin.wear.faces.generic.config.adapters.ResetSetting;
import com.solvelin.wear.faces.generic.config.adapters.SmoothSetting;
import com.solvelin.wear.faces.generic.config.adapters.TextOverlaySetting;
import com.solvelin.wear.faces.generic.config.components.IconTextView;
import com.solvelin.wear.faces.generic.wearapp.R;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

import java.util.ArrayList;
import java.util.List;

public class GenericWearableActivity extends BaseWearableConfigActivity {

    /**
     * Assigned once in onCreate and handed to every setting, so they all share this instance.
     */
    protected ConfigManager<GenericConfig> mConfigManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeader.setText(R.string.wear_face_config_title);

        mConfigManager = GenericConfigFactory.createManager(this);
        List<AbstractSetting> settings = new ArrayList<>();

        // Overlay rows come first, in the same order as TEXT_OVERLAYS.
        for (TextOverlay textOverlay : mConfigManager.getConfig().TEXT_OVERLAYS)
            settings.add(new TextOverlaySetting(textOverlay, R.drawable.ic_more_vert_white_24dp, mConfigManager, this));

        // "SMOOTH" is the config key this toggle reads and writes.
        settings.add(new SmoothSetting(R.string.Smooth, R.drawable.ic_timelapse_white_24dp, R.drawable.ic_timelapse_off_white_24dp, mConfigManager, "SMOOTH", this));

        settings.add(new ResetSetting(R.string.Reset, R.drawable.ic_backspace_white_24dp, mConfigManager, this));

        ///Remove non-configurable settings
        List<AbstractSetting> settingsList = new ArrayList<>();
        // Filtering happens after the whole list is built, so the remaining rows keep their
        // creation order. A setting returning false here never gets a row.
        for (AbstractSetting setting : settings)
            if (setting.isConfigurable())
                settingsList.add(setting);
        AbstractSetting[] configurableSettings = settingsList.toArray(new AbstractSetting[0]);

        ((WearableListView) findViewById(R.id.list)).setAdapter(new ItemListAdapter(configurableSettings));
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
            // Holders are recycled, so each bind must attach the setting for the current position
            // before that setting fills in the row.
            viewHolder.setUsedSetting(setting);
            setting.bindViewHolder(viewHolder);

            // New params are built on every bind, replacing any margins a recycled view kept from
            // an earlier position.
            RecyclerView.LayoutParams standardParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.digital_config_color_picker_item_margin);

            // With 5 rows, row 0 gets a top margin, row 4 a bottom margin and rows 1 to 3 none.
            // With a single row the first branch matches, so it gets only the top margin.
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
