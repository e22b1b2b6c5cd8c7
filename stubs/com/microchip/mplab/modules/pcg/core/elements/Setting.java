/*
 * Stand-in for the code-configurator host's API, which cannot be had: a bit field of a register. A
 * setting with named options takes one of them; a setting with none is a plain number.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Setting {

    private final String alias;
    private final int position;
    private final int width;
    private final Map<String, Integer> options = new LinkedHashMap<>();

    public Setting(String alias, int position, int width) {
        this.alias = alias;
        this.position = position;
        this.width = width;
    }

    public Setting option(String name, int fieldValue) {
        options.put(name, fieldValue);
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public List<String> getOptions() {
        return new ArrayList<>(options.keySet());
    }

    /** Returns the register value with this field set to the option; refuses an unknown one. */
    int apply(int registerValue, String option) {
        Integer field = options.isEmpty() ? Integer.valueOf(option) : options.get(option);
        int mask = ((1 << width) - 1) << position;
        if (field == null || field < 0 || field << position > mask) {
            throw new IllegalArgumentException(alias + " does not take " + option);
        }
        return (registerValue & ~mask) | (field << position);
    }

    String read(int registerValue) {
        int field = (registerValue >> position) & ((1 << width) - 1);
        for (Map.Entry<String, Integer> option : options.entrySet()) {
            if (option.getValue() == field) {
                return option.getKey();
            }
        }
        return options.isEmpty() ? Integer.toString(field) : null;
    }
}
