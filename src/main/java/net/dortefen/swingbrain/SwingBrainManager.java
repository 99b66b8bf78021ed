package net.dortefen.swingbrain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.JTextComponent;

import net.dortefen.swingbrain.component.ContainerBrain;
import net.dortefen.swingbrain.component.FrameBrain;
import net.dortefen.swingbrain.component.JCheckBoxBrain;
import net.dortefen.swingbrain.component.JCheckBoxMenuItemBrain;
import net.dortefen.swingbrain.component.JComboBoxBrain;
import net.dortefen.swingbrain.component.JInternalFrameBrain;
import net.dortefen.swingbrain.component.JListBrain;
import net.dortefen.swingbrain.component.JSplitPaneBrain;
import net.dortefen.swingbrain.component.JTabbedPaneBrain;
import net.dortefen.swingbrain.component.JTableBrain;
import net.dortefen.swingbrain.component.JTextComponentBrain;
import net.dortefen.swingbrain.component.JToggleButtonBrain;
import net.dortefen.swingbrain.component.JTreeBrain;
import net.dortefen.swingbrain.component.WindowBrain;

/**
 * <p>The SwingBrain manager is the static access point to SwingBrain.  This class is <b>not</b> generally
 * used directly.  All standard component brain types are supported without additional configuration.
 * Additional brains can be registered to provide extended support for persistence of your own custom
 * components.  You can also force SwingBrain to "ignore" explicitly registered components on an
 * as-needed basis.
 * 
 * <p>Brains are tracked by class and instance such that a more generic brain can be registered for
 * use on a per class basis while a more specific brain is registered only for use with a specific
 * component instance.
 * 
 * <p>Container type brains are registered such that a brain is associated with whether or not all
 * descendant components should be stored or just the container.
 * 
 * <p>A given component is stored at most once within a delay period of one second.
 * 
 * <p>This class is abstracted from the main, SwingBrain class in order to isolate back-end functionality
 * from the simple, public access point to SwingBrain's main features.
 * 
 *
 */
public class SwingBrainManager implements AncestorListener {

	/** Default name of the properties store = "swingbrain.properties" */
    private static final String FILE_SWINGBRAIN_PROPERTIES = "swingbrain.properties";
	
	/** Singleton pattern */
	private static SwingBrainManager instance;
	
	/** Optional property prefix used when retrieving and storing properties */
	private String propPrefix;
	
	/** Backing property store */
	private Properties props;
	
	/** Map of currently registered brains by class */
	private HashMap<Class<? extends Component>, ComponentBrain<? extends Component>> brainClassMap; 
	
	/** Map of currently registered brains by component instance */
	private WeakHashMap<Component, ComponentBrainRef> brainComponentMap;
	
	/** Set of components which SwingBrain is explicitly instructed to ignore */
	private HashSet<Component> ignoreSet;
	
	/** Window listeners by window instance */
	private WeakHashMap<Window, SwingBrainWindowListener> windowListenersMap;
	
	/** Map of components to time stamps for which a component was last stored */
	private WeakHashMap<Component, Long> lastTimestamps;
	
	/** Flag for whether or not the application is in the process of shutting down */
	private boolean shuttingDown = false;
	
