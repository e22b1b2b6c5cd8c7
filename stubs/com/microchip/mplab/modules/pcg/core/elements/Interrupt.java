/*
 * Stand-in for the code-configurator host's API, which cannot be had: an interrupt of the module.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Interrupt {

    private final String alias;
    private final String name;

    public Interrupt(String alias, String name) {
        this.alias = alias;
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }
}
