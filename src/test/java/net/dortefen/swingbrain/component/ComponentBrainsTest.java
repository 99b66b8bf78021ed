/*
 * Tests of single component brains. Some pass a component through SwingBrain.addComponent and
 * store, then build a new one with the same name and check that registering it loads the stored
 * state. Others call a brain's load or store directly with a ComponentProperties over a throwaway
 * Properties, which keeps the shared file out. The tests cover button selection with its action
 * events, table column order and widths, internal frame bounds, switching off the recording of
 * children, a maximized frame, and tree expansion matched by node name.
 */
package net.dortefen.swingbrain.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import net.dortefen.swingbrain.ComponentProperties;
import net.dortefen.swingbrain.SwingBrain;
import net.dortefen.swingbrain.TestHome;

public class ComponentBrainsTest
{
	@BeforeClass
	public static void useTemporaryHome() throws Exception
	{
		// Gives this class a new temporary home of its own.
		TestHome.use();
	}

	@Test
	public void buttonsTableAndInternalFrameComeBack()
	{
		// The first set needs no listener; the second collects event sources to check load fires
		// events.
		JPanel buttons = buttons(e -> { });
		SwingBrain.addComponent(buttons, true);
		// All three button kinds are selected before storing.
		for (int i = 0; i < 3; i++)
		{
			((AbstractButton) buttons.getComponent(i)).setSelected(true);
		}
		SwingBrain.store(buttons);
		List<Object> sources = new ArrayList<Object>();
		JPanel buttonsAgain = buttons(e -> sources.add(e.getSource()));
		SwingBrain.addComponent(buttonsAgain, true);
		for (int i = 0; i < 3; i++)
		{
			assertTrue(((AbstractButton) buttonsAgain.getComponent(i)).isSelected());
		}
		// Loading is expected to fire one action event per button, in child order, so the sources
		// list equals the panel's components.
		assertEquals(Arrays.asList(buttonsAgain.getComponents()), sources);

		JTable table = table("grid");
		SwingBrain.addComponent(table, true);
		// Moving view column 0 to 2 turns A,B,C into B,C,A, and the width then goes to B, now view
		// column 0.
		table.moveColumn(0, 2);
		table.getColumnModel().getColumn(0).setPreferredWidth(123);
		SwingBrain.store(table);
		JTable tableAgain = table("grid");
		SwingBrain.addComponent(tableAgain, true);
		assertEquals("B,C,A", headers(tableAgain));
		assertEquals(123, tableAgain.getColumnModel().getColumn(0).getPreferredWidth());

		JInternalFrame frame = new JInternalFrame();
		frame.setName("inner");
		SwingBrain.addComponent(frame, true);
		// Bounds are set after registering, so the store must read the current bounds, not those
		// at add time.
		frame.setBounds(5, 6, 210, 110);
		SwingBrain.store(frame);
		JInternalFrame frameAgain = new JInternalFrame();
		frameAgain.setName("inner");
		SwingBrain.addComponent(frameAgain, true);
		assertEquals(new Rectangle(5, 6, 210, 110), frameAgain.getBounds());
	}

	@Test
	public void recordChildrenOffKeepsBoundsAndLeavesChildrenOut() throws Exception
	{
		JDialog dialog = new JDialog();
		dialog.setName("quiet");
		dialog.add(new JTextField("secret"));
		WindowBrain windowBrain = new WindowBrain();
		// Both brains have child recording switched off (field names differ between the two
		// classes); the test expects bounds still stored but neither "secret" field.
		windowBrain._recordChildren = false;
		SwingBrain.registerComponentBrain(dialog, true, windowBrain);
		JInternalFrame frame = new JInternalFrame();
		frame.setName("quiet");
		frame.add(new JTextField("secret"));
		JInternalFrameBrain frameBrain = new JInternalFrameBrain();
		frameBrain.recordChildren = false;
		SwingBrain.registerComponentBrain(frame, true, frameBrain);
		SwingBrain.store(dialog);
		SwingBrain.store(frame);

		Properties stored = TestHome.stored();
		assertNotNull(stored.getProperty("javax.swing.JDialog.quiet.width"));
		assertNotNull(stored.getProperty("javax.swing.JInternalFrame.quiet.width"));
		assertFalse(stored.containsValue("secret"));
	}

