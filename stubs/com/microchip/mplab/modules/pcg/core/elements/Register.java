/*
 * Stand-in for the code-configurator host's API, which cannot be had: a register of the module, its
 * settings and its value.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Arrays;
import java.util.List;

public class Register {

    private final String name;
    private final int resetValue;
    private final List<Setting> settings;
    private int value;

    public Register(String name, int resetValue, Setting... settings) {
        this.name = name;
        this.resetValue = resetValue;
        this.settings = Arrays.asList(settings);
        this.value = resetValue;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    /** A fresh copy at the reset value, for one initializer. */
    public Register getRegisterInterface() {
        return new Register(name, resetValue, settings.toArray(new Setting[0]));
    }

    Setting getSetting(String alias) {
        for (Setting setting : settings) {
            if (setting.getAlias().equals(alias)) {
                return setting;
            }
        }
        return null;
    }

    void setOption(Setting setting, String option) {
        value = setting.apply(value, option);
    }

    String getOption(Setting setting) {
        return setting.read(value);
    }
}
