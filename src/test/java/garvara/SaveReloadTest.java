/*
 * Checks that a mode's configuration survives a round trip through a properties file. Each test
 * opens a mode on a file, sets values, writes them with Start.save and calls cleanUp on the mode.
 * It then opens the same mode on the same file and asserts what comes back: initializers with
 * their names and comments, the I2C slave address and mask, the SPI clock mode and divider, and
 * the SSPI interrupt.
 */
package garvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;

public class SaveReloadTest extends ModeTestSupport {

    @Test
    public void i2cSlaveComesBackWithBothInitializers() throws Exception {
        File file = new File(folder.getRoot(), "mssp1.properties");
        open("I2C Slave", file);
        type("slaveAddressChanged", "0x42");
        type("slaveAddressMaskChanged", "0x0F");
        click("addInitializer");
        type("initializerComment", "second");
        Start.save(mode, file);
        mode.cleanUp();

        open("I2C Slave", file);
        assertEquals(2, mode.getDataModel().getInitializers().size());
        assertEquals("Initialize", shown("initializerNameChanged"));
        assertEquals("0x42", shown("slaveAddressChanged"));
        // The mask typed as "0x0F" is expected back as "0xF", so the reload shows the value in its
        // own form rather than the text that was typed.
        assertEquals("0xF", shown("slaveAddressMaskChanged"));
        // SSPI is expected in the interrupt list for the I2C slave even though this test never
        // clicks it.
        assertTrue(mode.getInterrupts().containsKey("SSPI"));
        // Index 1 is the initializer added by addInitializer, which the reload must keep in second
        // place.
        selectInitializer(1);
        assertEquals("InitializeNew", shown("initializerNameChanged"));
        assertEquals("second", shown("initializerComment"));
    }

    @Test
    public void spiMasterComesBackWithItsInterruptEitherWay() throws Exception {
        // Runs once with SSPI ticked and once without, each into its own file (true.properties or
        // false.properties), so an unticked box must also come back unticked.
        for (boolean interrupt : new boolean[] {true, false}) {
            File file = new File(folder.getRoot(), interrupt + ".properties");
            open("SPI Master", file);
            choose("SSPM", "FOSC/8");
            type("spiFrequencyChanged", "0x1F");
            if (interrupt) {
                click("SSPI");
            }
            Start.save(mode, file);
            mode.cleanUp();

            open("SPI Master", file);
            assertEquals("FOSC/8", shown("SSPM"));
            assertEquals("0x1f", shown("spiFrequencyChanged"));
            // SSPADD holds 31, the decimal form of the 0x1F that was typed.
            assertEquals("31", option("SSPADD"));
            assertEquals(interrupt, ticked("SSPI"));
            assertEquals(interrupt, mode.getInterrupts().containsKey("SSPI"));
        }
    }

    @Test
    public void spiSlaveKeepsItsSavedMode() throws Exception {
        File file = new File(folder.getRoot(), "mssp1.properties");
        open("SPI Slave", file);
        choose("SSPM", "SCKx_nSSxenabled");
        Start.save(mode, file);
        mode.cleanUp();

        open("SPI Slave", file);
        assertEquals("SCKx_nSSxenabled", shown("SSPM"));
        // Both the displayed choice and the stored option must keep the saved mode, not fall back
        // to the slave's default.
        assertEquals("SCKx_nSSxenabled", option("SSPM"));
    }
}
