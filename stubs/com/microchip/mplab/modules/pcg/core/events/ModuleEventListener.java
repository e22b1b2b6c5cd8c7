/*
 * Stand-in for the code-configurator host's API, which cannot be had: listens to module events.
 */
package com.microchip.mplab.modules.pcg.core.events;

public interface ModuleEventListener {

    void moduleChanged(ModuleEvent me);
}
