/*
 * One settings screen serves both SPI Master and SPI Slave; a label at the top names which mode is
 * shown. displayCurrentInitializerSettings writes the initializer's option strings inside display,
 * so no event goes back to the mode. A null buffer-overwrite value hides that row instead of
 * leaving a stale tick. setMSSPSPIIE sets the interrupt tick without firing an action event.
 */
package garvara;

import static garvara.Msspv6DefaultMode.*;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*
 * Settings screen of the SPI Master and SPI Slave modes.
 */
public class Msspv6DefaultModeViewerSPI extends Msspv6DefaultModeViewer {

    private final JLabel modeName;
    private final JCheckBox enable;
    private final JComboBox<String> spiMode;
    private final JCheckBox dataSample;
    private final JComboBox<String> clockPolarity;
    private final JComboBox<String> clockEdge;
    private final JCheckBox bufferOverwrite;
    private final JTextField clockDivider;
    private final JLabel frequency;

    public Msspv6DefaultModeViewerSPI(List<Initializer> initializers, Setting mode, Setting polarity, Setting edge) {
        super(initializers);
        // The screen is shared by two modes, so this label is what tells them apart on screen.
        modeName = label("Mode", "modeName");
        enable = checkBox("Enable MSSP", MSSP_SPI_ENABLE);
        // The mode, polarity and edge Settings supply their option strings as both shown text and
        // sent value.
        spiMode = comboBox("SPI mode", mode);
        dataSample = checkBox("Sample at end (SMP)", MSSP_SPI_DATA_SAMPLE);
        clockPolarity = comboBox("Clock polarity", polarity);
        clockEdge = comboBox("Clock edge", edge);
        bufferOverwrite = checkBox("Buffer overwrite (BOEN)", MSSP_SPI_BUFFER_OVERWRITE);
        // The divider is sent as typed when Enter is pressed.
        clockDivider = textField("Clock divider", MSSP_SPI_PERIOD_FREQ_CHANGED);
        frequency = label("Frequency (Hz)", "frequency");
    }

    public void displayCurrentInitializerSettings(int index, String mode, String sspen, String sspm, String smp,
            String ckp, String cke, String boen, String divider, String frequencyValue) {
        display(index, () -> {
            modeName.setText(mode);
            show(enable, sspen);
            show(spiMode, sspm);
            show(dataSample, smp);
            show(clockPolarity, ckp);
            show(clockEdge, cke);
            // A null boen hides the row; show then treats null as not "enabled" and clears the
            // tick, so the hidden box holds no leftover state.
            bufferOverwrite.setVisible(boen != null);
            show(bufferOverwrite, boen);
            clockDivider.setText(divider);
            frequency.setText(frequencyValue);
        });
    }

    public void setMSSPSPIIE(boolean enabled) {
        interruptBox.setSelected(enabled);
    }
}
