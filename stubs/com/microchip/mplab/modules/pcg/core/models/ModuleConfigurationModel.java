/*
 * Stand-in for the code-configurator host's API, which cannot be had: a mode's configuration: its
 * initializers, the selected one, global settings and the interrupts it uses.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Register;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ModuleConfigurationModel {

    private final String instanceNumber;
    private final List<Initializer> initializers = new ArrayList<>();
    private final Map<String, String> globalSettings = new LinkedHashMap<>();
    private final Map<String, Interrupt> usedInterrupts = new LinkedHashMap<>();
    private int selectedIndex = 0;

    protected ModuleConfigurationModel(String modeName, String instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public String getInstanceNumber() {
        return instanceNumber;
    }

    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void setGlobalSetting(String key, String value) {
        globalSettings.put(key, value);
    }

    public Map<String, String> getGlobalSettings() {
        return globalSettings;
    }

    public void addUsedInterrupt(Interrupt interrupt) {
        usedInterrupts.put(interrupt.getAlias(), interrupt);
    }

    public void removeUsedInterrupt(String alias) {
        usedInterrupts.remove(alias);
    }

    public boolean usesInterrupt(String alias) {
        return usedInterrupts.containsKey(alias);
    }

    public boolean getUseInterrupt() {
        return !usedInterrupts.isEmpty();
    }

    /** Appends a new initializer with a copy of every register; the selection stays. */
    public Initializer addNewInitializer(ModuleData moduleData, String name) {
        Initializer initializer = new Initializer(name);
        Iterator<Register> registers = moduleData.getRegistersIterator();
        while (registers.hasNext()) {
            initializer.add(registers.next().getRegisterInterface());
        }
        initializers.add(initializer);
        return initializer;
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    public void setSelectedInitializer(int index) {
        selectedIndex = index;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selectedIndex);
    }

    public int getSelectedInitializerIndex() {
        return selectedIndex;
    }

    /** Removes the selected initializer, never the last one, and selects the one before. */
    public void removeSelectedInitializer() {
        if (initializers.size() > 1) {
            initializers.remove(selectedIndex);
            selectedIndex = Math.max(0, selectedIndex - 1);
        }
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializer(String alias, String option) {
        getSelectedInitializer().setOptionByAlias(alias, option);
    }

    public boolean anyInitializerExceptSelectedUses(String alias, String text) {
        for (int i = 0; i < initializers.size(); i++) {
            String option = initializers.get(i).getOptionByAlias(alias);
            if (i != selectedIndex && option != null && option.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public void cleanUp() {
        initializers.clear();
        globalSettings.clear();
        usedInterrupts.clear();
        selectedIndex = 0;
    }
}
