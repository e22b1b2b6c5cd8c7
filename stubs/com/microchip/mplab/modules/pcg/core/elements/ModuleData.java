/*
 * Stand-in for the code-configurator host's API, which cannot be had: the device data of one module: its
 * registers and interrupts.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

public class ModuleData {

    private final List<Register> registers;
    private final List<Interrupt> interrupts;

    public ModuleData(List<Register> registers, List<Interrupt> interrupts) {
        this.registers = registers;
        this.interrupts = interrupts;
    }

    public boolean containsSettingByAlias(String alias) {
        return getSettingByAlias(alias) != null;
    }

    public Setting getSettingByAlias(String alias) {
        for (Register register : registers) {
            if (register.getSetting(alias) != null) {
                return register.getSetting(alias);
            }
        }
        return null;
    }

    public Iterator<Register> getRegistersIterator() {
        return registers.iterator();
    }

    public Interrupt getInterrupt(String alias) {
        for (Interrupt interrupt : interrupts) {
            if (interrupt.getAlias().equals(alias)) {
                return interrupt;
            }
        }
        return null;
    }
}
