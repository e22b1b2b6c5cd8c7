/*
 * Test base that opens a mode exactly as Start does, then finds controls in the viewer by
 * component name and operates them the way a user would. A typed text is followed by an
 * Enter-style action event, and a combo selection or button click fires the control's own
 * listeners. Values are then read back from controls, from the selected initializer's options and
 * registers, and from the manager's pins. Each test method first calls open, which sets the shared
 * mode field that the other helpers read.
 */
package garvara;

import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts a mode as the start does and works its screen as a user would. */
abstract class ModeTestSupport {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Msspv6DefaultMode mode;

    Msspv6DefaultMode open(String modeName) throws IOException {
        // This file is never created, so open always skips the reload and starts from the mode's
        // constructed state.
        return open(modeName, new File(folder.getRoot(), "none.properties"));
    }

    Msspv6DefaultMode open(String modeName, File configuration) throws IOException {
        mode = Start.open(modeName, configuration);
        return mode;
    }

    @SuppressWarnings("unchecked")
    <T extends Component> T control(String name) {
        Component found = find(mode.getViewer(), name);
        if (found == null) {
            throw new AssertionError("no control " + name);
        }
        return (T) found;
    }

    /**
     * Searches depth first and returns the first component whose name matches, or null when none
     * does.
     */
    private static Component find(Container container, String name) {
        for (Component component : container.getComponents()) {
            Component found = name.equals(component.getName()) ? component
                    : component instanceof Container ? find((Container) component, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void type(String name, String text) {
        JTextField field = control(name);
        field.setText(text);
        // postActionEvent fires the field's action listeners just as pressing Enter would.
        field.postActionEvent();
    }

    void choose(String name, String item) {
        // For a non-editable combo an item that is not in its list leaves the selection unchanged,
        // so a mistyped item fires no event.
        this.<JComboBox<?>>control(name).setSelectedItem(item);
    }

    void selectInitializer(int index) {
        this.<JComboBox<?>>control("initializerChanged").setSelectedIndex(index);
    }

    void click(String name) {
        // Presses and releases with no delay, firing the button's action listeners.
        this.<AbstractButton>control(name).doClick(0);
    }

    boolean ticked(String name) {
        return this.<AbstractButton>control(name).isSelected();
    }

    String shown(String name) {
        Component component = control(name);
        if (component instanceof JComboBox) {
            return (String) ((JComboBox<?>) component).getSelectedItem();
        }
        // Only combos, labels and text fields are read; any other type throws ClassCastException.
        return component instanceof JLabel ? ((JLabel) component).getText() : ((JTextField) component).getText();
    }

    Initializer selected() {
        return mode.getDataModel().getSelectedInitializer();
    }

    String option(String alias) {
        // Reads the option from whichever initializer is currently selected, so call it after
        // selectInitializer when more than one exists.
        return selected().getOptionByAlias(alias);
    }

    /**
     * Static because pins come from the manager, not from the mode.
     */
    static Pin pin(String functionName) {
        for (Pin pin : PCGManager.getManager().getPins()) {
            if (pin.getFunctionName().equals(functionName)) {
                return pin;
            }
        }
        throw new AssertionError("no pin " + functionName);
    }

    int register(String name) {
        for (Register register : selected().getRegisters()) {
            if (register.getName().equals(name)) {
                return register.getValue();
            }
        }
        throw new AssertionError("no register " + name);
    }
}
