/*
 * Base Swing panel for the MSSP settings screens. At the top is an initializer row with a
 * selector, Add, Remove, and the name and comment fields. Below it is a two-column label and
 * control form, which subclasses fill through checkBox, comboBox, textField and label. Each
 * control is named after the property it edits. A user action fires a ViewerEvent of type "action"
 * from the initializer row, or of type "setting" from the form, carrying the property and its
 * value. display sets the showing flag while it rewrites the controls from the model, so listeners
 * triggered by those programmatic changes send nothing. Combo boxes keep their option strings as a
 * client property, so a stored option maps back to its index.
 */
package garvara;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * What the three MSSP viewers share: the initializer row, the interrupt box, and controls that
 * send their value to the mode as a ViewerEvent named after the property. Showing values never
 * sends events.
 */
abstract class Msspv6DefaultModeViewer extends ModeContainer {

    /**
     * Held by reference and reread on every display, so initializers the mode adds or removes
     * appear the next time display runs.
     */
    private final List<Initializer> initializers;
    private final JComboBox<String> initializerBox = new JComboBox<>();
    private final JTextField nameField = new JTextField(12);
    private final JTextField commentField = new JTextField(20);
    private final JPanel form = new JPanel(new GridLayout(0, 2, 6, 4));
    /**
     * Created in the base constructor before any subclass row, so the interrupt box is always the
     * form's first row.
     */
    protected final JCheckBox interruptBox;
    /**
     * True only while display is running.
     */
    private boolean showing;

    Msspv6DefaultModeViewer(List<Initializer> initializers) {
        setLayout(new BorderLayout());
        this.initializers = initializers;
        JPanel initializerRow = new JPanel();
        // Every control's name is also its property, which is how the tests find it by name.
        initializerBox.setName("initializerChanged");
        // The selected index is sent as the value; selection changes made by display are muted by
        // the showing flag.
        initializerBox.addActionListener(e -> send("action", "initializerChanged", initializerBox.getSelectedIndex()));
        initializerRow.add(initializerBox);
        initializerRow.add(button("Add", "addInitializer"));
        initializerRow.add(button("Remove", "removeInit"));
        initializerRow.add(new JLabel("Name"));
        initializerRow.add(actionField(nameField, "initializerNameChanged"));
        initializerRow.add(new JLabel("Comment"));
        initializerRow.add(actionField(commentField, "initializerComment"));
        add(initializerRow, BorderLayout.NORTH);
        add(form, BorderLayout.CENTER);
        interruptBox = checkBox("Interrupt enabled", Msspv6DefaultMode.MSSP_SPI_INTERRUPT_ENABLE);
    }

    private JButton button(String text, String property) {
        JButton button = new JButton(text);
        button.setName(property);
        // Buttons carry no value, only the property naming the action.
        button.addActionListener(e -> send("action", property, null));
        return button;
    }

    private JTextField actionField(JTextField field, String property) {
        field.setName(property);
        // Text fields send their whole text, and only when Enter is pressed.
        field.addActionListener(e -> send("action", property, field.getText()));
        return field;
    }

    /**
     * One flag gates every control's listener, so no listener needs to be removed and re-added
     * around display.
     */
    private void send(String type, String property, Object value) {
        if (!showing) {
            fireViewerEvent(new ViewerEvent(this, type, property, value));
        }
    }

    /**
     * Each call adds one label and one control, which form a single row in call order because the
     * grid has two columns.
     */
    private <T extends JComponent> T row(String label, T control) {
        form.add(new JLabel(label));
        form.add(control);
        return control;
    }

    protected JCheckBox checkBox(String label, String alias) {
        JCheckBox box = new JCheckBox();
        box.setName(alias);
        // A tick is sent as the string "enabled" and no tick as "disabled", the same strings
        // show(JCheckBox, String) reads back.
        box.addActionListener(e -> send("setting", alias, box.isSelected() ? "enabled" : "disabled"));
        return row(label, box);
    }

    /** A combo that shows the texts and sends the option at the same place. */
    protected JComboBox<String> comboBox(String label, String alias, List<String> texts, List<String> options) {
        // Shown text and sent option are matched by position. For the slew-rate combo, the
        // high-speed text at index 0 sends "disabled". The two lists need the same length for
        // every index to have an option.
        JComboBox<String> box = new JComboBox<>(texts.toArray(new String[0]));
        box.setName(alias);
        // Read back by show(JComboBox, String) to turn a stored option into an index.
        box.putClientProperty("options", options);
        box.addActionListener(e -> send("setting", alias, options.get(box.getSelectedIndex())));
        return row(label, box);
    }

    /** The I2C slew rate: SMP disabled is high speed, enabled is standard speed. */
    protected JComboBox<String> slewRateComboBox() {
        return comboBox("Slew rate", Msspv6DefaultMode.MSSP_I2C_SLEWRATE_SELECT,
                Arrays.asList(Msspv6DefaultMode.MSSP_I2C_SLEW_RATE_HIGH_SPEED,
                        Msspv6DefaultMode.MSSP_I2C_SLEW_RATE_STANDARD_SPEED),
                Arrays.asList("disabled", "enabled"));
    }

    /**
     * The setting's options serve as both texts and values, so the stored option strings are what
     * the user sees.
     */
    protected JComboBox<String> comboBox(String label, Setting setting) {
        return comboBox(label, setting.getAlias(), setting.getOptions(), setting.getOptions());
    }

    protected JTextField textField(String label, String property) {
        JTextField field = new JTextField(10);
        field.setName(property);
        // The raw text goes out unchecked; the tests show that refused text is replaced by the
        // stored value on the next display.
        field.addActionListener(e -> send("setting", property, field.getText()));
        return row(label, field);
    }

    /**
     * A read-only value that never sends; the name only lets it be found.
     */
    protected JLabel label(String label, String name) {
        JLabel value = new JLabel();
        value.setName(name);
        return row(label, value);
    }

    /** Shows the initializer row for the index, then the values, without sending events. */
    protected void display(int index, Runnable values) {
        showing = true;
        try {
            // Rebuilding the list picks up additions and removals; the action events fired by
            // removeAllItems and addItem are muted by the flag.
            initializerBox.removeAllItems();
            for (Initializer initializer : initializers) {
                initializerBox.addItem(initializer.getName());
            }
            // The index must lie within the initializers, or selection and get throw; after Add
            // with two initializers, index 1 selects the new one.
            initializerBox.setSelectedIndex(index);
            nameField.setText(initializers.get(index).getName());
            commentField.setText(initializers.get(index).getComment());
            values.run();
        } finally {
            showing = false;
        }
    }

    protected static void show(JCheckBox box, String option) {
        // Any option other than "enabled", null included, clears the tick.
        box.setSelected("enabled".equals(option));
    }

    protected static void show(JComboBox<String> box, String option) {
        // An option not in the list gives indexOf -1, and selecting index -1 clears the combo's
        // selection.
        box.setSelectedIndex(((List<?>) box.getClientProperty("options")).indexOf(option));
    }
}
