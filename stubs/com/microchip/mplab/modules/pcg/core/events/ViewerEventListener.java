/*
 * Stand-in for the code-configurator host's API, which cannot be had: listens to a viewer's events.
 */
package com.microchip.mplab.modules.pcg.core.events;

public interface ViewerEventListener {

    void viewerChanged(ViewerEvent ve);
}
