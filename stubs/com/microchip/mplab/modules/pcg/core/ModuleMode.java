/*
 * Stand-in for the code-configurator host's API, which cannot be had: the base of a module's mode. It
 * keeps what the mode reports to the host: alerts, interrupts, held modules and whether code
 * needs generating.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ModuleMode {

    protected Module moduleBase;
    private final String modeName;
    private final Map<Integer, String> alerts = new TreeMap<>();
    private final Map<String, String> interrupts = new LinkedHashMap<>();
    private final Set<String> heldModules = new LinkedHashSet<>();
    private boolean inGenerateList;

    public ModuleMode(Module moduleBase, String modeName) {
        this.moduleBase = moduleBase;
        this.modeName = modeName;
    }

    public String getModuleName() {
        return moduleBase.getModuleName();
    }

    public String getModeName() {
        return modeName;
    }

    public ModuleData getModuleData() {
        return moduleBase.getModuleData();
    }

    public void reportAlert(int id, String message) {
        alerts.put(id, message);
    }

    public void removeAlert(int id) {
        alerts.remove(id);
    }

    public Map<Integer, String> getAlerts() {
        return alerts;
    }

    public void addToGenerateList() {
        inGenerateList = true;
    }

    public void removeFromGenerateList() {
        inGenerateList = false;
    }

    public boolean isInGenerateList() {
        return inGenerateList;
    }

    public void addToIntSrcList(String alias, String display, String function) {
        interrupts.put(alias, display);
        getDataModel().addUsedInterrupt(getModuleData().getInterrupt(alias));
    }

    public void removeFromIntSrcList(String alias) {
        interrupts.remove(alias);
        getDataModel().removeUsedInterrupt(alias);
    }

    public void removeAllInterrupts() {
        for (String alias : new ArrayList<>(interrupts.keySet())) {
            removeFromIntSrcList(alias);
        }
    }

    public Map<String, String> getInterrupts() {
        return interrupts;
    }

    public void requestModule(String module, String mode, ModuleMode requester) {
        heldModules.add(module);
    }

    public void releaseModule(String module, ModuleMode requester) {
        heldModules.remove(module);
    }

    public Set<String> getHeldModules() {
        return heldModules;
    }

    public void needsFocus() {
        if (getViewer() != null) {
            getViewer().requestFocusInWindow();
        }
    }

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getConfigurationDescription();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract String getGeneratedAPIName();

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract void pcgSettingChanged(PCGEvent evt);
}
