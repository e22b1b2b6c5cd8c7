/*
 * Stand-in for the code-configurator host's API, which cannot be had: the panel that a mode's viewer is
 * built on, sending ViewerEvents to its listeners.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JPanel;

public class ModeContainer extends JPanel {

    private final List<ViewerEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    protected void fireViewerEvent(ViewerEvent event) {
        for (ViewerEventListener listener : listeners) {
            listener.viewerChanged(event);
        }
    }

    public void cleanUp() {
        listeners.clear();
        removeAll();
    }
}
