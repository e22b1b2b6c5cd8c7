/*
 * Runs the same initializer steps in all four modes: add, select, rename, comment, then remove
 * twice. Removal deletes the selected initializer but never the last one left.
 */
package garvara;

import static org.junit.Assert.assertEquals;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.List;
import org.junit.Test;

public class InitializerTest extends ModeTestSupport {

    @Test
    public void initializersAreAddedSelectedRenamedAndRemovedInEveryMode() throws Exception {
        for (String modeName : new String[] {"SPI Master", "SPI Slave", "I2C Master", "I2C Slave"}) {
            open(modeName);
            List<Initializer> initializers = mode.getDataModel().getInitializers();
            click("addInitializer");
            assertEquals(2, initializers.size());
            // A new initializer is named "InitializeNew" and becomes the selected one at index 1.
            assertEquals("InitializeNew", shown("initializerChanged"));
            assertEquals(1, mode.getDataModel().getSelectedInitializerIndex());
            selectInitializer(0);
            type("initializerNameChanged", "Fast");
            type("initializerComment", "at full speed");
            assertEquals("Fast", initializers.get(0).getName());
            assertEquals("at full speed", initializers.get(0).getComment());
            click("removeInit");
            // The first Remove deletes the selected "Fast" initializer; the second leaves the
            // count at one, so the last initializer cannot be removed.
            click("removeInit");
            assertEquals(1, initializers.size());
            assertEquals("InitializeNew", shown("initializerChanged"));
            // Releases this mode's pins and interrupts before the next mode opens on the same
            // manager.
            mode.cleanUp();
        }
    }
}
