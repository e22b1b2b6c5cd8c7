/*
 * Drives the I2C Master screen through ModeTestSupport and checks the defaults, divider parsing
 * and limits, register bits, pin claims and alerts, clock updates and cleanUp. Expected values are
 * read back from the selected initializer, the viewer's controls, the manager's pins and the
 * mode's interrupts and alerts.
 */
package garvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;

import java.util.Collections;

import org.junit.Test;

public class I2cMasterModeTest extends ModeTestSupport {

    @Test
    public void i2cMasterShowsItsDefaultsAndClaimsItsPins() throws Exception {
        open("I2C Master");
        // The default divider 0x3 gives 2000000.0 Hz.
        assertEquals("0x3", shown("i2cDividerChanged"));
        assertEquals("2000000.0", shown("frequency"));
        assertEquals("0x3", selected().getAdditionalSettingOption("i2cDividerChanged"));
        assertTrue(mode.getInterrupts().containsKey("SSPI"));
        assertTrue(mode.getAlerts().isEmpty());
        assertEquals("MSSP1", pin("SCL1").getOwner().getModuleName());
        assertEquals("MSSP1", pin("SDA1").getOwner().getModuleName());
    }

    @Test
    public void dividerTakesHexOrDecimal() throws Exception {
        open("I2C Master");
        // "0x27" and "39" are the same value: both are stored as "0x27", SSPADD holds decimal 39,
        // and the frequency drops tenfold from the default as divider plus one goes from 4 to 40.
        for (String divider : new String[] {"0x27", "39"}) {
            type("i2cDividerChanged", divider);
            assertEquals("0x27", selected().getAdditionalSettingOption("i2cDividerChanged"));
            assertEquals("39", option("SSPADD"));
            assertEquals("200000.0", shown("frequency"));
        }
    }

    @Test
    public void newInitializerGetsItsOwnFrequency() throws Exception {
        open("I2C Master");
        type("i2cDividerChanged", "0x27");
        click("addInitializer");
        assertEquals("0x3", shown("i2cDividerChanged"));
        assertEquals("2000000.0", shown("frequency"));
        selectInitializer(0);
        assertEquals("0x27", shown("i2cDividerChanged"));
        assertEquals("200000.0", shown("frequency"));
    }

    @Test
    public void dividerOutOfRangeOrNotANumberLeavesIt() throws Exception {
        open("I2C Master");
        type("i2cDividerChanged", "0x27");
        // "2" and "256" lie outside the accepted range and "zz" is not a number; each leaves the
        // earlier 0x27 in place, both on screen and in SSPADD.
        for (String divider : new String[] {"2", "256", "zz"}) {
            type("i2cDividerChanged", divider);
            assertEquals("0x27", shown("i2cDividerChanged"));
            assertEquals("39", option("SSPADD"));
        }
    }

    @Test
    public void holdTimeAndSlewRateReachTheRegisterBits() throws Exception {
        open("I2C Master");
        choose("SDAHT", "300ns");
        // Only register values read from the selected initializer are checked; choosing High Speed
        // afterwards must return SSP1STAT to zero.
        assertEquals(0x08, register("SSP1CON3"));
        choose("SMP", "Standard Speed");
        assertEquals(0x80, register("SSP1STAT"));
        choose("SMP", "High Speed");
        assertEquals(0x00, register("SSP1STAT"));
    }

    @Test
    public void i2cPinsAreClaimedAndFreeingSdaRaisesItsAlert() throws Exception {
        open("I2C Master");
        for (String name : new String[] {"SCL1", "SDA1"}) {
            // Each claimed I2C pin is bidirectional and digital, and its custom name equals its
            // function name.
            assertEquals(Pin.BIDIRECTIONAL, pin(name).getDirection());
            assertTrue(pin(name).isDigital());
            assertEquals(name, pin(name).getCustomName());
        }
        // The alternate clock pin stays free while the primary pins are held.
        assertNull(pin("ASCL1").getOwner());
        PCGManager.getManager().deallocatePin("SDA1", mode);
        // Freeing SDA raises exactly one alert, keyed 1, and allocating it again clears it.
        assertEquals(Collections.singletonMap(1, "The SDA pin is not allocated to this module"), mode.getAlerts());
        PCGManager.getManager().allocatePin("SDA1", mode);
        assertTrue(mode.getAlerts().isEmpty());
        PCGManager.getManager().deallocatePin("SDA1", mode);
        // A pin moved to another module before cleanUp must keep that owner, so cleanUp frees only
        // pins held by this mode.
        Module other = new Module("MSSP2", null);
        pin("SDA1").setOwner(other);
        mode.cleanUp();
        assertSame(other, pin("SDA1").getOwner());
    }

    @Test
    public void clockChangeRecalculatesTheFrequency() throws Exception {
        open("I2C Master");
        type("i2cDividerChanged", "0x27");
        // After this clock change the same divider must show 400000.0 Hz, twice the 200000.0 it
        // showed at the default clock.
        PCGManager.getManager().setPeripheralClockFrequency(32000000L);
        assertEquals("400000.0", shown("frequency"));
    }

    @Test
    public void cleanUpFreesPinsInterruptsClockAndGenerateList() throws Exception {
        open("I2C Master");
        mode.cleanUp();
        assertNull(pin("SCL1").getOwner());
        assertNull(pin("SDA1").getOwner());
        assertTrue(mode.getInterrupts().isEmpty());
        assertFalse(mode.isInGenerateList());
        PCGManager.getManager().setPeripheralClockFrequency(32000000L);
        // ClockFrequencyValue is static and keeps its earlier value, which shows that the mode no
        // longer follows clock changes after cleanUp.
        assertEquals(2000000.0f, Msspv6DefaultMode.ClockFrequencyValue, 0f);
    }

    @Test
    public void cleanUpFreesTheAlternatePinsToo() throws Exception {
        open("I2C Master");
        PCGManager manager = PCGManager.getManager();
        manager.deallocatePin("SCL1", mode);
        manager.deallocatePin("SDA1", mode);
        // The alternate pins are claimed by hand, and cleanUp must free these as well, leaving no
        // pin owned.
        manager.allocatePin("ASCL1", mode);
        manager.allocatePin("ASDA1", mode);
        mode.cleanUp();
        for (Pin pin : manager.getPins()) {
            assertNull(pin.getFunctionName(), pin.getOwner());
        }
    }
}