	@Test
	public void maximizedFrameStaysMaximizedWhenStored()
	{
		// Xvfb has no window manager to maximize a frame, so this one keeps its state itself.
		Frame frame = new Frame()
		{
			// Starts maximized, and the overrides below read and write only this field.
			int state = MAXIMIZED_BOTH;

			@Override
			public int getExtendedState()
			{
				return state;
			}

			@Override
			public void setExtendedState(int state)
			{
				this.state = state;
			}
		};
		frame.setName("big");
		// Store is called directly on a throwaway Properties; the test expects the frame still
		// maximized afterwards.
		new FrameBrain().store(frame, true, new ComponentProperties(new Properties(), null, frame));
		assertEquals(Frame.MAXIMIZED_BOTH, frame.getExtendedState());
	}

	@Test
	public void tableColumnsArePlacedByNameOrModelIndexAndMissingOnesSkipped()
	{
		JTable table = table("rules");
		ComponentProperties setting = new ComponentProperties(new Properties(), null, table);
		// Entries name a model index or a column name: "2" gives C, "Gone" matches no column and
		// is skipped, "A" gives A, and the unlisted B ends up last, so the order is C,A,B.
		setting.setValue(JTableBrain.KEY_COLUMN_INDEXES, "2,Gone,A");
		setting.setValue(JTableBrain.KEY_COLUMN_WIDTHS, "50,70,90");
		new JTableBrain().load(table, true, setting);
		assertEquals("C,A,B", headers(table));
		TableColumnModel columns = table.getColumnModel();
		assertEquals(50, columns.getColumn(0).getPreferredWidth());
		// The width 70 paired with "Gone" is dropped with it, so A gets the third width, 90.
		assertEquals(90, columns.getColumn(1).getPreferredWidth());
		// B is not listed, so it keeps JTable's default preferred width of 75.
		assertEquals(75, columns.getColumn(2).getPreferredWidth());
	}

	@Test
	public void treeReexpandsStoredPathsByNodeName()
	{
		Properties props = new Properties();
		JTree tree = tree("A", "B");
		// Rows are Root, A, B; expanding A at row 1 inserts A1, so B moves to row 3 and is
		// expanded next.
		tree.expandRow(1);
		tree.expandRow(3);
		new JTreeBrain().store(tree, true, new ComponentProperties(props, null, tree));
		JTree treeAgain = tree("C", "B");
		// The new tree has C where A was, so A's stored path finds no match while B's path, now at
		// row 2, is expanded again.
		new JTreeBrain().load(treeAgain, true, new ComponentProperties(props, null, treeAgain));
		assertFalse(treeAgain.isExpanded(1));
		assertTrue(treeAgain.isExpanded(2));
	}

	private static JPanel buttons(ActionListener listener)
	{
		JPanel panel = new JPanel();
		panel.setName("buttons");
		// A check box, a toggle button and a menu item, so each button kind the brains serve is
		// covered.
		for (AbstractButton button : new AbstractButton[] { new JCheckBox(), new JToggleButton(), new JCheckBoxMenuItem() })
		{
			button.addActionListener(listener);
			panel.add(button);
		}
		return panel;
	}

	private static JTable table(String name)
	{
		// One-row model whose headers A, B, C let column order be read as a string.
		JTable table = new JTable(new DefaultTableModel(new Object[] { "A", "B", "C" }, 1));
		table.setName(name);
		return table;
	}

	private static String headers(JTable table)
	{
		StringBuilder headers = new StringBuilder();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			// Joins the view-order headers with commas, e.g. "B,C,A".
			headers.append(i == 0 ? "" : ",").append(table.getColumnName(i));
		}
		return headers.toString();
	}

	/** A tree whose root holds one folder per name, each with one leaf. */
	private static JTree tree(String... folders)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
		for (String folder : folders)
		{
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(folder);
			node.add(new DefaultMutableTreeNode(folder + "1"));
			root.add(node);
		}
		return new JTree(root);
	}
}
