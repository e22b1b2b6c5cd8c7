/*
 * Drives the I2C Slave screen through ModeTestSupport and checks the default address, mask and
 * mode. It also checks the 7-bit and 10-bit limits on address and mask, and the clamping applied
 * when the mode goes back from 10-bit to 7-bit.
 */
package garvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class I2cSlaveModeTest extends ModeTestSupport {

    @Test
    public void i2cSlaveShowsItsDefaults() throws Exception {
        open("I2C Slave");
        assertEquals("0x0", shown("slaveAddressChanged"));
        assertEquals("0x0", shown("slaveAddressMaskChanged"));
        assertEquals("7 Bit", shown("SSPM"));
        assertTrue(mode.getInterrupts().containsKey("SSPI"));
    }

    @Test
    public void addressAndMaskKeepToThe7BitAnd10BitLimits() throws Exception {
        open("I2C Slave");
        // In 7-bit mode the address runs from 0x0 to 0x7f and the mask from 0x0 to 0xf7.
        assertEquals("0x0 to 0x7f", shown("addressRange"));
        assertEquals("0x0 to 0xf7", shown("maskRange"));
        type("slaveAddressChanged", "0x7F");
        assertEquals("127", option("SSPADD"));
        // The text as typed, with its case kept, also lands in the data model's global
        // slaveAddress setting.
        assertEquals("0x7F", mode.getDataModel().getGlobalSettings().get("slaveAddress"));
        // Each of these is refused, and both the field and SSPADD keep the earlier 0x7F.
        for (String refused : new String[] {"0x80", "80", "zz"}) {
            type("slaveAddressChanged", refused);
            assertEquals("0x7F", shown("slaveAddressChanged"));
            assertEquals("127", option("SSPADD"));
        }
        type("slaveAddressMaskChanged", "0xF7");
        // 0xF8 is one above the 7-bit mask limit, so the mask stays 0xF7, which is 247.
        type("slaveAddressMaskChanged", "0xF8");
        assertEquals("0xF7", shown("slaveAddressMaskChanged"));
        assertEquals("247", option("SSPMSK"));

        // 10-bit mode raises the limits to an address of 0x3FF (1023) and a mask of 0xFF (255).
        choose("SSPM", "10 Bit");
        type("slaveAddressChanged", "0x3FF");
        type("slaveAddressMaskChanged", "0xFF");
        assertEquals("1023", option("SSPADD"));
        assertEquals("255", option("SSPMSK"));
    }

    @Test
    public void changingTo7BitClampsAddressAndMask() throws Exception {
        open("I2C Slave");
        choose("SSPM", "10 Bit");
        type("slaveAddressChanged", "0x200");
        type("slaveAddressMaskChanged", "0xFF");
        // Returning to 7-bit clamps a stored 0x200 address to 0x7f and a 0xFF mask to 0xf7; the
        // clamped values are shown in lower case, unlike the typed ones.
        choose("SSPM", "7 Bit");
        assertEquals("0x7f", shown("slaveAddressChanged"));
        assertEquals("127", option("SSPADD"));
        assertEquals("0xf7", shown("slaveAddressMaskChanged"));
        assertEquals("247", option("SSPMSK"));
        assertEquals("0x0 to 0x7f", shown("addressRange"));
        assertEquals("0x0 to 0xf7", shown("maskRange"));
    }
}
