/*
 * Generates code into a temporary folder for SPI Master, I2C Master and I2C Slave and checks the
 * output for expected text fragments. A second test follows the mode's generate-list flag through
 * generation, initializer changes and setting changes.
 */
package garvara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.PCGManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class GenerationTest extends ModeTestSupport {

    /**
     * Reads a generated file as UTF-8; a file that was not produced makes readAllBytes throw and
     * fails the test.
     */
    private String generated(File out, String file) throws Exception {
        return new String(Files.readAllBytes(new File(out, file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void eachModeRendersItsTemplatePair() throws Exception {
        File out = folder.newFolder("generated");
        // Each open loads the demo device again and makes a new mode; the output folder is shared,
        // so the I2C Slave run overwrites the I2C Master's mssp1_i2c.c.
        open("SPI Master");
        choose("SSPM", "FOSC/8");
        assertTrue(PCGManager.getManager().generate(mode, out));
        // The checks include exact newline and indentation, so any change to template whitespace
        // breaks them.
        assertTrue(generated(out, "mssp1_spi.c").contains("void mssp1_spi_Initialize(void)\n{\n    SSP1CON1 = 0x21;"));
        assertTrue(generated(out, "mssp1_spi.h").contains("void mssp1_spi_Initialize(void);"));

        open("I2C Master");
        // The typed divider must come out as the SSP1ADD value in the generated source.
        type("i2cDividerChanged", "0x27");
        assertTrue(PCGManager.getManager().generate(mode, out));
        String master = generated(out, "mssp1_i2c.c");
        assertTrue(master.contains("SSP1CON1 = 0x28;") && master.contains("SSP1ADD = 0x27;"));
        assertTrue(master.contains("PIE1bits.SSP1IE = 1;") && master.contains("void mssp1_i2c_Stop(void)"));

        open("I2C Slave");
        // After Add, initializer 0 is selected again before typing, so the address lands in the
        // first initializer while the output must still contain the added one's InitializeNew
        // function.
        click("addInitializer");
        selectInitializer(0);
        type("slaveAddressChanged", "0x42");
        assertTrue(PCGManager.getManager().generate(mode, out));
        String slave = generated(out, "mssp1_i2c.c");
        assertTrue(slave.contains("SSP1ADD = 0x42;") && slave.contains("void mssp1_i2c_InitializeNew(void)"));
        // The header's address define takes the same value the slave's SSP1ADD line receives.
        assertTrue(generated(out, "mssp1_i2c.h").contains("#define MSSP1_I2C_ADDRESS 0x42"));
    }

    @Test
    public void generationClearsTheFlagUntilASettingChanges() throws Exception {
        File out = folder.newFolder("generated");
        open("SPI Master");
        // A freshly opened mode starts out needing generation.
        assertTrue(mode.isInGenerateList());
        PCGManager.getManager().generate(mode, out);
        assertFalse(mode.isInGenerateList());
        click("addInitializer");
        assertTrue(mode.isInGenerateList());
        PCGManager.getManager().generate(mode, out);
        // Only selecting another initializer, with no setting changed, leaves the flag cleared.
        selectInitializer(0);
        assertFalse(mode.isInGenerateList());
        // A real setting change puts the mode back on the list.
        choose("SSPM", "FOSC/8");
        assertTrue(mode.isInGenerateList());
    }
}
