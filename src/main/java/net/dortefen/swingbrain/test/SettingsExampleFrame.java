/*
 * Builds a demo window split vertically: the top half stacks sample Swing controls in one grid
 * column, and the bottom half holds a tabbed pane and a Close button. The Add and Remove button
 * listeners are inner classes that share the frame's bottom and textField fields. Add creates a
 * new text field, registers it with SwingBrain and places it in the bottom panel's east slot.
 * Remove takes out the field stored in textField. The frame is the ancestor listener for each
 * added field and prints those events.
 */
package net.dortefen.swingbrain.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.dortefen.swingbrain.SwingBrain;

public class SettingsExampleFrame extends JFrame implements AncestorListener {

    private static final String TITLE = "SettingsExampleFrame";
    private JPanel top;
    private JPanel bottom;
    private JTextField textField;

    public SettingsExampleFrame() {

        // Prints the platform path separator, for example ":" on Unix-like systems and ";" on
        // Windows.
        System.out.println(File.pathSeparator);

        top = new JPanel(new GridBagLayout());

        // Row counter; each getConstraint(y++) call puts the next control one grid row lower.
        int y = 0;

        // Buttons
        JButton button = new JButton("Add Panel");
        button.addActionListener(new AddPanelListener());
        top.add(button, getConstraint(y++, false));
        button = new JButton("Remove Panel");
        button.addActionListener(new RemovePanelListener());
        top.add(button, getConstraint(y++, false));

        // Text Field
        top.add(new JTextField("Field 1"), getConstraint(y++, false));
        top.add(new JTextField("Field 2"), getConstraint(y++, false));
        top.add(new JTextArea("Field 3"), getConstraint(y++, false));

        // Combo Box
        JComboBox<String> comboBox = new JComboBox<>();
        comboBox.addItem("Item 1");
        comboBox.addItem("Item 2");
        comboBox.addItem("Item 3");
        comboBox.addItem("Item 4");
        comboBox.addItem("Item 5");
        top.add(comboBox, getConstraint(y++, false));

        // List Control
        JList<String> list = new JList<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"});
        top.add(list, getConstraint(y++, false));

        // JTree
        JTree tree = new JTree();
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Root", true);
        DefaultMutableTreeNode folder = new DefaultMutableTreeNode("Folder 1", true);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode("Node 1", false);
        folder.add(node);
        node = new DefaultMutableTreeNode("Node 2", false);
        folder.add(node);
        node = new DefaultMutableTreeNode("Node 3", false);
        folder.add(node);
        node = new DefaultMutableTreeNode("Node 4", false);
        folder.add(node);
        DefaultMutableTreeNode childFolder = new DefaultMutableTreeNode("Folder 1.1", true);
        node = new DefaultMutableTreeNode("Node A", false);
        childFolder.add(node);
        node = new DefaultMutableTreeNode("Node B", false);
        childFolder.add(node);
        node = new DefaultMutableTreeNode("Node C", false);
        childFolder.add(node);
        folder.add(childFolder);
        node = new DefaultMutableTreeNode("Node 5", false);
        folder.add(node);
        rootNode.add(folder);
        folder = new DefaultMutableTreeNode("Folder 2", true);
        rootNode.add(folder);
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        tree.setModel(treeModel);
        // The tree is the only control built with fill true, so it has weighty 1.0 and takes all
        // extra vertical space in the top panel; the buttons, fields, combo box and list occupy
        // rows 0 to 6 and the tree row 7.
        top.add(tree, getConstraint(y++, true));


        // Lower Panel
        bottom = new JPanel(new BorderLayout());

        // Tabbed pane
        JTabbedPane tabber = new JTabbedPane();
        tabber.add("Panel 1", new JPanel());
        tabber.add("Panel 2", new JPanel());
        tabber.add("Panel 3", new JPanel());
        tabber.add("Panel 4", new JPanel());
        tabber.add("Panel 5", new JPanel());
        bottom.add(tabber, BorderLayout.CENTER);

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Posting WINDOW_CLOSING makes Close behave like the title-bar close box, so the
                // EXIT_ON_CLOSE setting below ends the application.
                WindowEvent event = new WindowEvent(SettingsExampleFrame.this, WindowEvent.WINDOW_CLOSING);
                dispatchEvent(event);
            }
        });
        bottom.add(closeButton, BorderLayout.SOUTH);

        // Add to the content pane
        setLayout(new BorderLayout());
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        getContentPane().add(splitPane, BorderLayout.CENTER);

        setTitle(TITLE);
        setLocation(100, 100);
        setSize(600, 600);
        setName("TestFrame");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Called last, after every child has been added to the frame; the meaning of the second
        // argument is not visible in this code.
        SwingBrain.addComponent(this, true);
    }

    public static void main(String[] args) {
        try {
            // The system look and feel is set before the frame is built so its components are
            // created with it; any failure is only printed.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SettingsExampleFrame frame = new SettingsExampleFrame();
            frame.setVisible(true);
            frame.toFront();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a one-cell constraint at column 0 and the given row, with weightx 1.0, horizontal
     * fill, NORTHEAST anchor and 6-pixel insets on every side; for example, getConstraint(7, true)
     * gives row 7 with weighty 1.0, and fill false gives weighty 0.0.
     */
    private GridBagConstraints getConstraint(int y, boolean fill) {
        return new GridBagConstraints(0, y, 1, 1, 1.0, fill ? 1.0 : 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), 0, 0);
    }

    /**
     * These ancestor callbacks only print; they fire for text fields created by AddPanelListener,
     * which register this frame as their listener.
     */
    public void ancestorAdded(AncestorEvent event) {
        System.out.println("ancestorAdded " + event.getAncestor());
    }

    public void ancestorMoved(AncestorEvent event) {
        System.out.println("ancestorMoved");
    }

    public void ancestorRemoved(AncestorEvent event) {
        System.out.println("ancestorRemoved");
    }

    public class AddPanelListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Overwrites the shared field, so only the most recently added text field can be
            // reached by RemovePanelListener.
            textField = new JTextField();
            textField.setPreferredSize(new Dimension(100, 100));
            textField.setName("afterthought");
            textField.addAncestorListener(SettingsExampleFrame.this);
            SwingBrain.addComponent(textField, true);
            bottom.add(textField, BorderLayout.EAST);
            // updateUI reinstalls the panel's UI delegate, which also revalidates and repaints the
            // panel so the new field is shown.
            bottom.updateUI();
        }
    }

    public class RemovePanelListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // textField is still null until Add has been clicked at least once, so the remove call
            // is skipped in that case.
            if (textField != null) {
                bottom.remove(textField);
            }
            bottom.updateUI();
        }
    }

}