	/**
	 * Constructor for creating the singleton manager and registering default component brains.
	 */
	public SwingBrainManager() {
		
		// create the backing maps
		brainClassMap = new HashMap<Class<? extends Component>, ComponentBrain<? extends Component>>();
		// Weak keys let discarded components drop out without explicit removal.
		lastTimestamps = new WeakHashMap<Component, Long>();
		
		// register the default brains
		registerClassBrain(Container.class, new ContainerBrain());
		// Registration order does not matter; lookup picks the nearest superclass with an entry,
		// so Frame beats Window beats Container.
		registerClassBrain(Window.class, new WindowBrain());
		registerClassBrain(Frame.class, new FrameBrain());
		registerClassBrain(JInternalFrame.class, new JInternalFrameBrain());
		registerClassBrain(JTextComponent.class, new JTextComponentBrain());
		registerClassBrain(JComboBox.class, new JComboBoxBrain());
		registerClassBrain(JCheckBox.class, new JCheckBoxBrain());
		registerClassBrain(JToggleButton.class, new JToggleButtonBrain());
		registerClassBrain(JList.class, new JListBrain());
		registerClassBrain(JSplitPane.class, new JSplitPaneBrain());
		registerClassBrain(JTabbedPane.class, new JTabbedPaneBrain());
		registerClassBrain(JTable.class, new JTableBrain());
        registerClassBrain(JTree.class, new JTreeBrain());
		registerClassBrain(JCheckBoxMenuItem.class, new JCheckBoxMenuItemBrain());
		
		// create the backing maps
		brainComponentMap = new WeakHashMap<Component, ComponentBrainRef>();
		windowListenersMap = new WeakHashMap<Window, SwingBrainWindowListener>();
		
		// create the ignore set
		ignoreSet = new HashSet<Component>();
		
		// store every registered component when the JVM exits
		Runtime.getRuntime().addShutdownHook(new ShutdownThread());
	
	}
	
	/**
	 * Gets the singleton instance of the manager or an instance if none exists.
	 * 
	 * @return The singleton instance of SwingBrainManager.
	 */															
	public static SwingBrainManager getInstance() {
		// Not synchronized; first access from two threads at once could create two managers with
		// separate state.
		if (instance == null) {
			instance = new SwingBrainManager();
		}
		return instance;
	}
	
	/**
	 * Sets the property prefix.
	 * 
	 * @param propPrefix the propPrefix to set
	 */
	public void setPropertyPrefix(String propPrefix) {
		this.propPrefix = propPrefix;
	}
	
	/**
	 * Registers a component brain for the given component instance.<br>
	 * <br>
	 * The includeDescendants flag tells SwingBrain whether or not to persist all 
	 * components within a container component or just to persist the container rectangle
	 * (size and/or location).<br> 
	 * <br>
	 * Note: Component brains are injected automatically for all instances of the root 
	 * Component class or subclass.  However, it is often useful to set brains for individual
	 * components to selectively exclude portions of the GUI from persistence.  
	 * 
	 * @param component The component instance with which to associate a component brain.
	 * @param includeDescendants False indicates that the component brain should not be
	 *     applied to any children of the given component.  True indicates that the given
	 *     brain should be used for this and any descendant components unless otherwise stated.  
	 * @param brain The component brain to use for this component and all appropriate descendants.
	 */
	public void registerComponentBrain(Component component, boolean includeDescendants, ComponentBrain<? extends Component> brain) {
		brainComponentMap.put(component, new ComponentBrainRef(brain, includeDescendants));
	}
	
	/**
	 * Register a class-level brain for use with instances of that class or subclass.  Note that the
	 * class brain will be overridden by a component-level brain when both apply.
	 * 
	 * @param componentClass The component class or super class with which to associate a component
	 *      brain.
	 * @param brain The component brain to use for this component and all appropriate descendants.
	 */
	public void registerClassBrain(Class<? extends Component> componentClass, ComponentBrain<? extends Component> brain) {
		brainClassMap.put(componentClass, brain);
	}
	
	/**
	 * Gets the component brain for the given component instance.
	 * 
	 * @param component The component instance for which to retrieve a component brain.
	 * 
	 * @return Component brain or null if none exists.
	 */
	public ComponentBrainRef getBrain(Component component) {
		return brainComponentMap.get(component);
	}
	
	/**
	 * Gets the first available component brain for a component of the given class
	 * or, if none exists, the first available component brain for its closest 
	 * parent class.
	 * 
	 * @param componentClass The component class for which to retrieve a component brain.
	 * 
	 * @return Class or parent class brain or null if none exists.
	 */
	public ComponentBrain<? extends Component> getClassBrain(Class<? extends Component> componentClass) {
		do {
			ComponentBrain<? extends Component> brain = brainClassMap.get(componentClass);
			if (brain != null) {
				return brain;
			} else {
				// The unchecked cast holds because every class between a Component subclass and
				// Component is itself a Component.
				componentClass = (Class<? extends Component>)componentClass.getSuperclass();
			}
		} while (!componentClass.equals(Component.class));
		return null;
	}
	
