/*
 * Stand-in for the code-configurator host's API, which cannot be had: a saved configuration read back from
 * the Properties that SaveConfigurationData holds.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ReloadModuleData {

    private final Properties properties;

    public ReloadModuleData(Properties properties) {
        this.properties = properties;
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        List<ReloadedInitializer> initializers = new ArrayList<>();
        int count = Integer.parseInt(properties.getProperty("initializers", "0"));
        for (int i = 0; i < count; i++) {
            initializers.add(new ReloadedInitializer(properties, "initializer." + i + "."));
        }
        return initializers.iterator();
    }

    public String getOtherSettingOption(String key) {
        return properties.getProperty("setting." + key);
    }

    public static class ReloadedInitializer {

        private final Properties properties;
        private final String prefix;

        ReloadedInitializer(Properties properties, String prefix) {
            this.properties = properties;
            this.prefix = prefix;
        }

        public String getName() {
            return properties.getProperty(prefix + "name");
        }

        public String getComment() {
            return properties.getProperty(prefix + "comment");
        }

        public Iterator<String> getSettings() {
            return keys(prefix + "setting.");
        }

        public String getOption(String settingName) {
            return properties.getProperty(prefix + "setting." + settingName);
        }

        public Iterator<String> getAdditionalSettings() {
            return keys(prefix + "additional.");
        }

        public String getAdditionalSetting(String key) {
            return properties.getProperty(prefix + "additional." + key);
        }

        private Iterator<String> keys(String start) {
            List<String> keys = new ArrayList<>();
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(start)) {
                    keys.add(key.substring(start.length()));
                }
            }
            return keys.iterator();
        }
    }
}
