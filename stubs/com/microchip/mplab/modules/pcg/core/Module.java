/*
 * Stand-in for the code-configurator host's API, which cannot be had: a peripheral module of the device.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

public class Module {

    private final String name;
    private final ModuleData data;

    public Module(String name, ModuleData data) {
        this.name = name;
        this.data = data;
    }

    public String getModuleName() {
        return name;
    }

    public ModuleData getModuleData() {
        return data;
    }
}