	/**
	 * Adds the component instance.  This method injects component listeners and copies related 
	 * properties from the backing store into the given component.  If a component is associated 
	 * with a window that is not itself explicitly registered with SwingBrain, SwingBrain will 
	 * automatically add a window listener and record all associated components when the window 
	 * is deactivated or closed.
	 * 
	 * @param component The component instance to register.
	 * @param includeDescendants Should the component brain also be applied to any existing
	 *     or future descendant components?
	 */
	public void addComponent(Component component, boolean includeDescendants) {
		
		// ignore null components ...
		if (component == null) {
			return;
		}
				
		// no name?  no brain for you!
		if (component.getName() == null) {
			throw new RuntimeException(component.getClass().getCanonicalName() + " must have a name in order to use SwingBrain.");
		}
		
		// is this a component instance we already know and love?
		ComponentBrainRef brainRef = brainComponentMap.get(component);
		// An existing instance brain, such as one from registerComponentBrain, is kept; only its
		// flag is updated below.
		if (brainRef == null) {
			// add the component by class (this includes a search on parent classes)
			ComponentBrain<? extends Component> brain = getClassBrain(component.getClass());
			// brain may be null when no class brain matches, which makes the later load fail and
			// print a stack trace.
			brainRef = new ComponentBrainRef(brain, includeDescendants);
			brainComponentMap.put(component, brainRef);
		}
		
		// set the include descendants flag
		brainRef.setIncludeChildren(includeDescendants);
		
		// watch for the component being added to or removed from a hierarchy
		if (component instanceof JComponent) {
			JComponent jComponent = (JComponent)component;
			// Listener may be added more than once if the component is added repeatedly; each copy
			// triggers its own reload and store.
			jComponent.addAncestorListener(this);
		}
		
		// attach a window listener to the nearest enclosing window
		boolean windowFound = false;
		// Only the nearest window is attached; the loop stops after the first match.
		for (Component parentComponent = component; !windowFound && parentComponent != null; parentComponent = parentComponent.getParent()) {
			if (parentComponent instanceof Window) {
				Window window = (Window)parentComponent;
				SwingBrainWindowListener listener = windowListenersMap.get(window);
				if (listener == null) {
					listener = new SwingBrainWindowListener();
					window.addWindowListener(listener);
					windowListenersMap.put(window, listener);
				}
				// A component with no window yet gets no listener here; ancestorAdded attaches one
				// when it joins a window hierarchy.
				listener.addComponent(component);
				windowFound = true;
			}
		}
		
		// restore the component's stored state
		load(component);
		
	}
	
	/**
	 * Removes a component instance from SwingBrain.
	 * 
	 * @param component The component instance to remove.
	 */
	public void removeComponent(Component component) {
		brainComponentMap.remove(component);
	}
	
	/**
	 * Marks a component instance to be ignored by SwingBrain during register operations.  This
	 * is useful when child components should inherit their parent component's properties.
	 * 
	 * @param component The component instance to manually ignore.
	 */
	public void ignoreComponent(Component component) {
		ignoreSet.add(component);
	}
	
	/**
	 * Check to see if a component is in the ignore list. Mostly for use
	 * at the component brain level.
	 * 
	 * @param component The component to check for.
	 */
	public boolean shouldIgnore(Component component) {
		return ignoreSet.contains(component);
	}
	
