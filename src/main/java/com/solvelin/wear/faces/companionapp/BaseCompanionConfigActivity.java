/*
 * Base activity for companion configuration screens, built around a ConfigManager that a subclass
 * must assign to mConfigManager before onStart runs. onStart connects the manager and onStop
 * disconnects it, so the connection lasts only while the activity is started. autoSetupConfigViews
 * walks the config's fields and finds each field's view through a resource id class. It then
 * either hides that field's row or hands the view the manager and key through ISetupable.setup.
 */
package com.solvelin.wear.faces.companionapp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.activity.BaseActivityState;
import com.solvelin.appsupport.activity.BaseApplication;
import com.solvelin.appsupport.activity.BaseDrawerFragment;
import com.solvelin.wear.faces.common.config.BaseConfig;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.components.ISetupable;
import com.zalvotec.debug.D;

import java.lang.reflect.Field;

public abstract class BaseCompanionConfigActivity<BC extends BaseConfig> extends BaseActivity<BaseApplication, BaseDrawerFragment<?>, BaseActivityState>
{
    protected ConfigManager<BC> mConfigManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        D.Activate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean hasDrawer()
    {
        return false;
    }

    @Override
    public Class<?> getPreferenceClass()
    {
        return null;
    }

    /**
     * Resource ids are looked up by name: key "Opacity" becomes "config_opacity", read from the
     * static int field of that name in resourceIdsClass. A key with no such field throws
     * NoSuchFieldException, which is caught, so that key is skipped and the remaining fields are
     * still handled.
     */
    protected void autoSetupConfigViews(Class<?> resourceIdsClass, View configRowsView)
    {
        for(BaseConfig.FieldInfo fi : mConfigManager.getConfig().getFields().values())
            try
            {
                String id_name = "config_"+fi.key.toLowerCase();
                Field id_field = resourceIdsClass.getField(id_name);
                int id = (int) id_field.get(null);
                View v = findViewById(id);

                if(fi.configurable == false) // non-configurable -> hide the entire row
                {
                    // Climbs to the ancestor whose own parent is configRowsView, so the whole row
                    // is hidden and not just the input view.
                    ViewParent pp = v.getParent();
                    while(pp != null)
                        if(pp.getParent() == configRowsView)
                        {
                            ((View) pp).setVisibility(View.GONE);
                            break;
                        }
                        else
                            pp = pp.getParent();
                    continue; // continue parent loop
                }

                if(v instanceof ISetupable)
                    ((ISetupable)v).setup(mConfigManager, fi.key);
            }
            catch(NoSuchFieldException ignore) {}
            catch(IllegalAccessException ignore) {}
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mConfigManager.connect();
    }

    @Override
    protected void onStop()
    {
        mConfigManager.disconnect();
        super.onStop();
    }
}
