/*
 * Exercises the SPI Master and SPI Slave modes one behaviour at a time: defaults and pin alerts on
 * opening, the SSPM clock mode and the frequency it gives, holding and releasing TMR2 across
 * initializers, a divider read as hex or decimal, recalculation on a clock change, the SSPI
 * interrupt box, the bits that settings write into the registers, and pin allocation. The expected
 * frequencies fit the 16000000 Hz peripheral clock that DemoDevice sets.
 */
package garvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.Test;

public class SpiModeTest extends ModeTestSupport {

    @Test
    public void spiMasterShowsItsDefaultsAndAlertsForEveryPin() throws Exception {
        open("SPI Master");
        assertTrue(ticked("SSPEN"));
        assertEquals("FOSC/2", shown("SSPM"));
        assertEquals("0", shown("spiFrequencyChanged"));
        // 8000000.0 is 16000000 / 2: FOSC/2 with the divider at 0.
        assertEquals("8000000.0", shown("frequency"));
        // One alert per SPI pin while none is allocated; comparing as sets makes the order of the
        // alerts irrelevant.
        assertEquals(new HashSet<>(Arrays.asList("The SCK pin is not allocated to this module",
                "The SS pin is not allocated to this module", "The SDI pin is not allocated to this module",
                "The SDO pin is not allocated to this module")), new HashSet<>(mode.getAlerts().values()));
    }

    @Test
    public void spiSlaveStartsWithChipSelectDisabled() throws Exception {
        open("SPI Slave");
        assertEquals("SCKx_nSSxdisabled", shown("SSPM"));
        // A new slave starts with chip select disabled, both in what is shown and in the stored
        // option.
        assertEquals("SCKx_nSSxdisabled", option("SSPM"));
    }

    @Test
    public void clockModeSetsFrequencyAndHoldsTimer2() throws Exception {
        open("SPI Master");
        choose("SSPM", "FOSC/32");
        // 16000000 / 32 = 500000, shown without a decimal part, unlike the divider-based figures.
        assertEquals("500000", shown("frequency"));
        choose("SSPM", "TMR2/2");
        assertTrue(mode.getHeldModules().contains("TMR2"));
        choose("SSPM", "FOSC/8");
        assertEquals("FOSC/8", option("SSPM"));
        assertFalse(mode.getHeldModules().contains("TMR2"));
    }

    /**
     * The second initializer picks TMR2/2 and then leaves it, but TMR2 stays held while the first
     * initializer still uses it; only when the first also leaves it is TMR2 released.
     */
    @Test
    public void timer2IsKeptWhileAnotherInitializerUsesIt() throws Exception {
        open("SPI Master");
        choose("SSPM", "TMR2/2");
        click("addInitializer");
        choose("SSPM", "TMR2/2");
        choose("SSPM", "FOSC/8");
        assertTrue(mode.getHeldModules().contains("TMR2"));
        selectInitializer(0);
        choose("SSPM", "FOSC/8");
        assertFalse(mode.getHeldModules().contains("TMR2"));
    }

    @Test
    public void dividerTakesHexOrDecimal() throws Exception {
        open("SPI Master");
        // Hex and decimal input give the same result: the field shows lowercase hex "0x1f", SSPADD
        // stores decimal "31", and the frequency is 16000000 / (2 * (31 + 1)) = 250000.
        for (String divider : new String[] {"0x1F", "31"}) {
            type("spiFrequencyChanged", divider);
            assertEquals("0x1f", shown("spiFrequencyChanged"));
            assertEquals("31", option("SSPADD"));
            assertEquals("250000.0", shown("frequency"));
        }
    }

    @Test
    public void clockChangeRecalculatesTheDividedFrequency() throws Exception {
        open("SPI Master");
        type("spiFrequencyChanged", "0x1F");
        // At 32 MHz the same divider gives 32000000 / (2 * 32) = 500000, with no further input to
        // the viewer, so the mode must recalculate on the manager's clock event.
        PCGManager.getManager().setPeripheralClockFrequency(32000000L);
        assertEquals("500000.0", shown("frequency"));
    }

    /**
     * Clicking SSPI a second time must remove it again, from both the interrupt list and the box.
     */
    @Test
    public void interruptBoxAddsAndRemovesSspi() throws Exception {
        open("SPI Master");
        click("SSPI");
        assertTrue(mode.getInterrupts().containsKey("SSPI"));
        assertTrue(ticked("SSPI"));
        click("SSPI");
        assertFalse(mode.getInterrupts().containsKey("SSPI"));
        assertFalse(ticked("SSPI"));
    }

    @Test
    public void clockSettingsReachTheRegisterBits() throws Exception {
        open("SPI Master");
        choose("CKP", "Idle:High, Active:Low");
        choose("CKE", "Active to Idle");
        click("SMP");
        click("BOEN");
        // CKP sets bit 4 (0x10) and SSPEN, ticked by default, sets bit 5 (0x20), giving 0x30.
        // FOSC/2 is option 0, so the SSPM bits stay clear.
        assertEquals(0x30, register("SSP1CON1"));
        // SMP is bit 7 (0x80) and CKE "Active to Idle" is bit 6 (0x40), giving 0xC0.
        assertEquals(0xC0, register("SSP1STAT"));
        // BOEN is bit 4 of SSP1CON3, giving 0x10.
        assertEquals(0x10, register("SSP1CON3"));
    }

    @Test
    public void allocatingSpiPinsClearsAlertsAndSetsDirections() throws Exception {
        open("SPI Master");
        PCGManager manager = PCGManager.getManager();
        // Each pin must be made digital as it is allocated; the alerts are checked only after all
        // four pins are in.
        for (String name : new String[] {"SCK1", "SS1", "SDI1", "SDO1"}) {
            manager.allocatePin(name, mode);
            assertTrue(pin(name).isDigital());
        }
        assertTrue(mode.getAlerts().isEmpty());
        // As master the mode drives SCK, SS and SDO as outputs and reads SDI as an input.
        assertEquals(Pin.OUTPUT, pin("SCK1").getDirection());
        assertEquals(Pin.OUTPUT, pin("SS1").getDirection());
        assertEquals(Pin.OUTPUT, pin("SDO1").getDirection());
        assertEquals(Pin.INPUT, pin("SDI1").getDirection());
        manager.deallocatePin("SCK1", mode);
        // Taking back SCK alone must bring back exactly its alert.
        assertEquals(Collections.singletonList("The SCK pin is not allocated to this module"),
                new java.util.ArrayList<>(mode.getAlerts().values()));
        // Once another module owns SCK1, cleanUp must leave that pin's owner alone.
        Module other = new Module("MSSP2", null);
        pin("SCK1").setOwner(other);
        mode.cleanUp();
        assertSame(other, pin("SCK1").getOwner());

        open("SPI Slave");
        PCGManager.getManager().allocatePin("SCK1", mode);
        PCGManager.getManager().allocatePin("SS1", mode);
        // As slave the mode takes SCK and SS as inputs, the opposite of the master.
        assertEquals(Pin.INPUT, pin("SCK1").getDirection());
        assertEquals(Pin.INPUT, pin("SS1").getDirection());
    }
}
