package com.solvelin.wear.faces.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.solvelin.wear.faces.common.connection.WearNodeManager;
import com.solvelin.wear.faces.common.helpers.AH;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the watch face config and sync-s it across the nodes
 *
 * @param <BC> BaseConfig for all instances
 */
public class ConfigManager<BC extends BaseConfig> extends WearNodeManager {
    public static final String CONFIG_PATH = "/config";
    public static final String IS_SELF_SYNC_KEY = "is_self_sync";

    public interface ConfigChangedListener {
        void onConfigDataChanged(DataMap configChanges, boolean isLocalChange);
    }

    public CopyOnWriteArrayList<ConfigChangedListener> mConfigChangedListeners =
            new CopyOnWriteArrayList<>();
    protected SharedPreferences mPersisencePrefs;
    /**
     * Maintains the last state of the config
     */
    protected BC mConfig;

    public ConfigManager(Context context, BC config, boolean persist) {
        super(context);
        mConfig = config;
        if (persist) {
            mPersisencePrefs = context.getSharedPreferences("config_preferences", Context.MODE_PRIVATE);
            readConfigFromPrefs();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * @return the used config
     */
    public BC getConfig() {
        return mConfig;
    }

    /**
     * Return a config value
     */
    public <T> T get(String key) {
        return mConfig.get(key);
    }

    public String getString(String key) {
        return mConfig.get(key);
    }

    public int getInt(String key) {
        return mConfig.get(key);
    }

    public float getFloat(String key) {
        return mConfig.get(key);
    }

    public boolean getBoolean(String key) {
        return mConfig.get(key);
    }

    public void updateConfig(String key, String value) {
        DataMap dm = new DataMap();
        dm.putString(key, value);
        updateConfig(dm);
    }

    public void updateConfig(String key, int value) {
        DataMap dm = new DataMap();
        dm.putInt(key, value);
        updateConfig(dm);
    }

    public void updateConfig(String key, float value) {
        DataMap dm = new DataMap();
        dm.putFloat(key, value);
        updateConfig(dm);
    }

    public void updateConfig(String key, boolean value) {
        DataMap dm = new DataMap();
        dm.putBoolean(key, value);
        updateConfig(dm);
    }

    /**
     * Update several config parameters at once.
     * Sync it with other nodes
     * It will be saved to permanent storage, if persistence is enabled
     *
     * @param newConfig Can be either full or differential config
     */
    public void updateConfig(DataMap newConfig) {
        if ((newConfig == null) || (newConfig.size() == 0))
            return;

        DataMap dataChanges = mConfig.getChanges(newConfig);
        changeConfigObject(dataChanges, false);
    }

    public void resetConfig() {
        // reset in-memory config to defaults
        DataMap resetObj = new DataMap();
        mConfig.getAllInto(resetObj, true);
        changeConfigObject(resetObj, false);
    }

    public Uri getConfigUrl(Node node) {
        return getUrl(node, CONFIG_PATH);
    }

    @Override
    public void onFullyConnected(Bundle connectionHint) {
        // sync with others
        new Thread(new Runnable() {
            @Override
            public void run() {
                changeConfigObject(getAllNodeConfigsSync(null), false);
            }
        }).start();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        try {
            for (DataEvent event : dataEvents) {
                if (event.getType() != DataEvent.TYPE_CHANGED) continue;
                DataItem dataItem = event.getDataItem();
                if (dataItem.getUri().getPath().equals(CONFIG_PATH)) {
                    DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();
                    // skip self-sync events
                    if (dataMap.getBoolean(IS_SELF_SYNC_KEY, false)) {
                        continue;
                    } else {
                        dataMap.remove(IS_SELF_SYNC_KEY);
                    }

                    DataMap configChanges = mConfig.getChanges(dataMap);
                    if (configChanges.size() > 0) {
                        String authority = dataItem.getUri().getAuthority();
                        boolean isLocalChange = authority.equals(localNode.getId());

                        if (! isLocalChange) {
                            changeConfigObject(configChanges, true);
                        } else {
                            // another manager of this node changed it: apply it and trigger config change listeners
                            mConfig.putAllFrom(configChanges);
                            triggerConfigChanged(configChanges, true);
                        }
                    }
                }
            }
        } finally {
            dataEvents.close();
        }
    }

    protected void changeConfigObject(DataMap configChanges, boolean markAsSelfSync) {
        if (configChanges.size() > 0) {
            // apply config to instance
            mConfig.putAllFrom(configChanges);
            // save the config to local storage
            if (mPersisencePrefs != null) {
                writeConfigToPrefs();
            }
            // trigger config change listeners
            triggerConfigChanged(configChanges, false);
            // change the NODE config (which will trigger a sync to all nodes)
            changeLocalNodeConfigData(configChanges, markAsSelfSync);
        }
    }

    protected void changeLocalNodeConfigData(final DataMap configChanges, final boolean markAsSelfSync) {
        if (configChanges.size() != 0) {
            AH.runOnNonUiThread(new Runnable() {
                @Override
                public void run() {
                    PutDataMapRequest dataMapRequest = PutDataMapRequest.create(CONFIG_PATH);
                    dataMapRequest.setUrgent();

                    // thread-blocking op, execute it on separate thread
                    gatherConfigSync(dataMapRequest.getDataMap(), configChanges);

                    // mark as self-sync so receivers ignore it
                    dataMapRequest.getDataMap().putBoolean(IS_SELF_SYNC_KEY, markAsSelfSync);
                    Wearable.DataApi.putDataItem(mGoogleApiClient, dataMapRequest.asPutDataRequest());
                }
            });
        }
    }

    /**
     * Built full config object
     *
     * @param configObject base
     * @param configChanges to be applied over the base
     */
    protected DataMap gatherConfigSync(DataMap configObject, DataMap configChanges) {
        if (configObject == null) {
            configObject = new DataMap();
        }

        // add current instance data
        mConfig.getAllInto(configObject, false);

        // merge others data over ours
        configObject = getAllNodeConfigsSync(configObject);

        // apply the changes last
        if (configChanges != null) {
            configObject.putAll(configChanges);
        }

        return configObject;
    }

    protected DataMap getAllNodeConfigsSync(DataMap mergeWith) {
        if (mergeWith == null) {
            mergeWith = new DataMap();
        }

        // merge with the other nodes - they have priority
        for (Node node : getAllNodes()) {
            Uri uri = getConfigUrl(node);
            DataApi.DataItemResult result = Wearable.DataApi.getDataItem(mGoogleApiClient, uri).await();
            DataMap nodeConfig = getDataItemResultDataMap(result);
            if (nodeConfig != null) {
                mergeWith.putAll(nodeConfig);
            }
        }

        return mergeWith;
    }

    protected DataMap getDataItemResultDataMap(DataApi.DataItemResult result) {
        if (result.getStatus().isSuccess()) {
            DataItem configDataItem = result.getDataItem();
            if (configDataItem != null) {
                return DataMapItem.fromDataItem(configDataItem).getDataMap();
            }
        }
        return null;
    }

    protected void readConfigFromPrefs() {
        // update in-memory config
        mConfig.putAllFrom(mPersisencePrefs.getAll());
    }

    protected void writeConfigToPrefs() {
        // update persistent config
        SharedPreferences.Editor editor = mPersisencePrefs.edit();
        mConfig.getAllInto(editor, false);
        editor.commit();
    }

    public void addConfigChangedListener(ConfigChangedListener configChangedListener) {
        mConfigChangedListeners.add(configChangedListener);
    }

    protected void triggerConfigChanged(final DataMap dataChanges, final boolean isLocalChange) {
        AH.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ConfigChangedListener cel : mConfigChangedListeners) {
                    cel.onConfigDataChanged(dataChanges, isLocalChange);
                }
            }
        });
    }
}
