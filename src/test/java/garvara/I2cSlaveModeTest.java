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
}
