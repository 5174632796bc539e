/*
 * Binds a view to one config key of a given manager.
 */
package com.solvelin.wear.faces.components;

import com.solvelin.wear.faces.common.config.ConfigManager;

public interface ISetupable
{
    void setup(final ConfigManager<?> configManager, final String configKey);
}
