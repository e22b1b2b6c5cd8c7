/*
 * Stand-in for the code-configurator host's API, which cannot be had: a pin function of the device,
 * its owner and what the owning mode set on it.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import com.microchip.mplab.modules.pcg.core.Module;

public class Pin {

    public static final int INPUT = 0;
    public static final int OUTPUT = 1;
    public static final int BIDIRECTIONAL = 2;

    private final String functionName;
    private final boolean ppsFunction;
    private Module owner;
    private boolean digital;
    private int direction = INPUT;
    private String customName;

    public Pin(String functionName, boolean ppsFunction) {
        this.functionName = functionName;
        this.ppsFunction = ppsFunction;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isPPSFunction() {
        return ppsFunction;
    }

    public Module getOwner() {
        return owner;
    }

    public void setOwner(Module owner) {
        this.owner = owner;
    }

    public boolean isDigital() {
        return digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
