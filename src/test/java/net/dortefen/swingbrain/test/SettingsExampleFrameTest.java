/*
 * End-to-end tests of SettingsExampleFrame, run on the event dispatch thread. State changed in one
 * frame is stored by its Close button in the first test, or by removing a panel in the second, and
 * a frame built afterwards is expected to show it again. Components are found by type in
 * depth-first order or by their text or name, so the tests depend on the frame's layout order
 * rather than on field references.
 */
package net.dortefen.swingbrain.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.BeforeClass;
import org.junit.Test;

import net.dortefen.swingbrain.TestHome;

public class SettingsExampleFrameTest {

    @BeforeClass
    public static void useTemporaryHome() throws Exception {
        TestHome.use();
    }

    @Test
    public void closeStoresEveryValueAndTheNextFrameRestoresIt() throws Exception {
        // invokeAndWait runs the body on the event thread; an assertion failing there comes back
        // as an InvocationTargetException, which still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            SettingsExampleFrame frame = newFrame();
            all(frame, JTextField.class).get(0).setText("alpha");
            all(frame, JTextField.class).get(1).setText("beta");
            all(frame, JTextArea.class).get(0).setText("gamma\ndelta");
            all(frame, JComboBox.class).get(0).setSelectedIndex(3);
            all(frame, JList.class).get(0).setSelectedIndices(new int[] {1, 3});
            JTree tree = all(frame, JTree.class).get(0);
            tree.expandRow(1);
            // Row 4 is chosen after row 1 is expanded, so rows below it have shifted; the reload
            // checks the selected node by its label rather than by row.
            tree.setSelectionRow(4);
            all(frame, JTabbedPane.class).get(0).setSelectedIndex(2);
            all(frame, JSplitPane.class).get(0).setDividerLocation(250);
            frame.setBounds(150, 120, 500, 450);
            // The Close click is what stores the values that the next frame reads.
            button(frame, "Close").doClick();
            frame.dispose();

            SettingsExampleFrame again = newFrame();
            assertEquals("alpha", all(again, JTextField.class).get(0).getText());
            assertEquals("beta", all(again, JTextField.class).get(1).getText());
            assertEquals("gamma\ndelta", all(again, JTextArea.class).get(0).getText());
            assertEquals(3, all(again, JComboBox.class).get(0).getSelectedIndex());
            assertArrayEquals(new int[] {1, 3}, all(again, JList.class).get(0).getSelectedIndices());
            JTree treeAgain = all(again, JTree.class).get(0);
            assertTrue(treeAgain.isExpanded(1));
            assertEquals("Node 3", treeAgain.getSelectionPath().getLastPathComponent().toString());
            assertEquals(2, all(again, JTabbedPane.class).get(0).getSelectedIndex());
            assertEquals(250, all(again, JSplitPane.class).get(0).getDividerLocation());
            assertEquals(new Rectangle(150, 120, 500, 450), again.getBounds());
            again.dispose();
        });
    }

    @Test
    public void removePanelStoresTheAddedFieldAndTheNextAddShowsIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SettingsExampleFrame frame = newFrame();
            frame.setVisible(true);
            button(frame, "Add Panel").doClick();
            // The field named "afterthought" is looked up again after each Add, since each Add may
            // build a new field.
            afterthought(frame).setText("typed later");
            // Removing the panel stores the typed text, and the next Add is expected to load it.
            button(frame, "Remove Panel").doClick();
            button(frame, "Add Panel").doClick();
            assertEquals("typed later", afterthought(frame).getText());
            frame.dispose();
        });
    }

    private static SettingsExampleFrame newFrame() {
        SettingsExampleFrame frame = new SettingsExampleFrame();
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        return frame;
    }

    private static JTextField afterthought(Container frame) {
        // findFirst().get() throws when no field has that name, which fails the test.
        return all(frame, JTextField.class).stream().filter(f -> "afterthought".equals(f.getName())).findFirst().get();
    }

    private static AbstractButton button(Container frame, String text) {
        return all(frame, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** All components of the given type below root, depth first. */
    private static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
