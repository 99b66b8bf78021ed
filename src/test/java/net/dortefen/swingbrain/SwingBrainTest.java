/*
 * Tests of SwingBrain's registration, storing and loading, each checked by reading back the
 * properties file that SwingBrain writes under the temporary user.home set up before any test
 * runs. One test starts a child JVM running main with its own home, to check that a registered
 * field is stored when the program exits without any store call. The others cover refusal of
 * unnamed components, class brains serving subclasses, instance brains that leave children out,
 * ignored and removed components, prefixed files, and storing a dialog on deactivation. All tests
 * share one home, and each uses its own component names, so their keys do not overlap.
 */
package net.dortefen.swingbrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import net.dortefen.swingbrain.component.ContainerBrain;

public class SwingBrainTest {

	/**
	 * Key of the text of the %d-th child of the panel named "pair": the parent's class and name,
	 * then "child" with the index, then the child's class and property, so child 1 gives
	 * "javax.swing.JPanel.pair.child1.javax.swing.JTextField.text".
	 */
	private static final String PAIR_KEY = "javax.swing.JPanel.pair.child%d.javax.swing.JTextField.text";

	/**
	 * Set once by useTemporaryHome; tests read stored files from it.
	 */
	private static File home;

	/** A subclass, to show that a class brain serves it. */
	public static class Slider extends JSlider {
	}

	/**
	 * Run in a child JVM: registers a named field, sets its text and exits without storing.
	 */
	public static void main(String[] args) {
		JTextField field = new JTextField();
		field.setName("exitField");
		// Registered with include true before the text is set, so only a store at exit can capture
		// the text set next.
		SwingBrain.addComponent(field, true);
		field.setText(args[0]);
		// Exits with no store call; the parent test expects the text in the file anyway.
		System.exit(0);
	}

	@BeforeClass
	public static void useTemporaryHome() throws Exception {
		home = TestHome.use();
	}

