/*
 * Stand-in for the code-configurator host's API, which cannot be had: an event from the host's manager.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

public class PCGEvent extends EventObject {

    private final String eventType;

    public PCGEvent(Object source, String eventType) {
        super(source);
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
