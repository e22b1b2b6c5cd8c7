/*
 * Stand-in for the code-configurator host's API, which cannot be had: the model that a mode creates for
 * itself.
 */
package com.microchip.mplab.modules.pcg.core.models;

public class DefaultModuleModel extends ModuleConfigurationModel {

    public DefaultModuleModel(String modeName, String instanceNumber) {
        super(modeName, instanceNumber);
    }
}