	@Test
	public void registeredComponentIsStoredWhenTheProgramExits() throws Exception {
		// A subfolder of its own, so the child's file stays apart from the one the other tests
		// read.
		File childHome = new File(home, "exit");
		// The child runs the same java binary and class path; user.home is passed on the command
		// line because TestHome changes only this JVM's property, and the last argument becomes
		// the field text.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + childHome, "-cp", System.getProperty("java.class.path"),
				SwingBrainTest.class.getName(), "typed before exit").inheritIO().start();
		// Exit code 0 shows main reached System.exit(0) without throwing.
		assertEquals(0, process.waitFor());
		assertEquals("typed before exit", TestHome.stored(childHome, "").getProperty("javax.swing.JTextField.exitField.text"));
	}

	@Test
	public void componentWithoutNameIsRefusedAndNotStored() throws Exception {
		JTextField field = new JTextField("nameless");
		// A component without a name is expected to throw on add.
		assertThrows(RuntimeException.class, () -> SwingBrain.addComponent(field, true));
		// Storing the refused field must still write nothing holding its text.
		SwingBrain.store(field);
		assertFalse(TestHome.stored().containsValue("nameless"));
	}

	@Test
	public void classBrainServesSubclassesAndInstanceBrainKeepsChildrenOut() throws Exception {
		// Stores only the slider value under "value"; load does nothing, because the test only
		// reads the file.
		ComponentBrain<JSlider> sliderBrain = new ComponentBrain<JSlider>() {
			public void load(JSlider slider, boolean include, ComponentProperties props) {
			}

			public void store(JSlider slider, boolean include, ComponentProperties props) {
				props.setValue("value", "" + slider.getValue());
			}
		};
		SwingBrain.registerClassBrain(JSlider.class, sliderBrain);
		// Asking for the subclass yields the brain registered for JSlider, so lookup falls back to
		// a superclass registration.
		assertSame(sliderBrain, SwingBrain.getClassBrain(Slider.class));

		JPanel panel = new JPanel();
		panel.setName("outer");
		Slider slider = new Slider();
		panel.add(slider);
		JPanel closed = new JPanel();
		closed.add(new JTextField("inside"));
		panel.add(closed);
		// The inner panel is registered with include false, and the test expects its text field
		// child to be left out of the file.
		SwingBrain.registerComponentBrain(closed, false, new ContainerBrain());
		SwingBrain.registerComponentBrain(panel, true, new ContainerBrain());
		slider.setValue(77);
		SwingBrain.store(panel);

		Properties stored = TestHome.stored();
		// The slider is child0 of "outer", and its key uses the subclass's canonical name, not
		// JSlider's.
		assertEquals("77", stored.getProperty("javax.swing.JPanel.outer.child0." + Slider.class.getCanonicalName() + ".value"));
		assertFalse(stored.containsValue("inside"));
	}

	@Test
	public void ignoredChildIsNeitherStoredNorLoadedAndRemovedComponentIsNotStored() throws Exception {
		// First pair stores "a1" under child0 and "b1" under child1.
		JPanel first = pair("a1", "b1");
		SwingBrain.addComponent(first, true);
		SwingBrain.store(first);

		JPanel second = pair("a2", "b2");
		// Marked ignored before add, so the load done by addComponent must skip child 1.
		SwingBrain.ignoreComponent(second.getComponent(1));
		SwingBrain.addComponent(second, true);
		// Child 0 was loaded from the stored "a1"; child 1 kept its own "b2".
		assertEquals("a1", ((JTextField) second.getComponent(0)).getText());
		assertEquals("b2", ((JTextField) second.getComponent(1)).getText());
		((JTextField) second.getComponent(0)).setText("a3");
		((JTextField) second.getComponent(1)).setText("b3");
		// Only child 0 is written, so child1's key still holds "b1" from the first store.
		SwingBrain.store(second);
		assertEquals("a3", TestHome.stored().getProperty(String.format(PAIR_KEY, 0)));
		assertEquals("b1", TestHome.stored().getProperty(String.format(PAIR_KEY, 1)));

		JTextField removed = new JTextField();
		removed.setName("removed");
		SwingBrain.addComponent(removed, true);
		removed.setText("gone");
		// Removed before storing, so the store that follows is expected to write nothing for it.
		SwingBrain.removeComponent(removed);
		SwingBrain.store(removed);
		assertFalse(TestHome.stored().containsValue("gone"));
	}

	@Test
	public void storeStringWritesToThePrefixedFile() throws Exception {
		SwingBrain.setPropertyPrefix("app");
		SwingBrain.storeString("greeting", "hello");
		// The prefix is reset right after writing, so later tests use the default file again.
		SwingBrain.setPropertyPrefix(null);
		// With prefix "app" the file is named "appswingbrain.properties".
		assertEquals("hello", TestHome.stored(home, "app").getProperty("greeting"));
		assertEquals("hello", SwingBrain.loadString("greeting"));
	}

	@Test
	public void dialogIsStoredWhenDeactivatedWhileHiddenOnly() throws Exception {
		JDialog dialog = new JDialog();
		dialog.setName("dialog");
		dialog.setBounds(10, 20, 300, 200);
		SwingBrain.addComponent(dialog, true);
		// Listeners are called directly with a built event rather than waiting on a real focus
		// change.
		WindowEvent deactivated = new WindowEvent(dialog, WindowEvent.WINDOW_DEACTIVATED);
		dialog.setVisible(true);
		for (WindowListener listener : dialog.getWindowListeners()) {
			listener.windowDeactivated(deactivated);
		}
		// While the dialog is visible, deactivation is expected to store nothing.
		assertNull(TestHome.stored().getProperty("javax.swing.JDialog.dialog.width"));
		dialog.setVisible(false);
		for (WindowListener listener : dialog.getWindowListeners()) {
			listener.windowDeactivated(deactivated);
		}
		// Once hidden, the same event stores the bounds, so width 300 appears.
		assertEquals("300", TestHome.stored().getProperty("javax.swing.JDialog.dialog.width"));
		dialog.dispose();

		// Checks that after dispose nothing registered in SwingBrain keeps the dialog reachable.
		WeakReference<JDialog> closed = new WeakReference<JDialog>(dialog);
		dialog = null;
		// The event holds the dialog as its source, so it too must be dropped.
		deactivated = null;
		// Up to 50 collections with 20 ms pauses, about one second, before giving up.
		for (int i = 0; i < 50 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(closed.get());
	}

	/**
	 * Both fields are unnamed, so they are keyed by their index under the panel named "pair".
	 */
	private static JPanel pair(String a, String b) {
		JPanel panel = new JPanel();
		panel.setName("pair");
		panel.add(new JTextField(a));
		panel.add(new JTextField(b));
		return panel;
	}
}
