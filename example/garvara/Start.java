package garvara;

import com.microchip.mplab.modules.pcg.core.DemoDevice;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/*
 * The start: does the host's part for one MSSP mode on the demo device. Arguments: the mode name
 * (default "SPI Master") and the configuration file (default mssp1.properties).
 */
public final class Start {

    private Start() {
    }

    /** Loads the demo device and enables the mode, reloading the configuration file if it exists. */
    public static Msspv6DefaultMode open(String modeName, File configuration) throws IOException {
        Module module = DemoDevice.load();
        Msspv6DefaultMode mode = new Msspv6DefaultMode(module, modeName);
        if (configuration.exists()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(configuration)) {
                properties.load(in);
            }
            mode.reloadConfiguration(new ReloadModuleData(properties));
        }
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    public static void main(String[] args) throws IOException {
        String modeName = args.length > 0 ? args[0] : Msspv6DefaultMode.MSSP_SPI_MODE_MASTER;
        File configuration = new File(args.length > 1 ? args[1] : "mssp1.properties");
        Msspv6DefaultMode mode = open(modeName, configuration);
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(mode.getModuleName() + " " + modeName);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.add(mode.getViewer());
            frame.pack();
            frame.setVisible(true);
        });
    }
}