	/**
	 * Loads a given component instance from the properties store and any component
	 * descendants if the component should be manually registered or this is a window
	 * which was not manually registered but might be a dialog spawned from an already
	 * registered parent.
	 * 
	 * @param component The component instance to manually load.
	 */
	public void load(Component component) {
		
		// if the name isn't set, throw a runtime
		if (component.getName() == null) {
			// Unlike store, which silently skips unnamed components, loading requires a name.
			throw new RuntimeException("Component must have a name [" + component + "]");
		}
		
		try {
			// brainRef is null for a component never added or registered; the resulting exception
			// is caught and printed below.
			ComponentBrainRef brainRef = getBrain(component);
			
			// cast allows to get by without parameterized types during lookup
			@SuppressWarnings("unchecked")
			ComponentBrain<Component> brain = (ComponentBrain<Component>)brainRef.getBrain();
			
			// load it
			brain.load(component, brainRef.isIncludeChildren(), new ComponentProperties(getProperties(), null, component));
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	
	}
	
	/**
	 * Loads a string entry from the properties store.
	 * 
	 * @param key The name of the entry to load.
	 * 
	 * @return The string value or null if the entry does not exist.
	 */
	public String loadString(String key) {
		try {
			return getProperties().getProperty(key);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Stores the given component instance to the properties store and any component
	 * descendants if the component should be manually registered or this is a window
	 * which was not manually registered but might be a dialog spawned from an already
	 * registered parent.
	 * 
	 * @param component The component instance to manually store.
	 */
	public void store(Component component) {
		
		// let's make sure this isn't happening too frequent ... delay and disguise
		if (lastTimestamps.get(component) != null && (new Date().getTime() - lastTimestamps.get(component)) < 1000) {
			return;
		}
		
		// unnamed components are not stored
		if (component.getName() == null) {
			return;
		}		
		
		try {
			ComponentBrainRef brainRef = getBrain(component);
			if (brainRef != null) {
				ComponentBrain<Component> brain = (ComponentBrain<Component>)brainRef.getBrain();
				brain.store(component, brainRef.isIncludeChildren(), new ComponentProperties(getProperties(), null, component));
				
				// flush it
				try (FileWriter writer = new FileWriter(getPropertiesFile())) {
					props.store(writer, "swingbrain");
				}
				
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		
		// update last stored timestamp
		lastTimestamps.put(component, new Date().getTime());
	
	}
	
	/**
	 * Store the given string value as an entry in the properties store.
	 * 
	 * @param key The name of the entry to store.
	 * @param value The value to store.
	 */
	public void storeString(String key, String value) {
		try {
			getProperties().put(key, value);
			try (FileWriter writer = new FileWriter(getPropertiesFile())) {
				props.store(writer, "swingbrain");
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Checks if is shutting down.
	 * 
	 * @return true, if is shutting down
	 */
	public boolean isShuttingDown() {
		return this.shuttingDown;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void ancestorAdded(AncestorEvent event) {
		// a sub-window listener should be attached and the original component reloaded
		// just in case it should be built or repaired
		for (Component parentComponent = event.getAncestor(); parentComponent != null; parentComponent = parentComponent.getParent()) {
			if (parentComponent instanceof Window) {
				Window window = (Window)parentComponent;
				SwingBrainWindowListener listener = windowListenersMap.get(window);
				if (listener == null) {
					listener = new SwingBrainWindowListener();
					window.addWindowListener(listener);
					windowListenersMap.put(window, listener);
				}
				listener.addComponent(event.getComponent());
			}
		}
		// Reloads on every attach, so values changed in the component since the last store are
		// overwritten by stored ones.
		load(event.getComponent());
	}

	/**
	 * {@inheritDoc}
	 */
	public void ancestorMoved(AncestorEvent event) {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	public void ancestorRemoved(AncestorEvent event) {
		// save this baby
		store(event.getComponent());
	}
	
	/**
	 * Gets the properties.
	 * 
	 * @return the properties
	 */
	private Properties getProperties() {
		// Loaded once and cached; later changes to the file or prefix are not reread.
		if (props == null) {
			Properties loaded = new Properties();
			
			File file = getPropertiesFile();
			
			// try to load existing properties; a file that fails to read is not cached and the
			// error reaches the caller, so no store overwrites the file with part of it
			try {
				// A missing file leaves an empty set, so first runs start with no stored state.
				if (file.exists()) {
					try (FileReader reader = new FileReader(file)) {
						loaded.load(reader);
					}
				}
			} catch (FileNotFoundException ex) {
				throw new IllegalStateException(ex);
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
			props = loaded;
			
		}
		return props;
	}
	
	/**
	 * Gets the SwingBrain properties file.
	 * 
	 * @return The SwingBrain properties file object.
	 */
	private File getPropertiesFile() {
		String userHome = System.getProperty("user.home");
		File dir = new File(userHome, ".swingbrain");
		// The result is ignored; if the directory cannot be created, the later FileWriter fails
		// and the error is printed.
		dir.mkdir();
		// The prefix is prepended with no separator, e.g. prefix "app" gives
		// "appswingbrain.properties".
		return new File(dir, (propPrefix == null ? "" : propPrefix) + FILE_SWINGBRAIN_PROPERTIES);
	}
	
	/**
	 * The Class ComponentBrainRef defines a container of a component brain and flag
	 * instructing SwingBrain whether or not descendants of the component of interest
	 * should also be persisted via the brain.
	 * 
	 */
	public static class ComponentBrainRef {

		/** The brain */
		ComponentBrain<? extends Component> brain;
		
		/** Flag instructing SwingBrain whether or not descendants of the component of interest should also be persisted via the brain. */
		boolean includeChildren;
		
		/**
		 * Instantiates a new component brain ref.
		 * 
		 * @param brain The component brain.
		 * @param includeChildren Flag instructing SwingBrain whether or not descendants of the component of interest should also be persisted via the brain.
		 */
		public ComponentBrainRef(ComponentBrain<? extends Component> brain,
				boolean includeChildren) {
			super();
			this.brain = brain;
			this.includeChildren = includeChildren;
		}
		
		/**
		 * Gets the brain.
		 * 
		 * @return The component brain.
		 */
		public ComponentBrain<? extends Component> getBrain() {
			return brain;
		}

		/**
		 * Sets the brain.
		 * 
		 * @param brain The component brain to set.
		 */
		public void setBrain(ComponentBrain<? extends Component> brain) {
			this.brain = brain;
		}

		/**
		 * Checks if is include children.
		 * 
		 * @return true, if is include children
		 */
		public boolean isIncludeChildren() {
			return includeChildren;
		}

		/**
		 * Sets the include children.
		 * 
		 * @param includeChildren the includeChildren to set
		 */
		public void setIncludeChildren(boolean includeChildren) {
			this.includeChildren = includeChildren;
		}

	}
	
	/**
	 * The Class SwingBrainWindowListener watches for users to leave a given
	 * window and responds by storing the associated components.
	 * 
	 */
	public class SwingBrainWindowListener extends WindowAdapter {

		/** The components associated with this window, stored when the window is hidden or closed; held weakly so they do not keep the window alive */
		private Set<Component> components = Collections.newSetFromMap(new WeakHashMap<Component, Boolean>());
		
		/**
		 * Instantiates a new swing brain window listener.
		 */
		public SwingBrainWindowListener() {
			super();
		}
		
		/**
		 * Adds the component.
		 * 
		 * @param component the component
		 */
		public void addComponent(Component component) {
			this.components.add(component);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void windowDeactivated(WindowEvent e) {
			// only store once the window has been hidden
			Window window = (Window)e.getSource();
			// Deactivation also fires when focus moves to another window; storing only once hidden
			// avoids writing on every focus change.
			if (window.isVisible()) {
				return;
			}
			storeComponents();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void windowClosing(WindowEvent e) {
			// store in preparation for likely future destruction
			storeComponents();
		}
		
		/**
		 * Stores the associated components.
		 */
		private void storeComponents() {
			// Iterates a live set; components added from within a store call would cause a
			// concurrent modification failure.
			for (Component component : this.components) {
				store(component);
			}
		}

	}
	
	/**
	 * The Class ShutdownThread.
	 */
	public class ShutdownThread extends Thread {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			// flag that the application is shutting down
			shuttingDown = true;
			
			// save em' all!
			for (Component component : brainComponentMap.keySet()) {
				// Iterates a weak map's keys while store runs; entries cleared during iteration
				// may be skipped or cause an exception.
				SwingBrainManager.this.store(component);
			}
		}
		
	}
	
}
