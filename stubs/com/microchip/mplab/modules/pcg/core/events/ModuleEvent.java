/*
 * Stand-in for the code-configurator host's API, which cannot be had: an event from another module.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

public class ModuleEvent extends EventObject {

    public ModuleEvent(Object source) {
        super(source);
    }
}
