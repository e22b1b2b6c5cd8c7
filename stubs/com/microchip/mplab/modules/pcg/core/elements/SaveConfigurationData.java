/*
 * Stand-in for the code-configurator host's API, which cannot be had: a mode's saved configuration, held
 * as plain Properties.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SaveConfigurationData {

    private final Properties properties = new Properties();

    public SaveConfigurationData(List<Initializer> initializers) {
        properties.setProperty("initializers", Integer.toString(initializers.size()));
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = "initializer." + i + ".";
            properties.setProperty(prefix + "name", initializer.getName());
            properties.setProperty(prefix + "comment", initializer.getComment());
            for (Register register : initializer.getRegisters()) {
                for (Setting setting : register.getSettings()) {
                    properties.setProperty(prefix + "setting." + setting.getAlias(), register.getOption(setting));
                }
            }
            for (Map.Entry<String, String> setting : initializer.getAdditionalSettings().entrySet()) {
                properties.setProperty(prefix + "additional." + setting.getKey(), setting.getValue());
            }
        }
    }

    public void setSaveProperty(String key, String value) {
        properties.setProperty("property." + key, value);
    }

    public void addSetting(String key, String value) {
        properties.setProperty("setting." + key, value);
    }

    public Properties getProperties() {
        return properties;
    }
}
