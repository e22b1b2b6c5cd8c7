/*
 * Stand-in for the code-configurator host's API, which cannot be had: the device data of a demo device,
 * as the host would load it: a fresh PCGManager with its clock and pins, and the module MSSP1.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.Arrays;
import java.util.Collections;

public final class DemoDevice {

    private DemoDevice() {
    }

    public static Module load() {
        PCGManager manager = PCGManager.createManager();
        manager.setPeripheralClockFrequency(16000000L);
        for (String name : new String[] {"SCK1", "SDI1", "SDO1", "SS1"}) {
            manager.addPin(new Pin(name, true));
        }
        manager.addPin(new Pin("SCL1", false));
        manager.addPin(new Pin("SDA1", false));
        manager.addPin(new Pin("ASCL1", true));
        manager.addPin(new Pin("ASDA1", true));

        Setting mode = new Setting("SSPM", 0, 4).option("FOSC/2", 0).option("FOSC/8", 1).option("FOSC/32", 2)
                .option("TMR2/2", 3).option("SCKx_nSSxenabled", 4).option("SCKx_nSSxdisabled", 5).option("7 Bit", 6)
                .option("10 Bit", 7).option("FOSC/(2 * (BRG_Value_I2C + 1))", 8).option("FOSC/(2 * (BRG_Value_SPI + 1))", 10);
        ModuleData data = new ModuleData(Arrays.asList(
                new Register("SSP1CON1", 0, bit("SSPEN", 5),
                        new Setting("CKP", 4, 1).option("Idle:Low, Active:High", 0).option("Idle:High, Active:Low", 1), mode),
                new Register("SSP1CON2", 0, bit("GCEN", 7), bit("SEN", 0)),
                new Register("SSP1CON3", 0, bit("BOEN", 4), new Setting("SDAHT", 3, 1).option("100ns", 0).option("300ns", 1),
                        bit("SBCDE", 2)),
                new Register("SSP1STAT", 0, bit("SMP", 7),
                        new Setting("CKE", 6, 1).option("Idle to Active", 0).option("Active to Idle", 1)),
                new Register("SSP1ADD", 0, new Setting("SSPADD", 0, 10)),
                new Register("SSP1MSK", 0, new Setting("SSPMSK", 0, 8))),
                Collections.singletonList(new Interrupt("SSPI", "MSSP1 interrupt")));
        return new Module("MSSP1", data);
    }

    private static Setting bit(String alias, int position) {
        return new Setting(alias, position, 1).option("disabled", 0).option("enabled", 1);
    }
}
