/*
 * Stand-in for the code-configurator host's API, which cannot be had: the manager of the device's clock
 * and pins, and the host's code generation.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PCGManager {

    private static PCGManager manager = new PCGManager();

    private long peripheralClockFrequency;
    private final Map<String, Pin> pins = new LinkedHashMap<>();
    private final List<ModuleMode> listeners = new CopyOnWriteArrayList<>();

    public static PCGManager getManager() {
        return manager;
    }

    /** Host side: starts a fresh manager for a newly loaded device. */
    public static PCGManager createManager() {
        manager = new PCGManager();
        return manager;
    }

    public long getPeripheralClockFrequency() {
        return peripheralClockFrequency;
    }

    /** Host side: sets the clock and tells every listener. */
    public void setPeripheralClockFrequency(long hertz) {
        peripheralClockFrequency = hertz;
        PCGEvent event = new PCGEvent(this, "clockChanged");
        for (ModuleMode listener : listeners) {
            listener.pcgSettingChanged(event);
        }
    }

    public void addPCGListener(ModuleMode listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePCGListener(ModuleMode listener) {
        listeners.remove(listener);
    }

    /** Host side: the device's pins. */
    public void addPin(Pin pin) {
        pins.put(pin.getFunctionName(), pin);
    }

    public Collection<Pin> getPins() {
        return pins.values();
    }

    public boolean isPinAvailable(String functionName, Module module) {
        Pin pin = pins.get(functionName);
        return pin != null && (pin.getOwner() == null || pin.getOwner() == module);
    }

    public boolean isPPSFunction(String functionName, Module module) {
        Pin pin = pins.get(functionName);
        return pin != null && pin.isPPSFunction();
    }

    public Pin requestPin(String functionName, Module module) {
        Pin pin = pins.get(functionName);
        pin.setOwner(module);
        return pin;
    }

    public void releasePin(Pin pin) {
        pin.setOwner(null);
    }

    /** Host side: the user gives the pin to the mode's module. */
    public String allocatePin(String functionName, ModuleMode mode) {
        Pin pin = pins.get(functionName);
        pin.setOwner(mode.moduleBase);
        return mode.pinAllocated(pin);
    }

    /** Host side: the user takes the pin away from the mode's module. */
    public void deallocatePin(String functionName, ModuleMode mode) {
        Pin pin = pins.get(functionName);
        pin.setOwner(null);
        mode.pinDeallocated(pin);
    }

    /** Host side: renders the mode's C and H templates into the folder. */
    public boolean generate(ModuleMode mode, File folder) {
        ModuleConfigurationModel model = mode.getDataModel();
        List<Map<String, Object>> initializers = new ArrayList<>();
        for (Initializer initializer : model.getInitializers()) {
            List<Map<String, Object>> registers = new ArrayList<>();
            for (Register register : initializer.getRegisters()) {
                Map<String, Object> values = new HashMap<>();
                values.put("name", register.getName());
                values.put("value", String.format("0x%02X", register.getValue()));
                registers.add(values);
            }
            Map<String, Object> values = new HashMap<>();
            values.put("name", initializer.getName());
            values.put("comment", initializer.getComment());
            values.put("registers", registers);
            initializers.add(values);
        }
        Map<String, Object> data = new HashMap<>();
        String apiName = mode.getGeneratedAPIName();
        data.put("apiName", apiName);
        data.put("moduleName", mode.getModuleName());
        data.put("instanceNumber", model.getInstanceNumber());
        data.put("initializers", initializers);
        data.put("settings", model.getGlobalSettings());
        data.put("useInterrupt", model.getUseInterrupt());
        try {
            folder.mkdirs();
            render(mode.getCTemplate(), data, new File(folder, apiName + ".c"));
            render(mode.getHTemplate(), data, new File(folder, apiName + ".h"));
        } catch (IOException | TemplateException e) {
            mode.codeGenerationFailed();
            return false;
        }
        mode.codeGenerationSuccessful();
        return true;
    }

    private void render(String template, Map<String, Object> data, File file) throws IOException, TemplateException {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setClassForTemplateLoading(PCGManager.class, "/");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            configuration.getTemplate(template.substring(1)).process(data, out);
        }
    }
}
