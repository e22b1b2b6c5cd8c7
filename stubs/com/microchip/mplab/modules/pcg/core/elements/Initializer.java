/*
 * Stand-in for the code-configurator host's API, which cannot be had: one initializer, with its own copy
 * of the module's registers and its additional settings.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Initializer {

    private String name;
    private String comment = "";
    private final List<Register> registers = new ArrayList<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        String name = base;
        for (int i = 1; isTaken(name, initializers); i++) {
            name = base + i;
        }
        return name;
    }

    private static boolean isTaken(String name, List<Initializer> initializers) {
        for (Initializer initializer : initializers) {
            if (initializer.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void add(Register register) {
        registers.add(register);
    }

    public List<Register> getRegisters() {
        return registers;
    }

    /** Sets the setting's bits; a number setting takes decimal text. Refuses what it can't set. */
    public void setOptionByAlias(String alias, String option) {
        for (Register register : registers) {
            Setting setting = register.getSetting(alias);
            if (setting != null) {
                register.setOption(setting, option);
                return;
            }
        }
        throw new IllegalArgumentException("no setting " + alias);
    }

    public void setOption(String settingName, String option) {
        setOptionByAlias(settingName, option);
    }

    /** The option's name, the decimal number, or null for a setting this initializer lacks. */
    public String getOptionByAlias(String alias) {
        for (Register register : registers) {
            Setting setting = register.getSetting(alias);
            if (setting != null) {
                return register.getOption(setting);
            }
        }
        return null;
    }

    public void setAdditionalSetting(String key, String value) {
        additionalSettings.put(key, value);
    }

    public String getAdditionalSettingOption(String key) {
        return additionalSettings.get(key);
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }
}
