/*
 * Configures one MSSP peripheral instance as an SPI master, SPI slave, I2C master or I2C slave,
 * according to the mode string passed to the constructor. It keeps a DefaultModuleModel of named
 * initializers. enableMode builds the viewer that matches the mode and registers this object as
 * its listener. viewerChanged then writes each edit into the selected initializer's register
 * options and extra settings, and redraws through displayCurrentInitializerSettings. Pin callbacks
 * store the pins and raise or clear alerts, and clock-change events from PCGManager recompute the
 * shown frequency. The viewer fields stay null until enableMode runs, so that method must come
 * before any display or viewer event.
 */
package garvara;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.text.DecimalFormat;
import java.util.Iterator;

/*
 * Mode of the MSSP module, used for SPI master/slave and I2C master/slave.
 */
public class Msspv6DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    public static final boolean ON = true;
    public static final boolean OFF = false;
    public static final boolean SET = true;
    public static final boolean RESET = false;

    /**
     * Passed as the function name and the display label to every addToIntSrcList call, so every
     * registered MSSP interrupt source appears as "Interrupt Enabled".
     */
    public static final String INTERRUPT_ENABLE_FUNCTION = "Enable";
    public static final String INTERRUPT_ENABLE_DISPLAY = "Interrupt Enabled";
    /**
     * Fixed at construction and compared with equals against the four mode-name constants. In
     * several branches any value that is neither SPI mode nor I2C master falls through to the I2C
     * slave handling.
     */
    private final String msspMode;
    /**
     * Holds the initializer list, the current selection, the global settings read by templates and
     * the used interrupts. The constructor creates it, and enableMode and reloadConfiguration
     * recreate it only when it is null.
     */
    private DefaultModuleModel model;
    /**
     * Set after a successful generation. The next viewer edit clears it and puts the module back
     * on the generate list, so the flag marks generated output that is still current.
     */
    private boolean codeGenerated;
    /**
     * Digits left after stripping letters from the module name. They are appended to pin names,
     * the global settings and the generated API name.
     */
    String instanceNumber;
    /**
     * True when the device's module data defines the BOEN setting.
     */
    boolean containsBOEN = false;

    public Msspv6DefaultMode(Module moduleBase, String mode) {
        // The base constructor gets an empty string here; the mode text is kept separately in
        // msspMode.
        super(moduleBase, "");

        // the instance number is the module name without its letters
        instanceNumber = moduleBase.getModuleName().replaceAll("[aA-zZ]", "");
        msspMode = mode;
        // Created now so that reloadConfiguration can fill it before enableMode is ever called.
        model = new DefaultModuleModel(msspMode, instanceNumber);

        // find out if this device has BOEN
        containsBOEN = super.getModuleData().containsSettingByAlias(MSSP_SPI_BUFFER_OVERWRITE);
        
    }

    /**
     * Matches pin roles by substring of the pin's function name, e.g. "SCK1" contains "SCK". In
     * SPI mode the four checks are independent, so a name holding two tokens fills two roles. Each
     * match stores and configures the pin and drops the matching missing-pin alert. The method
     * always returns null.
     */
    public String pinAllocated(Pin pin) {
        // called when a pin is allocated to this module

        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            if (pin.getFunctionName().contains(MSSP_SPI_CLOCK_PIN)) {
                setClockPin(pin);
                removeAlert(ALERT_ID_NO_CLOCK_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_SPI_SELECT_PIN)) {
                setSelectPin(pin);
                removeAlert(ALERT_ID_NO_SELECT_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_SPI_DATA_IN_PIN)) {
                setDataInPin(pin);
                removeAlert(ALERT_ID_NO_DATA_IN_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_SPI_DATA_OUT_PIN)) {
                setDataOutPin(pin);
                removeAlert(ALERT_ID_NO_DATA_OUT_PIN);
            }
  
        } else {

            // the alternate pins are checked first, since their names contain SCL and SDA
            if (pin.getFunctionName().contains(MSSP_I2C_ALTERNATE_CLOCK_PIN)) {
                // With instance "1" this builds "ASCL1", which becomes the pin's custom name.
                String clkPinName = MSSP_I2C_ALTERNATE_CLOCK_PIN + model.getInstanceNumber();
                this.setClockI2CPin(pin, clkPinName);
                // remove alert
                removeAlert(ALERT_ID_NO_I2C_ALTERNATE_CLOCK_PIN);
            } else if (pin.getFunctionName().contains(MSSP_I2C_CLOCK_PIN)) {
                // Reached only when "ASCL" did not match, so an alternate pin is never also
                // treated as the standard SCL pin.
                String clkPinName = MSSP_I2C_CLOCK_PIN + model.getInstanceNumber();
                this.setClockI2CPin(pin, clkPinName);
                // remove alert
                removeAlert(ALERT_ID_NO_I2C_CLOCK_PIN);
            }
            // The data pin check runs independently of the clock pin check above; a single call
            // may set both only if the name holds both tokens.
            if (pin.getFunctionName().contains(MSSP_I2C_ALTERNATE_DATA_PIN)) {
                String dataPinName = MSSP_I2C_ALTERNATE_DATA_PIN + model.getInstanceNumber();
                this.setDataI2CPin(pin, dataPinName);
                // remove alert
                removeAlert(ALERT_ID_NO_I2C_ALTERNATE_DATA_PIN);
            } else if (pin.getFunctionName().contains(MSSP_I2C_DATA_PIN)) {
                String dataPinName = MSSP_I2C_DATA_PIN + model.getInstanceNumber();
                this.setDataI2CPin(pin, dataPinName);
                // remove alert
                removeAlert(ALERT_ID_NO_I2C_DATA_PIN);
            }
        }

        // No message is ever returned to the caller.
        return null;
    }

    /**
     * Reverses pinAllocated. SPI roles are cleared and re-alerted by name match alone. In I2C mode
     * the alert is raised by name, but a stored field is cleared only if it holds this same Pin
     * object.
     */
    public void pinDeallocated(Pin pin) {
        // the function names checked here come without the instance number
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            if (pin.getFunctionName().contains(MSSP_SPI_CLOCK_PIN)) {
                // Nulling the field lets enableMode and cleanUp treat the role as unallocated, and
                // keeps cleanUp from releasing the pin a second time.
                clockPin = null;
                reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_SPI_SELECT_PIN)) {
                selectPin = null;
                reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_SPI_DATA_IN_PIN)) {
                dataInPin = null;
                reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_SPI_DATA_OUT_PIN)) {
                dataOutPin = null;
                reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
            }



  
        } else {

            // Same ordering as in pinAllocated: "ASCL" is tested first because it also contains
            // "SCL".
            if (pin.getFunctionName().contains(MSSP_I2C_ALTERNATE_CLOCK_PIN)) {
                reportAlert(ALERT_ID_NO_I2C_ALTERNATE_CLOCK_PIN, ALERT_MESSAGE_NO_I2C_ALTERNATE_CLOCK_PIN);
            } else if (pin.getFunctionName().contains(MSSP_I2C_CLOCK_PIN)) {
                reportAlert(ALERT_ID_NO_I2C_CLOCK_PIN, ALERT_MESSAGE_NO_I2C_CLOCK_PIN);
            }
            if (pin.getFunctionName().contains(MSSP_I2C_ALTERNATE_DATA_PIN)) {
                reportAlert(ALERT_ID_NO_I2C_ALTERNATE_DATA_PIN, ALERT_MESSAGE_NO_I2C_ALTERNATE_DATA_PIN);
            } else if (pin.getFunctionName().contains(MSSP_I2C_DATA_PIN)) {
                reportAlert(ALERT_ID_NO_I2C_DATA_PIN, ALERT_MESSAGE_NO_I2C_DATA_PIN);
            }

            // Reference comparison: a different Pin object with the same function name leaves the
            // stored pin in place.
            if (pin == clockI2CPin) {
                clockI2CPin = null;
            }
            if (pin == dataI2CPin) {
                dataI2CPin = null;
            }
        }
    }

    /**
     * Creates an initializer from the module data and fills the defaults for the current mode. It
     * returns the new initializer. The new initializer is selected before any defaults are
     * written, because calculateFrequency writes its result into model.getSelectedInitializer();
     * without the selection, that result would land on the previously selected initializer.
     */
    private Initializer addNewInitializer(String name) {
        ModuleData moduleData = super.getModuleData();
        Initializer initializer = model.addNewInitializer(moduleData, name);
        // need to select the new initializer added
        model.setSelectedInitializer(model.getInitializers().size() - 1);
        if (msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            // Both SPI modes start with the module enabled; the I2C branches below set the same
            // SSPEN alias.
            initializer.setOptionByAlias(MSSP_SPI_ENABLE, "enabled");
        } else if (msspMode.equals(MSSP_SPI_MODE_SLAVE)) {
            initializer.setOptionByAlias(MSSP_SPI_ENABLE, "enabled");
        }
        if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            initializer.setOptionByAlias(MSSP_I2C_ENABLE_SELECT, "enabled");
            initializer.setOptionByAlias(MSSP_I2C_MODE, "FOSC/(2 * (BRG_Value_I2C + 1))");
            // start with the minimum clock divider, both in the divider field and in SSPADD
            initializer.setAdditionalSetting(MSSP_I2C_CLOCK_DIVIDER_CHANGED, "0x" + Integer.toString(MSSP_I2C_MIN_CLOCK_DIVIDER).toUpperCase());
            // SSPADD gets the decimal divider "3", while the divider field holds the text "0x3".
            // Later edits keep the two in step.
            initializer.setOptionByAlias(MSSP_I2C_ADD_BAUD, Integer.toString(MSSP_I2C_MIN_CLOCK_DIVIDER));
            // Falls back to "0" if the divider setting reads back as null.
            String baudValue = initializer.getAdditionalSettingOption(MSSP_I2C_CLOCK_DIVIDER_CHANGED);
            if (baudValue == null) {
                initializer.setAdditionalSetting(MSSP_I2C_CLOCK_DIVIDER_CHANGED, "0");
            }
            // "0x3" is parsed as hex 3, so the frequency is clock/((3+1)*2). A 16 MHz peripheral
            // clock gives 2,000,000 Hz, stored on the new selected initializer.
            calculateFrequency(initializer.getAdditionalSettingOption(MSSP_I2C_CLOCK_DIVIDER_CHANGED));
        } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            initializer.setOptionByAlias(MSSP_I2C_ENABLE_SELECT, "enabled");
            // for 7 bit addresses, SSPADD and SSPMSK start at 0
            initializer.setOptionByAlias(MSSP_I2C_MODE, "7 Bit");
            // Integer.toString(0) gives "0", so the field reads "0x0" and SSPADD reads "0".
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_CHANGED, "0x" + Integer.toString(I2C_MIN_SLAVE_ADRESS));
            initializer.setOptionByAlias(MSSP_I2C_ADD_BAUD, Integer.toString(I2C_MIN_SLAVE_ADRESS));
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED, "0x" + Integer.toString(I2C_MIN_SLAVE_ADRESS_MASK));
            initializer.setOptionByAlias(MSSP_I2C_ADD_MASK, Integer.toString(I2C_MIN_SLAVE_ADRESS_MASK));

            // These global settings are stored as a plain "0" here, while later address edits
            // store a "0x"-prefixed text.
            model.setGlobalSetting("slaveAddress", Integer.toString(I2C_MIN_SLAVE_ADRESS));
            model.setGlobalSetting("slaveAddressMask", Integer.toString(I2C_MIN_SLAVE_ADRESS_MASK));

            // Attributes min
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MIN_ADDRESS_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MIN_SLAVE_ADRESS));
            // Attributes max
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MAX_ADDRESS_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS));
            // Attributes min
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MIN_MASK_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MIN_SLAVE_ADRESS_MASK));
            // Attributes max
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MAX_MASK_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS_MASK));
            // The mode was set to "7 Bit" just above, so a new slave initializer takes the 7-bit
            // branch. Here the maxima become 0x7f and 0xf7; a 10-bit mode would give 0x3ff and
            // 0xff.
            String addressmode = initializer.getOptionByAlias(MSSP_I2C_MODE);
            if (addressmode.contains("7")) {  //7 may come with Bit or 2 MAsk Bit Modes
                // for MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED
                initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS));
                // for MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED
                initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS_MASK));
            } else {

                // for MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED
                initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_10BIT_SLAVE_ADRESS));
                // for MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED
                initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_10BIT_SLAVE_ADRESS_MASK));
            }
            // Caches the new limits (127 and 247 for 7-bit) in i2cMaxAddress and
            // i2cMaxAddressMask, which the address and mask handlers in viewerChanged check
            // against.
            setCurrentMaxValues(initializer);
        }


        return initializer;
    }

    /**
     * Update Display
     */
    private void displayCurrentInitializerSettings() {

        // Assumes the selected index is valid for the initializer list. With no initializers or a
        // stale index, the list lookup fails.
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getInitializers().get(selectedInitializerIndex);
        ModuleData data = super.getModuleData();
        // Stays null on devices without BOEN, and the SPI viewer receives that null.
        String bufferOverwrite = null;
        if (data.containsSettingByAlias(MSSP_SPI_BUFFER_OVERWRITE)) {
            bufferOverwrite = initializer.getOptionByAlias(MSSP_SPI_BUFFER_OVERWRITE);
        }

        // Each viewer takes its own argument list. SPI gets frequencyValue, the last result of
        // calculateFrequency, while the I2C master reads the frequency text saved on the
        // initializer.
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            viewerSPI.displayCurrentInitializerSettings(
                    selectedInitializerIndex,
                    msspMode,
                    initializer.getOptionByAlias(MSSP_SPI_ENABLE),
                    initializer.getOptionByAlias(MSSP_SPI_MODE),
                    initializer.getOptionByAlias(MSSP_SPI_DATA_SAMPLE),
                    initializer.getOptionByAlias(MSSP_SPI_CLK_POLARITY),
                    initializer.getOptionByAlias(MSSP_SPI_CLK_EDGE),
                    bufferOverwrite,
                    initializer.getAdditionalSettingOption(MSSP_SPI_PERIOD_FREQ_CHANGED),
                    frequencyValue);
        } else if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            viewerI2CMaster.displayCurrentInitializerSettings(
                    selectedInitializerIndex,
                    initializer.getOptionByAlias(MSSP_I2C_ENABLE_SELECT),
                    initializer.getOptionByAlias(MSSP_I2C_SLEWRATE_SELECT),
                    initializer.getOptionByAlias(MSSP_I2C_MODE),
                    initializer.getOptionByAlias(MSSP_I2C_HOLDTIME),
                    initializer.getAdditionalSettingOption(MSSP_I2C_CLOCK_DIVIDER_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_FREQUENCY_VALUE_CHANGED));
        } else {

            // Any mode that is neither SPI nor I2C master is shown with the slave viewer,
            // including its address/mask values and range labels.
            viewerI2CSlave.displayCurrentInitializerSettings(
                    selectedInitializerIndex,
                    initializer.getOptionByAlias(MSSP_I2C_ENABLE_SELECT),
                    initializer.getOptionByAlias(MSSP_I2C_SLEWRATE_SELECT),
                    initializer.getOptionByAlias(MSSP_I2C_CLOCKSTRETCH_SELECT),
                    initializer.getOptionByAlias(MSSP_I2C_MODE),
                    initializer.getOptionByAlias(MSSP_I2C_HOLDTIME),
                    initializer.getOptionByAlias(MSSP_I2C_BUFFER_OVERWRITE),
                    initializer.getOptionByAlias(MSSP_I2C_GEN_CALL),
                    initializer.getOptionByAlias(MSSP_I2C_BUS_COLLISION),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_MIN_ADDRESS_LABEL_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_MAX_ADDRESS_LABEL_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_MIN_MASK_LABEL_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_MAX_MASK_LABEL_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED),
                    initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED));

        }
    }

    @Override
    public ModeContainer getViewer() {
        // Returns the field for the current mode. That field is null until enableMode has built
        // the viewer.
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            return viewerSPI;
        } else if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            return viewerI2CMaster;
        } else {
            return viewerI2CSlave;
        }
    }

    @Override
    public void enableMode() {
        // Setting definitions are read from the module data to fill the viewer choice lists.
        ModuleData data = super.getModuleData();
        if (model == null) {
            model = new DefaultModuleModel(msspMode, instanceNumber);
        }
        // The first activation creates one initializer named "Initialize". An SPI slave then
        // switches SSPM to the mode with chip select disabled.
        if (model.getInitializers().isEmpty()) {
            //this is the first Initializer allocated
            addNewInitializer("Initialize");
            if (msspMode.equals(MSSP_SPI_MODE_SLAVE)) {
                model.updateSelectedInitializer(MSSP_SPI_MODE, MSSP_SPI_CHIP_SELECT_DISABLE);
            }
        } else {
            // the Initializers already exist, select the first one
            model.setSelectedInitializer(0);
        }
        // Either the freshly added initializer or the first existing one, depending on the branch
        // above.
        Initializer initializer = model.getSelectedInitializer();

        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            // A missing SPI period is stored as "0". calculateFrequency reads it as hex 0, giving
            // clock/2, e.g. 8,000,000 Hz from a 16 MHz clock.
            if (initializer.getAdditionalSettingOption(MSSP_SPI_PERIOD_FREQ_CHANGED) == null) {
                initializer.setAdditionalSetting(MSSP_SPI_PERIOD_FREQ_CHANGED, "0");
            }
            calculateFrequency(initializer.getAdditionalSettingOption(MSSP_SPI_PERIOD_FREQ_CHANGED));
            // The viewer is given the live initializer list and the SSPM, CKP and CKE setting
            // definitions. Registering this object as listener routes UI edits to viewerChanged.
            viewerSPI = new Msspv6DefaultModeViewerSPI(model.getInitializers(),
                    data.getSettingByAlias(MSSP_SPI_MODE),
                    data.getSettingByAlias(MSSP_SPI_CLK_POLARITY),
                    data.getSettingByAlias(MSSP_SPI_CLK_EDGE));
            viewerSPI.setName(getModuleName());
            viewerSPI.addViewerListener(this);
        } else if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            viewerI2CMaster = new Msspv6DefaultModeViewerI2CMaster(model.getInitializers(),
                    data.getSettingByAlias(MSSP_I2C_MODE), data.getSettingByAlias(MSSP_I2C_HOLDTIME));
            viewerI2CMaster.setName(getModuleName());
            viewerI2CMaster.addViewerListener(this);
            // Same null guard as in addNewInitializer, needed here for initializers restored by
            // reloadConfiguration.
            String baudValue = initializer.getAdditionalSettingOption(MSSP_I2C_CLOCK_DIVIDER_CHANGED);
            if (baudValue == null) {
                initializer.setAdditionalSetting(MSSP_I2C_CLOCK_DIVIDER_CHANGED, "0");
            }
            // Writes the I2C frequency into the selected initializer, so the display call below
            // shows the current clock result.
            calculateFrequency(initializer.getAdditionalSettingOption(MSSP_I2C_CLOCK_DIVIDER_CHANGED));

            // Add MSSP Global Interrupt
            addToIntSrcList(MSSP_I2C_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
        } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            viewerI2CSlave = new Msspv6DefaultModeViewerI2CSlave(model.getInitializers(),
                    data.getSettingByAlias(MSSP_I2C_MODE),
                    data.getSettingByAlias(MSSP_I2C_HOLDTIME));
            viewerI2CSlave.setName(getModuleName());
            viewerI2CSlave.addViewerListener(this);
            // Copies the stored address and mask text into the global settings.
            // checkSlaveAddresses then rewrites the range labels and maxima from the address mode,
            // but it does not refresh the i2cMaxAddress cache.
            model.setGlobalSetting("slaveAddress", initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_CHANGED));
            model.setGlobalSetting("slaveAddressMask", initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED));
            checkSlaveAddresses();
            
            // Add MSSP Global Interrupt
            addToIntSrcList(MSSP_I2C_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);

        }
        // Runs once the viewer exists, since displayCurrentInitializerSettings calls into it.
        displayCurrentInitializerSettings();

        // Subscribes to manager events so clock changes reach pcgSettingChanged; additionalActions
        // registers the same listener.
        PCGManager.getManager().addPCGListener(this);

        // Raises one alert for each SPI pin role still null; pinAllocated clears these alerts as
        // pins arrive.
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            // for the initial condition, report every pin that is not allocated
            if (clockPin == null) {
                reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
            }
            if (selectPin == null) {
                reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
            }
            if (dataInPin == null) {
                reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
            }
            if (dataOutPin == null) {
                reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
            }
        } else {
            // For each I2C role still unset, both the standard and the alternate name are checked.
            // An unavailable function raises an alert. An available function that is not
            // PPS-mapped is requested and configured at once, while PPS functions are left for the
            // user to place.
            if (clockI2CPin == null) {
                String clockPinName = MSSP_I2C_CLOCK_PIN + model.getInstanceNumber();
                if (!PCGManager.getManager().isPinAvailable(clockPinName, moduleBase)) {
                    reportAlert(ALERT_ID_NO_I2C_CLOCK_PIN, ALERT_MESSAGE_NO_I2C_CLOCK_PIN);
                } else if (!PCGManager.getManager().isPPSFunction(clockPinName, moduleBase)) {
                    Pin pin = PCGManager.getManager().requestPin(clockPinName, moduleBase);
                    setClockI2CPin(pin, clockPinName);
                    removeAlert(ALERT_ID_NO_I2C_CLOCK_PIN);
                }
                // This runs even after the standard pin was taken above. When both names are fixed
                // pins, the later setClockI2CPin call leaves the alternate pin stored in
                // clockI2CPin.
                String AltClockPinName = MSSP_I2C_ALTERNATE_CLOCK_PIN + model.getInstanceNumber();
                if (!PCGManager.getManager().isPinAvailable(AltClockPinName, moduleBase)) {
                    reportAlert(ALERT_ID_NO_I2C_ALTERNATE_CLOCK_PIN, ALERT_MESSAGE_NO_I2C_ALTERNATE_CLOCK_PIN);
                } else if (!PCGManager.getManager().isPPSFunction(AltClockPinName, moduleBase)) {
                    Pin pin = PCGManager.getManager().requestPin(AltClockPinName, moduleBase);
                    setClockI2CPin(pin, AltClockPinName);
                    removeAlert(ALERT_ID_NO_I2C_ALTERNATE_CLOCK_PIN);
                }
            }
            if (dataI2CPin == null) {
                String dataPinName = MSSP_I2C_DATA_PIN + model.getInstanceNumber();
                if (!PCGManager.getManager().isPinAvailable(dataPinName, moduleBase)) {
                    reportAlert(ALERT_ID_NO_I2C_DATA_PIN, ALERT_MESSAGE_NO_I2C_DATA_PIN);
                } else if (!PCGManager.getManager().isPPSFunction(dataPinName, moduleBase)) {
                    Pin pin = PCGManager.getManager().requestPin(dataPinName, moduleBase);
                    setDataI2CPin(pin, dataPinName);
                    removeAlert(ALERT_ID_NO_I2C_DATA_PIN);
                }
                String AltDataPinName = MSSP_I2C_ALTERNATE_DATA_PIN + model.getInstanceNumber();
                if (!PCGManager.getManager().isPinAvailable(AltDataPinName, moduleBase)) {
                    reportAlert(ALERT_ID_NO_I2C_ALTERNATE_DATA_PIN, ALERT_MESSAGE_NO_I2C_ALTERNATE_DATA_PIN);
                } else if (!PCGManager.getManager().isPPSFunction(AltDataPinName, moduleBase)) {
                    Pin pin = PCGManager.getManager().requestPin(AltDataPinName, moduleBase);
                    setDataI2CPin(pin, AltDataPinName);
                    removeAlert(ALERT_ID_NO_I2C_ALTERNATE_DATA_PIN);
                }
            }
        }
        // Read once and used only by the SPI branch. Both I2C branches always register the
        // interrupt.
        boolean state = model.getUseInterrupt();

        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            //initial case--only change if in model                   
            viewerSPI.setMSSPSPIIE(false);
            //does the model have it?
            if (state) {
                // Both checks must hold: the model uses interrupts at all, and SSPI in particular.
                if (model.usesInterrupt(MSSP_SPI_INTERRUPT_ENABLE)) {
                    //update model and sets the view's interrupt check
                    // Add MSSP Global Interrupt
                    addToIntSrcList(MSSP_SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);

                    viewerSPI.setMSSPSPIIE(true);
                }
            }
        } else if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {

            // Add MSSP Global Interrupt
            addToIntSrcList(MSSP_I2C_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
            // The I2C checkbox is always shown checked after enableMode, matching the interrupt
            // source registered just above.
            viewerI2CMaster.setMSSPI2CIE(true);
        } else {
            //I2C Slave
            addToIntSrcList(MSSP_I2C_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
            viewerI2CSlave.setMSSPI2CIE(true);
        }
    }

    @Override
    public void additionalActions() {
        // Adds the listener, puts the module on the generate list so it is generated the first
        // time, and requests focus.
        PCGManager.getManager().addPCGListener(this);
        // first time generation
        addToGenerateList();
        needsFocus();
    }

    @Override
    public void cleanUp() {
        // Detaches and cleans the viewer of the current mode, if one was built. It then cleans the
        // model, hands every held pin back to the manager and nulls its field, and unsubscribes
        // and clears generation and interrupt state. Nulling the pin fields lets a later
        // enableMode report them as missing again.
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            if (viewerSPI != null) {
                viewerSPI.removeViewerListener(this);
                viewerSPI.cleanUp();
            }
        } else if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            if (viewerI2CMaster != null) {
                viewerI2CMaster.removeViewerListener(this);
                viewerI2CMaster.cleanUp();
            }
        } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            if (viewerI2CSlave != null) {
                viewerI2CSlave.removeViewerListener(this);
                viewerI2CSlave.cleanUp();
            }
        }
        if (model != null) {
            model.cleanUp();
        }
        PCGManager manager = PCGManager.getManager();
        if (clockPin != null) {
            manager.releasePin(clockPin);
            clockPin = null;
        }
        if (dataInPin != null) {
            manager.releasePin(dataInPin);
            dataInPin = null;
        }
        if (dataOutPin != null) {
            manager.releasePin(dataOutPin);
            dataOutPin = null;
        }
        if (selectPin != null) {
            manager.releasePin(selectPin);
            selectPin = null;
        }
        if (dataI2CPin != null) {
            manager.releasePin(dataI2CPin);
            dataI2CPin = null;
        }
        if (clockI2CPin != null) {
            manager.releasePin(clockI2CPin);
            clockI2CPin = null;
        }
        manager.removePCGListener(this);
        removeFromGenerateList();
        removeAllInterrupts();
    }

    /**
     *
     * @return SaveConfigurationData
     */
    @Override
    public SaveConfigurationData getSaveConfiguration() {
        // Saves every initializer. The interrupt flag is written as "true" or "false" under
        // "SSPI"; the I2C interrupt alias has the same text, so reloadConfiguration reads this
        // entry in both modes.
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        retVal.setSaveProperty("mcc.save.pin", "auto");
        retVal.addSetting(MSSP_SPI_INTERRUPT_ENABLE, Boolean.toString(model.usesInterrupt(MSSP_SPI_INTERRUPT_ENABLE)));
        retVal.addSetting(MSSP_SPI_INTERRUPT_ENABLE, Boolean.toString(model.usesInterrupt(MSSP_SPI_INTERRUPT_ENABLE)));
        return retVal;
    }

    @Override
    public String getConfigurationDescription() {
        // The configuration is described by the mode name alone.
        return getModeName();
    }

    @Override
    public void codeGenerationSuccessful() {
        removeFromGenerateList(); // clear the red flag
        codeGenerated = true; // a later setting change puts the module back in the generate list
    }

    @Override
    public void codeGenerationFailed() {
        // don't mess with the flag if generation failed
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    @Override
    public String reloadConfiguration(ReloadModuleData data) {
        // Rebuilds each saved initializer: a new Initializer with the saved name and comment gets
        // every register interface of the module data, then the saved options and extra settings.
        // Initializers are appended, not swapped in, so any existing entries stay. A mode outside
        // the four known names loads nothing.
        if (model == null) {
            model = new DefaultModuleModel(msspMode, instanceNumber);
        }
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        ModuleData moduleData = super.getModuleData();
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            while (initializers.hasNext()) {
                ReloadModuleData.ReloadedInitializer next = initializers.next();
                Initializer init = new Initializer(next.getName());
                init.setComment(next.getComment());
                // Registers are attached before options are set, presumably so setOption can find
                // the register fields each option belongs to.
                Iterator<Register> registersIterator = moduleData.getRegistersIterator();
                while (registersIterator.hasNext()) {
                    init.add(registersIterator.next().getRegisterInterface());
                }
                Iterator<String> settings = next.getSettings();
                while (settings.hasNext()) {
                    String settingName = settings.next();
                    init.setOption(settingName, next.getOption(settingName));
                }
                Iterator<String> additionalSettings = next.getAdditionalSettings();
                while (additionalSettings.hasNext()) {
                    String settingName = additionalSettings.next();
                    init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
                }
                model.addInitializer(init);
            }
            String temp = data.getOtherSettingOption(MSSP_SPI_INTERRUPT_ENABLE);
            // Only a text that Boolean.parseBoolean accepts as true (case-insensitive "true")
            // restores the interrupt; null or any other text leaves it off.
            if (temp != null && Boolean.parseBoolean(temp)) {
                model.addUsedInterrupt(this.getModuleData().getInterrupt(MSSP_SPI_INTERRUPT_ENABLE));
            }
        } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE) || msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            while (initializers.hasNext()) {
                ReloadModuleData.ReloadedInitializer next = initializers.next();
                Initializer init = new Initializer(next.getName());
                init.setComment(next.getComment());
                Iterator<Register> registersIterator = moduleData.getRegistersIterator();
                while (registersIterator.hasNext()) {
                    init.add(registersIterator.next().getRegisterInterface());
                }
                Iterator<String> settings = next.getSettings();
                while (settings.hasNext()) {
                    String settingName = settings.next();
                    init.setOption(settingName, next.getOption(settingName));
                }
                Iterator<String> additionalSettings = next.getAdditionalSettings();
                while (additionalSettings.hasNext()) {
                    String settingName = additionalSettings.next();
                    init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
                }
                model.addInitializer(init);
            }
            String temp = data.getOtherSettingOption(MSSP_I2C_INTERRUPT_ENABLE);
            // Same rule as the SPI branch, using the I2C interrupt alias.
            if (temp != null && Boolean.parseBoolean(temp)) {
                model.addUsedInterrupt(this.getModuleData().getInterrupt(MSSP_I2C_INTERRUPT_ENABLE));
            }
        }
        
        
        
        // Always returns null.
        return null;
    }

    /**
     * Returns the C API name of the generated driver.
     */
    @Override
    public String getGeneratedAPIName() {
        String ret;
        if (msspMode.equals(MSSP_I2C_MODE_MASTER) || msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            // Instance "1" gives "mssp1_i2c" here and "mssp1_spi" in the other branch.
            ret = "mssp" + model.getInstanceNumber() + "_i2c";
        } else {
            ret = "mssp" + model.getInstanceNumber() + "_spi";
        }
        return ret;
    }

    /**
     * Returns the .c template name.
     */
    @Override
    public String getCTemplate() {
        // Both SPI modes share the generic templates; only the I2C modes have dedicated ones.
        if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            return "/garvara/templates/mssp_i2c_master_template_c.c";
        } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            return "/garvara/templates/mssp_i2c_slave_template_c.c";
        } else {
            return "/garvara/templates/template_c.c";
        }
    }

    /**
     * Returns the .h template name.
     */
    @Override
    public String getHTemplate() {
        if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
            return "/garvara/templates/mssp_i2c_master_template_h.h";
        } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            return "/garvara/templates/mssp_i2c_slave_template_h.h";
        } else {
            return "/garvara/templates/template_h.h";
        }
    }

    @Override
    public void pcgSettingChanged(PCGEvent evt) {
        // Only events raised by the manager itself are handled; others are ignored.
        Object source = evt.getSource();
        if (source instanceof PCGManager) {
            pcgManagerActionPerformed(evt);
        }
    }

    @Override
    public void viewerChanged(ViewerEvent ve) {
        // Captured before dispatch and used by the branches below. For an "initializerChanged"
        // action it is the previous selection, but that path does not use it.
        Initializer initializer = model.getSelectedInitializer();
        String property;
        String type;
        property = ve.getProperty();
        type = ve.getType();

        // Events of type "action" manage the initializer list. Events of type "setting" edit the
        // selected initializer by mode, and any other type reaches only the regeneration check at
        // the end.
        if (type.equals("action")) {
            viewerAction(ve);
        } else if (type.equals("setting")) {
            if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
                if (property.equals(MSSP_SPI_INTERRUPT_ENABLE)) {
                    boolean use = false;
                    // Compares the event value with the string "enabled"; any other value,
                    // including null, removes the interrupt source.
                    if (ve.getValue().equals("enabled")) {
                        // Add MSSP Global Interrupt
                        addToIntSrcList(MSSP_SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                        use = true;
                    } else {
                        removeFromIntSrcList(MSSP_SPI_INTERRUPT_ENABLE);
                    }
                    viewerSPI.setMSSPSPIIE(use);

                } else if (property.equals(MSSP_SPI_MODE)) {
                    String value = ve.getValue().toString();
                    // Read before updateSelectedInitializer overwrites it. TMR2 is released only
                    // when the old mode used a timer and no other initializer uses "TMR2", and
                    // requested only when the new mode uses one and no other initializer already
                    // needs it.
                    String oldValue = model.getSelectedInitializer().getOptionByAlias(MSSP_SPI_MODE);
                    if (oldValue.contains("TMR") && !model.anyInitializerExceptSelectedUses(MSSP_SPI_MODE, "TMR2")) {
                        super.releaseModule("TMR2", this);
                    }

                    if (value.contains("TMR")) {
                        if (!model.anyInitializerExceptSelectedUses(MSSP_SPI_MODE, "TMR2")) {
                            super.requestModule("TMR2", null, null);
                        }
                    } else {
                        // Fixed FOSC dividers set frequencyValue directly, e.g. FOSC/32 at 16 MHz
                        // gives "500000". A value matching none of these tokens leaves
                        // frequencyValue as it was.
                        if (value.contains("FOSC/32")) {
                            frequencyValue = Long.toString(PCGManager.getManager().getPeripheralClockFrequency() / 32);
                        } else if (value.contains("FOSC/8")) {
                            frequencyValue = Long.toString(PCGManager.getManager().getPeripheralClockFrequency() / 8);
                        } else if (value.contains("FOSC/2")) {
                            frequencyValue = Long.toString(PCGManager.getManager().getPeripheralClockFrequency() / 2);
                        }
                    }
                    model.updateSelectedInitializer(property, ve.getValue().toString());
                    displayCurrentInitializerSettings();
                } else if (property.equals(MSSP_SPI_PERIOD_FREQ_CHANGED)) {
                    String baudValue;
                    // A value containing "0x" is read as hex after its first two characters;
                    // otherwise it is read as decimal. Either way it is kept as lowercase hex,
                    // e.g. "10" becomes "a", giving clock/((10+1)*2) and the settings "0xa" and
                    // SSPADD "10".
                    if (ve.getValue().toString().contains("0x")) {

                        try {
                            baudValue = Long.toHexString(Long.parseLong(ve.getValue().toString().substring(2), 16));
                        } catch (NumberFormatException e) {
                            //on invalid input, redisplay the current settings and exit
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    } else {

                        baudValue = ve.getValue().toString();

                        try {
                            baudValue = Long.toHexString(Long.parseLong(baudValue));
                        } catch (NumberFormatException e) {
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    }
                    this.calculateFrequency(baudValue);
                    initializer.setAdditionalSetting(MSSP_SPI_PERIOD_FREQ_CHANGED, "0x" + baudValue);
                    // MSSP_I2C_ADD_BAUD names SSPADD, the same register the SPI period is written
                    // to.
                    initializer.setOptionByAlias(MSSP_I2C_ADD_BAUD, Long.toString(Long.parseLong(baudValue, 16)));
                    displayCurrentInitializerSettings();
                } else {
                    model.updateSelectedInitializer(property, ve.getValue().toString());
                    displayCurrentInitializerSettings();
                }
            } else if (msspMode.equals(MSSP_I2C_MODE_MASTER)) {
                if (property.equals(MSSP_I2C_INTERRUPT_ENABLE)) {
                    boolean use = false;
                    if (ve.getValue().equals("enabled")) {
                        // Add MSSP Global Interrupt
                        addToIntSrcList(MSSP_I2C_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                        use = true;
                    } else {
                        removeFromIntSrcList(MSSP_I2C_INTERRUPT_ENABLE);
                    }
                    viewerI2CMaster.setMSSPI2CIE(use);

                } else if (property.equals(MSSP_I2C_MODE)) {
                    model.updateSelectedInitializer(property, ve.getValue().toString());
                    displayCurrentInitializerSettings();
                } else if (property.equals(MSSP_I2C_CLOCK_DIVIDER_CHANGED)) {
                    // the divider field and SSPADD are always updated together
                    String baudValue;
                    // Only a leading "0x" selects hex; otherwise decimal. Values outside 3..255
                    // are dropped silently, and the redisplay puts the old value back in the
                    // field. For example "0x27" is 39, giving clock/80 (200,000 Hz at 16 MHz),
                    // stored as "0x27" and SSPADD "39".
                    if (ve.getValue().toString().startsWith("0x")) {
                        try {
                            baudValue = Long.toString(Long.parseLong(ve.getValue().toString().substring(2), 16));
                        } catch (NumberFormatException e) {
                            //on invalid input, redisplay the current settings and exit
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    } else {
                        try {
                            baudValue = Long.toString(Long.parseLong(ve.getValue().toString(), 10));
                        } catch (NumberFormatException e) {
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    }
                    long value = Long.parseLong(baudValue);
                    if (value < MSSP_I2C_MIN_CLOCK_DIVIDER || value > MSSP_I2C_MAX_CLOCK_DIVIDER) {
                        //out of range values leave the settings unchanged
                    } else {
                        calculateFrequency("0x" + Long.toHexString(value));
                        // Upper-case hex is used only for the shown text; SSPADD still receives
                        // the decimal value.
                        baudValue = Long.toHexString(value).toUpperCase();   //toUpperCase is purely cosmetic
                        initializer.setAdditionalSetting(MSSP_I2C_CLOCK_DIVIDER_CHANGED, "0x" + baudValue);
                        initializer.setOptionByAlias(MSSP_I2C_ADD_BAUD, Long.toString(Long.parseLong(baudValue, 16)));
                    }
                    displayCurrentInitializerSettings();
                } else {
                    model.updateSelectedInitializer(property, ve.getValue().toString());
                    displayCurrentInitializerSettings();
                }
            } else if (msspMode.equals(MSSP_I2C_MODE_SLAVE)) {

                if (property.equals(MSSP_I2C_INTERRUPT_ENABLE)) {
                    boolean use = false;
                    if (ve.getValue().equals("enabled")) {
                        // Add MSSP Global Interrupt
                        addToIntSrcList(MSSP_I2C_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                        use = true;
                    } else {
                        removeFromIntSrcList(MSSP_I2C_INTERRUPT_ENABLE);
                    }
                    viewerI2CSlave.setMSSPI2CIE(use);

                } else if (property.equals(MSSP_I2C_MODE)) {
                    // Switching address mode refreshes the labels and maxima first, then the
                    // cached limits, then clamps the current address and mask. Going to 7-bit with
                    // address 0x3ff gives 0x7f (SSPADD 127); mask 0xff becomes 0xf7 (247).
                    model.updateSelectedInitializer(property, ve.getValue().toString());
                    checkSlaveAddresses();
                    setCurrentMaxValues(initializer);

                    String temp = initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_CHANGED);
                    // substring(2) relies on the stored text carrying the "0x" prefix, which every
                    // write of these settings in this class adds.
                    long currentValue = Long.parseLong(temp.substring(2), 16);
                    if (currentValue > i2cMaxAddress) {
                        String newValueText = Long.toHexString(i2cMaxAddress);
                        initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_CHANGED, "0x" + newValueText);
                        initializer.setOptionByAlias(MSSP_I2C_ADD_BAUD, Long.toString(i2cMaxAddress));
                        model.setGlobalSetting("slaveAddress", "0x" + newValueText);
                    }
                    temp = initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED);
                    currentValue = Long.parseLong(temp.substring(2), 16);
                    if (currentValue > i2cMaxAddressMask) {
                        String newValueText = Long.toHexString(i2cMaxAddressMask);
                        initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED, "0x" + newValueText);
                        initializer.setOptionByAlias(MSSP_I2C_ADD_MASK, Long.toString(i2cMaxAddressMask));
                        model.setGlobalSetting("slaveAddressMask", "0x" + newValueText);
                    }
                    displayCurrentInitializerSettings();
                } else if (property.equals(MSSP_I2C_SLAVE_ADDRESS_CHANGED)) {
                    // Refreshes the cached limits before the range check. Unlike the divider
                    // input, both branches parse hex, so "50" and "0x50" both mean 80.
                    setCurrentMaxValues(initializer);
                    long slaveaddress;
                    if (ve.getValue().toString().contains("0x")) {
                        try {
                            slaveaddress = Long.parseLong(ve.getValue().toString().substring(2), 16);
                        } catch (NumberFormatException e) {
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    } else {
                        try {
                            slaveaddress = Long.parseLong(ve.getValue().toString(), 16);
                        } catch (NumberFormatException e) {
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    }
                    // Accepts 0 through the current maximum; anything else keeps the old address,
                    // and the redisplay restores the field.
                    if (slaveaddress < I2C_MIN_SLAVE_ADRESS || slaveaddress > i2cMaxAddress) {
                        //out of range values leave the settings unchanged
                    } else {
                        String slaveAddressText = Long.toHexString(slaveaddress).toUpperCase();
                        initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_CHANGED, "0x" + slaveAddressText);   //toUpperCase is purely cosmetic
                        initializer.setOptionByAlias(MSSP_I2C_ADD_BAUD, Long.toString(slaveaddress));
                        model.setGlobalSetting("slaveAddress", "0x" + slaveAddressText);
                    }
                    displayCurrentInitializerSettings();
                } else if (property.equals(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED)) {
                    // Same flow as the address handler, writing SSPMSK and the mask global setting
                    // instead.
                    setCurrentMaxValues(initializer);
                    long slaveaddressmask;
                    if (ve.getValue().toString().contains("0x")) {
                        try {
                            slaveaddressmask = Long.parseLong(ve.getValue().toString().substring(2), 16);
                        } catch (NumberFormatException e) {
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    } else {
                        try {
                            slaveaddressmask = Long.parseLong(ve.getValue().toString(), 16);
                        } catch (NumberFormatException e) {
                            this.displayCurrentInitializerSettings();
                            return;
                        }
                    }
                    if (slaveaddressmask < I2C_MIN_SLAVE_ADRESS_MASK || slaveaddressmask > i2cMaxAddressMask) {
                        //out of range values leave the settings unchanged
                    } else {
                        String slaveaddressmaskText = Long.toHexString(slaveaddressmask).toUpperCase();
                        initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED, "0x" + slaveaddressmaskText);   //toUpperCase is purely cosmetic
                        initializer.setOptionByAlias(MSSP_I2C_ADD_MASK, Long.toString(slaveaddressmask));
                        model.setGlobalSetting("slaveAddressMask", "0x" + slaveaddressmaskText);
                    }
                    displayCurrentInitializerSettings();
                } else {

                    // Any other slave setting is stored on the selected initializer as given.
                    model.updateSelectedInitializer(property, ve.getValue().toString());
                    displayCurrentInitializerSettings();
                }
            }
        }

        // Any handled event except a plain selection switch, including name, comment and interrupt
        // changes, marks generated code as stale once.
        if (codeGenerated && !property.equals("initializerChanged")) {
            this.codeGenerated = false;
            addToGenerateList();
        }
    }

    /**
     * Any address mode containing "7" gets the 7-bit limits (address 0x0–0x7f, mask 0x0–0xf7); all
     * others get 10-bit limits (0x3ff and 0xff). It writes only the selected initializer and
     * leaves the cached limits alone.
     */
    private void checkSlaveAddresses() {
        // set min/max slave address properties
        Initializer initializer = model.getSelectedInitializer();

        String addressmode = initializer.getOptionByAlias(MSSP_I2C_MODE);
        if (addressmode.contains("7")) {  //7 may come with Bit or 2 MAsk Bit Modes
            // Attributes min address
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MIN_ADDRESS_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MIN_SLAVE_ADRESS));
            // Attributes max address
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MAX_ADDRESS_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS));
            // Attributes min mask
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MIN_MASK_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MIN_SLAVE_ADRESS_MASK));
            // Attributes max mask
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MAX_MASK_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS_MASK));
            //set current max address/mask
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS));
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_7BIT_SLAVE_ADRESS_MASK));
        } else {
            // Attributes min address
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MIN_ADDRESS_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MIN_SLAVE_ADRESS));
            // Attributes max address
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MAX_ADDRESS_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MAX_10BIT_SLAVE_ADRESS));
            // Attributes min mask
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MIN_MASK_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MIN_SLAVE_ADRESS_MASK));
            // Attributes max mask
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_MAX_MASK_LABEL_CHANGED, "0x" + Integer.toHexString(I2C_MAX_10BIT_SLAVE_ADRESS_MASK));
            //set current max address/mask
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_10BIT_SLAVE_ADRESS));
            initializer.setAdditionalSetting(MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED, "0x" + Integer.toHexString(I2C_MAX_10BIT_SLAVE_ADRESS_MASK));
        }

    }

    // reads the current max address and max mask from the initializer
    private void setCurrentMaxValues(Initializer initializer) {
        // A null setting leaves the cached value unchanged (0 if never set). A "0x" prefix means
        // hex; otherwise the text is read as decimal.
        String temp = initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED);
        if (temp != null) {
            if (temp.startsWith("0x")) {
                i2cMaxAddress = Long.parseLong(temp.substring(2), 16);
            } else {
                i2cMaxAddress = Long.parseLong(temp);
            }
        }
        temp = initializer.getAdditionalSettingOption(MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED);
        if (temp != null) {
            if (temp.startsWith("0x")) {
                i2cMaxAddressMask = Long.parseLong(temp.substring(2), 16);
            } else {
                i2cMaxAddressMask = Long.parseLong(temp);
            }
        }
    }

    /**
     * Computes clock/((baud+1)*2) from the manager's peripheral clock. The divider text is read as
     * hex whether or not it has a "0x" prefix. A null text means 0 in SPI modes and 2 in I2C
     * modes; for I2C, 2 gives clock/6.
     */
    private void calculateFrequency(String baudrate) {
        float freq = PCGManager.getManager().getPeripheralClockFrequency();
        long baud;
        if (msspMode.equals(MSSP_SPI_MODE_SLAVE) || msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            baud = 0;
        } else {
            baud = 2;
        }
        if (baudrate != null) {
            if (baudrate.startsWith("0x")) {
                baud = Long.parseLong(baudrate.substring(2), 16);
            } else {
                baud = Long.parseLong(baudrate, 16);
            }
        }

        // ClockFrequencyValue is static, so it holds the latest result from any instance of this
        // class.
        ClockFrequencyValue = freq / ((baud + 1) * 2);
        frequencyValue = Float.toString(ClockFrequencyValue);

        if (msspMode.equals(MSSP_I2C_MODE_MASTER) || msspMode.equals(MSSP_I2C_MODE_SLAVE)) {
            Initializer initializer = model.getSelectedInitializer();
            // The global setting gets a grouped value such as "2,000,000 Hz", while the
            // initializer keeps Float.toString text such as "2000000.0".
            DecimalFormat formatter = new DecimalFormat("#,###");
            model.setGlobalSetting("baudRateFrequency", formatter.format(ClockFrequencyValue) + " Hz");
            initializer.setAdditionalSetting(MSSP_I2C_FREQUENCY_VALUE_CHANGED, frequencyValue);
        }
    }

    /**
     * Handles initializer-list actions. Add and remove change the list and redraw, a selection
     * switch only moves the selection and redraws, and name or comment edits update the model
     * without redrawing.
     */
    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty();

        if (property.equals("addInitializer")) {
            // The unique name is derived from "InitializeNew" and the current list;
            // addNewInitializer also selects the new entry before the redraw.
            addNewInitializer(Initializer.getInitializerUniqueName("InitializeNew", model.getInitializers()));
            displayCurrentInitializerSettings();
        } else if (property.equals("removeInit")) {
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();
        } else if (property.equals("initializerChanged")) {
            // The event value must be an Integer index; a different type fails this cast.
            int selectedInitializerIndex = (Integer) ve.getValue();
            //only update model, and only display current settings
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        } else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    /**
     * Writes the value to the selected initializer with no redraw and no regeneration marking.
     */
    private void viewerSetting(ViewerEvent ve) {
        String property = ve.getProperty();
        String option = ve.getValue().toString();
        model.updateSelectedInitializer(property, option);
    }

    /**
     * Currently not implemented
     *
     * @param me the module event
     */
    @Override
    public void moduleChanged(ModuleEvent me) {
    }
    /**
     * SPI pin state and alerts. Alert ids 0–3 are reused by the I2C alerts, which works because an
     * instance reports only one mode's set.
     */
    private Pin clockPin = null;
    private final int ALERT_ID_NO_CLOCK_PIN = 0;
    private final String ALERT_MESSAGE_NO_CLOCK_PIN = "The SCK pin is not allocated to this module";

    private Pin dataInPin = null;
    private final int ALERT_ID_NO_DATA_IN_PIN = 1;
    private final String ALERT_MESSAGE_NO_DATA_IN_PIN = "The SDI pin is not allocated to this module";

    private Pin dataOutPin = null;
    private final int ALERT_ID_NO_DATA_OUT_PIN = 2;
    private final String ALERT_MESSAGE_NO_DATA_OUT_PIN = "The SDO pin is not allocated to this module";

    private Pin selectPin = null;
    private final int ALERT_ID_NO_SELECT_PIN = 3;
    private final String ALERT_MESSAGE_NO_SELECT_PIN = "The SS pin is not allocated to this module";
    /**
     * Null until enableMode runs in an SPI mode.
     */
    private Msspv6DefaultModeViewerSPI viewerSPI;

    /**
     * The master drives SCK as an output; a slave receives it as an input.
     */
    private void setClockPin(Pin pin) {

        clockPin = pin;
        clockPin.setDigital(true);
        if (msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            clockPin.setDirection(Pin.OUTPUT);
        } else {
            clockPin.setDirection(Pin.INPUT);
        }
    }

    /**
     * SS follows the same rule as SCK: output for the master, input for a slave.
     */
    private void setSelectPin(Pin pin) {

        selectPin = pin;
        selectPin.setDigital(true);
        if (msspMode.equals(MSSP_SPI_MODE_MASTER)) {
            selectPin.setDirection(Pin.OUTPUT);
        } else {
            selectPin.setDirection(Pin.INPUT);
        }
    }

    /**
     * SDI is an input and SDO an output in both SPI modes.
     */
    private void setDataInPin(Pin pin) {

        dataInPin = pin;
        dataInPin.setDirection(Pin.INPUT);
        dataInPin.setDigital(true);
    }

    private void setDataOutPin(Pin pin) {

        dataOutPin = pin;
        dataOutPin.setDirection(Pin.OUTPUT);
        dataOutPin.setDigital(true);
    }

    /**
     * I2C lines are set bidirectional and digital and renamed, e.g. "SCL1" or "ASCL1".
     */
    private void setClockI2CPin(Pin pin, String name) {

        clockI2CPin = pin;
        clockI2CPin.setCustomName(name);
        clockI2CPin.setDirection(Pin.BIDIRECTIONAL);
        clockI2CPin.setDigital(true);
    }

    private void setDataI2CPin(Pin pin, String name) {

        dataI2CPin = pin;
        dataI2CPin.setCustomName(name);
        dataI2CPin.setDirection(Pin.BIDIRECTIONAL);
        dataI2CPin.setDigital(true);
    }
    /**
     * Mode names matched with equals against msspMode. They are static but not final, so assigning
     * them changes the matching for all instances.
     */
    public static String MSSP_SPI_MODE_MASTER = "SPI Master";
    public static String MSSP_SPI_MODE_SLAVE = "SPI Slave";

    /**
     * Extra-setting key carrying the SPI period text between the viewer and the initializer.
     */
    public static final String MSSP_SPI_PERIOD_FREQ_CHANGED = "spiFrequencyChanged";

    /**
     * Register-field aliases. Several share their text with the I2C constants ("SSPEN", "SSPM",
     * "SMP", "BOEN", "SSPI"), so both modes address the same fields.
     */
    public static final String MSSP_SPI_ENABLE = "SSPEN";
    public static final String MSSP_SPI_MODE = "SSPM";
    public static final String MSSP_SPI_BUFFER_OVERWRITE = "BOEN";
    public static final String MSSP_SPI_DATA_SAMPLE = "SMP";
    public static final String MSSP_SPI_CLK_POLARITY = "CKP";
    public static final String MSSP_SPI_CLK_EDGE = "CKE";
    public static final String MSSP_SPI_CHIP_SELECT_ENABLE = "SCKx_nSSxenabled";
    public static final String MSSP_SPI_CHIP_SELECT_DISABLE = "SCKx_nSSxdisabled";
    public static final String MSSP_SPI_INTERRUPT_ENABLE = "SSPI";
    /**
     * Shared across instances; written by every calculateFrequency call.
     */
    public static float ClockFrequencyValue = 0;
    /**
     * Substrings searched for in pin function names. "SS" matches any function name that contains
     * those two letters.
     */
    private final String MSSP_SPI_CLOCK_PIN = "SCK";
    private final String MSSP_SPI_DATA_IN_PIN = "SDI";
    private final String MSSP_SPI_DATA_OUT_PIN = "SDO";
    private final String MSSP_SPI_SELECT_PIN = "SS";
    /**
     * Shows "-" until the first frequency calculation or FOSC selection.
     */
    private String frequencyValue = "-";

    private String minFreqValue = "-";
    private String maxFreqValue = "-";
    private String minSlaveValue = "0x00";
    private String maxSlaveValue = "0x7FF";

    /**
     * Recalculates the frequency when the clock changes.
     *
     * @param evt
     */
    private void pcgManagerActionPerformed(PCGEvent evt) {

        // Acts only on "clockChanged" events with at least one initializer, and updates only the
        // selected one. In I2C modes the SPI key is null, so the first call uses the default
        // divider; the second call, when a divider exists, overwrites that result.
        if (evt.getEventType().equals("clockChanged") && model.getInitializers().size() > 0) {

            Initializer initializer = model.getSelectedInitializer();

            // only the selected initializer is updated
            String spiBaudRateAddValue = initializer.getAdditionalSettingOption(MSSP_SPI_PERIOD_FREQ_CHANGED);
            this.calculateFrequency(spiBaudRateAddValue);
            String i2cClockDividerChanged = initializer.getAdditionalSettingOption(MSSP_I2C_CLOCK_DIVIDER_CHANGED);
            if (i2cClockDividerChanged != null) {
                this.calculateFrequency(i2cClockDividerChanged);
            }
            this.displayCurrentInitializerSettings();

        }
    }

    private final boolean MLA_DRIVER_GENERATION = false;

    //I2C config data stored as members
    public static final String MSSP_I2C_ENABLE_SELECT = "SSPEN";
    public static final String MSSP_I2C_MODE = "SSPM";
    public static final String MSSP_I2C_SLEWRATE_SELECT = "SMP";
    public static final String MSSP_I2C_BUS_COLLISION = "SBCDE";
    public static final String MSSP_I2C_GEN_CALL = "GCEN";
    public static final String MSSP_I2C_BUFFER_OVERWRITE = "BOEN";
    public static final String MSSP_I2C_HOLDTIME = "SDAHT";

    /**
     * SSPADD carries the clock divider for the I2C master, the address for the I2C slave and the
     * period in SPI mode; SSPMSK carries the slave mask.
     */
    public static final String MSSP_I2C_ADD_BAUD = "SSPADD";
    public static final String MSSP_I2C_ADD_MASK = "SSPMSK";
    public static final String MSSP_I2C_INTERRUPT_ENABLE = "SSPI";
    public static final String MSSP_I2C_CLOCKSTRETCH_SELECT = "SEN";
    public static final String MSSP_I2C_INTERRUPT_STOP = "PCIE";
    public static final String MSSP_I2C_INTERRUPT_START = "SCIE";

    public static String MSSP_I2C_MODE_MASTER = "I2C Master";
    public static String MSSP_I2C_MODE_SLAVE = "I2C Slave";
    public static final String MSSP_I2C_SLEW_RATE_HIGH_SPEED = "High Speed";
    public static final String MSSP_I2C_SLEW_RATE_STANDARD_SPEED = "Standard Speed";
    public static final String MSSP_I2C_CLOCK_STRETCH_ENABLE = "Clock Stretch";
    public static final String MSSP_I2C_CLOCK_STRETCH_RELEASE = "Clock Enable";

    /**
     * Inclusive range for the I2C master divider, checked only when the user edits the divider
     * field.
     */
    public static final int MSSP_I2C_MAX_CLOCK_DIVIDER = 255;
    public static final int MSSP_I2C_MIN_CLOCK_DIVIDER = 3;

    /**
     * Each is null until enableMode runs in its mode.
     */
    private Msspv6DefaultModeViewerI2CMaster viewerI2CMaster;
    private Msspv6DefaultModeViewerI2CSlave viewerI2CSlave;


    /*
     * Pin constants, ID's, and variables for allocation
     */
    private Pin clockI2CPin = null;
    /**
     * I2C alert ids, numbered 0–3 like the SPI ones.
     */
    private final int ALERT_ID_NO_I2C_CLOCK_PIN = 0;
    private final int ALERT_ID_NO_I2C_DATA_PIN = 1;
    private final int ALERT_ID_NO_I2C_ALTERNATE_CLOCK_PIN = 2;
    private final int ALERT_ID_NO_I2C_ALTERNATE_DATA_PIN = 3;

    private final String ALERT_MESSAGE_NO_I2C_DATA_PIN = "The SDA pin is not allocated to this module";
    private final String ALERT_MESSAGE_NO_I2C_CLOCK_PIN = "The SCL pin is not allocated to this module";
    private final String ALERT_MESSAGE_NO_I2C_ALTERNATE_DATA_PIN = "The ASDA pin is not allocated to this module";
    private final String ALERT_MESSAGE_NO_I2C_ALTERNATE_CLOCK_PIN = "The ASCL pin is not allocated to this module";

    private Pin dataI2CPin = null;
    /**
     * Function-name tokens for I2C pins. "SCL" and "SDA" also occur inside the alternate names, so
     * the alternate names are always tested first.
     */
    private final String MSSP_I2C_CLOCK_PIN = "SCL";
    private final String MSSP_I2C_DATA_PIN = "SDA";
    private final String MSSP_I2C_ALTERNATE_CLOCK_PIN = "ASCL";
    private final String MSSP_I2C_ALTERNATE_DATA_PIN = "ASDA";

    /**
     * Extra-setting keys shared with the viewers. The address and mask values are stored as
     * "0x"-prefixed hex text.
     */
    public static final String MSSP_I2C_SLAVE_ADDRESS_CHANGED = "slaveAddressChanged";
    public static final String MSSP_I2C_SLAVE_ADDRESS_MASK_CHANGED = "slaveAddressMaskChanged";

    public static final String MSSP_I2C_CLOCK_DIVIDER_CHANGED = "i2cDividerChanged";

    public static final String MSSP_I2C_FREQUENCY_VALUE_CHANGED = "i2cFrequencyValueChanged";

    public static final String MSSP_I2C_SLAVE_MIN_ADDRESS_LABEL_CHANGED = "slaveMinAddressLabelChanged";
    public static final String MSSP_I2C_SLAVE_MAX_ADDRESS_LABEL_CHANGED = "slaveMaxAddressLabelChanged";
    public static final String MSSP_I2C_SLAVE_MIN_MASK_LABEL_CHANGED = "slaveMinMaskLabelChanged";
    public static final String MSSP_I2C_SLAVE_MAX_MASK_LABEL_CHANGED = "slaveMaxMaskLabelChanged";
    public static final String MSSP_I2C_SLAVE_ADDRESS_MAX_VALUE_CHANGED = "slaveAddressMaxValueChanged";
    public static final String MSSP_I2C_SLAVE_ADDRESS_MASK_MAX_VALUE_CHANGED = "slaveAddressMaskMaxValueChanged";

    /**
     * Address limits: 0x3ff is 1023 for 10-bit and 0x7f is 127 for 7-bit.
     */
    public static final int I2C_MAX_10BIT_SLAVE_ADRESS = 0x3ff;
    public static final int I2C_MAX_7BIT_SLAVE_ADRESS = 0x7f;
    public static final int I2C_MIN_SLAVE_ADRESS = 0x0;

    /**
     * Mask limits in decimal: 255 is 0xff and 247 is 0xf7.
     */
    public static final int I2C_MAX_10BIT_SLAVE_ADRESS_MASK = 255;
    public static final int I2C_MAX_7BIT_SLAVE_ADRESS_MASK = 247;
    public static final int I2C_MIN_SLAVE_ADRESS_MASK = 0x0;

    /**
     * Cached limits used by the slave address and mask checks; 0 until setCurrentMaxValues first
     * reads them.
     */
    private long i2cMaxAddress;
    private long i2cMaxAddressMask;
}
