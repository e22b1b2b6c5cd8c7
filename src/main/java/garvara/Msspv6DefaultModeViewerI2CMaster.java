/*
 * I2C Master settings screen. Under the inherited interrupt row it adds enable, slew rate, I2C
 * mode, SDA hold time, clock divider and a read-only frequency, in that order.
 * displayCurrentInitializerSettings puts one initializer's stored option strings into those rows
 * inside display, so nothing is echoed back to the mode. setMSSPI2CIE sets the interrupt tick
 * directly, and setSelected fires no action event, so it sends nothing either.
 */
package garvara;

import static garvara.Msspv6DefaultMode.*;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*
 * Settings screen of the I2C Master mode.
 */
public class Msspv6DefaultModeViewerI2CMaster extends Msspv6DefaultModeViewer {

    private final JCheckBox enable;
    private final JComboBox<String> slewRate;
    private final JComboBox<String> i2cMode;
    private final JComboBox<String> holdTime;
    private final JTextField clockDivider;
    private final JLabel frequency;

    /**
     * The mode and hold Settings supply the option strings that their combos both show and send.
     */
    public Msspv6DefaultModeViewerI2CMaster(List<Initializer> initializers, Setting mode, Setting hold) {
        super(initializers);
        enable = checkBox("Enable MSSP", MSSP_I2C_ENABLE_SELECT);
        slewRate = slewRateComboBox();
        i2cMode = comboBox("I2C mode", mode);
        holdTime = comboBox("SDA hold time", hold);
        clockDivider = textField("Clock divider", MSSP_I2C_CLOCK_DIVIDER_CHANGED);
        frequency = label("Frequency (Hz)", "frequency");
    }

    public void displayCurrentInitializerSettings(int index, String sspen, String smp, String sspm, String sdaht,
            String divider, String frequencyValue) {
        display(index, () -> {
            show(enable, sspen);
            show(slewRate, smp);
            show(i2cMode, sspm);
            show(holdTime, sdaht);
            clockDivider.setText(divider);
            // The frequency comes in already formatted, e.g. "2000000.0" for the default divider
            // in the tests.
            frequency.setText(frequencyValue);
        });
    }

    public void setMSSPI2CIE(boolean enabled) {
        interruptBox.setSelected(enabled);
    }
}
