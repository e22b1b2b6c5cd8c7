/*
 * Builds one MSSP mode on the demo device, reloads a saved properties file into it if one exists,
 * enables it, and shows it in a Swing window. The window has host controls for the clock
 * frequency, pin allocation, code generation and saving. main reads the mode name and file from
 * the arguments and calls open on the calling thread. It then builds the window on the event
 * dispatch thread. One refresh runnable redraws the pin boxes and the status line. The pin boxes,
 * the clock field, Generate and the viewer's listener all run it. Closing the window calls the
 * mode's cleanUp, and save writes the same file that open reads back.
 */
package garvara;

import com.microchip.mplab.modules.pcg.core.DemoDevice;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*
 * The start: does the host's part for one MSSP mode on the demo device. Arguments: the mode name
 * (default "SPI Master") and the configuration file (default mssp1.properties).
 */
public final class Start {

    /**
     * Only the static entry points are used; no instance is made.
     */
    private Start() {
    }

    /** Loads the demo device and enables the mode, reloading the configuration file if it exists. */
    public static Msspv6DefaultMode open(String modeName, File configuration) throws IOException {
        Module module = DemoDevice.load();
        Msspv6DefaultMode mode = new Msspv6DefaultMode(module, modeName);
        // A missing file is not an error: the mode keeps its constructed state and is enabled as
        // it stands.
        if (configuration.exists()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(configuration)) {
                properties.load(in);
            }
            // The reload comes before enableMode and additionalActions, so those two run against
            // the loaded configuration and not the constructed one.
            mode.reloadConfiguration(new ReloadModuleData(properties));
        }
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    /** Writes the mode's configuration to the file that open reloads. */
    public static void save(Msspv6DefaultMode mode, File configuration) throws IOException {
        try (OutputStream out = new FileOutputStream(configuration)) {
            // FileOutputStream truncates the file, so each save replaces it completely; a null
            // comment means Properties.store writes only its timestamp line before the entries.
            mode.getSaveConfiguration().getProperties().store(out, null);
        }
    }

    public static void main(String[] args) throws IOException {
        // With no arguments the mode is MSSP_SPI_MODE_MASTER and the file is mssp1.properties in
        // the working directory; passing only "I2C Slave" changes the mode and keeps that default
        // file.
        String modeName = args.length > 0 ? args[0] : Msspv6DefaultMode.MSSP_SPI_MODE_MASTER;
        File configuration = new File(args.length > 1 ? args[1] : "mssp1.properties");
        // An IOException while reading the file leaves main before any window exists.
        Msspv6DefaultMode mode = open(modeName, configuration);
        // Swing components are created on the event dispatch thread, not the main thread.
        SwingUtilities.invokeLater(() -> show(mode, modeName, configuration));
    }

    /** The window: the host's controls (clock, pins, Generate, Save), the mode's screen and a status line. */
    private static void show(Msspv6DefaultMode mode, String modeName, File configuration) {
        PCGManager manager = PCGManager.getManager();
        // Zero rows and five columns: the clock label and field, one box per pin, then Generate
        // and Save fill the grid row by row.
        JPanel host = new JPanel(new GridLayout(0, 5));
        JTextField clock = new JTextField(Long.toString(manager.getPeripheralClockFrequency()));
        host.add(new JLabel("Clock (Hz)"));
        host.add(clock);
        JLabel status = new JLabel();
        // Insertion order keeps the map's walk in the same order as the boxes in the grid.
        Map<JCheckBox, Pin> pinBoxes = new LinkedHashMap<>();
        // Box state is read back from each pin's owner rather than kept from the click, so a box
        // always shows the owner the pin really has after a call, e.g. "SDA1 (MSSP1)" or "SCL1
        // (free)".
        Runnable refresh = () -> {
            pinBoxes.forEach((box, pin) -> {
                box.setSelected(pin.getOwner() != null);
                box.setText(pin.getFunctionName() + " (" + (pin.getOwner() == null ? "free" : pin.getOwner().getModuleName()) + ")");
            });
            status.setText("Alerts: " + mode.getAlerts().values() + "   Interrupts: " + mode.getInterrupts().keySet()
                    + "   Modules held: " + mode.getHeldModules()
                    + (mode.isInGenerateList() ? "   Code needs generating" : "   Code generated"));
        };
        for (Pin pin : manager.getPins()) {
            JCheckBox box = new JCheckBox();
            box.addActionListener(e -> {
                // The box has already toggled when the listener runs, so a ticked box means the
                // user asked for allocation.
                if (box.isSelected()) {
                    manager.allocatePin(pin.getFunctionName(), mode);
                } else {
                    manager.deallocatePin(pin.getFunctionName(), mode);
                }
                // Redraws from the manager's pins, which resets the box if the allocation did not
                // take effect.
                refresh.run();
            });
            pinBoxes.put(box, pin);
            host.add(box);
        }
        // Fires on Enter; the tests show that a clock change reaches the mode and updates its
        // displayed frequency, and refresh then redraws the status line.
        clock.addActionListener(e -> {
            manager.setPeripheralClockFrequency(Long.parseLong(clock.getText().trim()));
            refresh.run();
        });
        JButton generate = new JButton("Generate");
        generate.addActionListener(e -> {
            // Output goes to "generated" under the working directory; the tests show that
            // generating clears the mode's generate-list flag, which refresh then reports.
            manager.generate(mode, new File("generated"));
            refresh.run();
        });
        host.add(generate);
        JButton save = new JButton("Save");
        // Save does not run refresh, so a failure message stays on the status line until the next
        // refresh overwrites it.
        save.addActionListener(e -> {
            try {
                save(mode, configuration);
            } catch (IOException failure) {
                status.setText("Not saved: " + failure.getMessage());
            }
        });
        host.add(save);
        // Every ViewerEvent the settings screen fires also redraws the host controls; the screen
        // fires none while it is only displaying values.
        mode.getViewer().addViewerListener(e -> refresh.run());
        // The first refresh shows the pins that enableMode claimed, such as SCL1 and SDA1 in I2C
        // Master.
        refresh.run();

        JFrame frame = new JFrame(mode.getModuleName() + " " + modeName);
        // Disposing rather than exiting lets windowClosed run, which is where the mode releases
        // what it holds.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // As the tests show, this frees the mode's pins and interrupts, stops clock
                // updates and takes it off the generate list.
                mode.cleanUp();
            }
        });
        frame.add(host, BorderLayout.NORTH);
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
}
