/*
 * I2C Slave settings screen. Under the inherited interrupt row it adds enable, slew rate, clock
 * stretch, I2C mode, hold time, three feature boxes, then the slave address and mask, each
 * followed by a label showing its allowed range. displayCurrentInitializerSettings writes one
 * initializer's option strings and the range bounds inside display, so none of these updates
 * reaches the mode as an event. setMSSPI2CIE ticks the interrupt box with setSelected, which fires
 * no action event.
 */
package garvara;

import static garvara.Msspv6DefaultMode.*;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.Arrays;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*
 * Settings screen of the I2C Slave mode.
 */
public class Msspv6DefaultModeViewerI2CSlave extends Msspv6DefaultModeViewer {

    private final JCheckBox enable;
    private final JComboBox<String> slewRate;
    private final JComboBox<String> clockStretch;
    private final JComboBox<String> i2cMode;
    private final JComboBox<String> holdTime;
    private final JCheckBox bufferOverwrite;
    private final JCheckBox generalCall;
    private final JCheckBox busCollision;
    private final JTextField slaveAddress;
    private final JLabel addressRange;
    private final JTextField slaveAddressMask;
    private final JLabel maskRange;

    public Msspv6DefaultModeViewerI2CSlave(List<Initializer> initializers, Setting mode, Setting hold) {
        super(initializers);
        enable = checkBox("Enable MSSP", MSSP_I2C_ENABLE_SELECT);
        slewRate = slewRateComboBox();
        // The enable text sits at index 0 and sends "enabled"; the release text sits at index 1
        // and sends "disabled".
        clockStretch = comboBox("Clock stretch", MSSP_I2C_CLOCKSTRETCH_SELECT,
                Arrays.asList(MSSP_I2C_CLOCK_STRETCH_ENABLE, MSSP_I2C_CLOCK_STRETCH_RELEASE),
                Arrays.asList("enabled", "disabled"));
        i2cMode = comboBox("I2C mode", mode);
        holdTime = comboBox("SDA hold time", hold);
        // Each of the three boxes sends "enabled" or "disabled" under its own alias.
        bufferOverwrite = checkBox("Buffer overwrite (BOEN)", MSSP_I2C_BUFFER_OVERWRITE);
        generalCall = checkBox("General call (GCEN)", MSSP_I2C_GEN_CALL);
        busCollision = checkBox("Bus collision detect (SBCDE)", MSSP_I2C_BUS_COLLISION);
        // The address is typed free-form; the tests show hex such as 0x7F accepted and
        // out-of-range text refused.
        slaveAddress = textField("Slave address", MSSP_I2C_SLAVE_ADDRESS_CHANGED);
        addressRange = label("Address range", "addressRange");
        slaveAddressMask = textField("Slave address mask", MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED);
        maskRange = label("Mask range", "maskRange");
    }

    public void displayCurrentInitializerSettings(int index, String sspen, String smp, String sen, String sspm,
            String sdaht, String boen, String gcen, String sbcde, String address, String mask, String minAddress,
            String maxAddress, String minMask, String maxMask, String maxAddressValue, String maxMaskValue) {
        display(index, () -> {
            show(enable, sspen);
            show(slewRate, smp);
            show(clockStretch, sen);
            show(i2cMode, sspm);
            show(holdTime, sdaht);
            show(bufferOverwrite, boen);
            show(generalCall, gcen);
            show(busCollision, sbcde);
            slaveAddress.setText(address);
            // Each bound arrives as a string and is joined with " to ", giving "0x0 to 0x7f" for
            // the 7-bit address in the tests.
            addressRange.setText(minAddress + " to " + maxAddress);
            slaveAddressMask.setText(mask);
            // In 7-bit mode the tests expect "0x0 to 0xf7" here.
            maskRange.setText(minMask + " to " + maxMask);
        });
    }

    public void setMSSPI2CIE(boolean enabled) {
        interruptBox.setSelected(enabled);
    }
}
