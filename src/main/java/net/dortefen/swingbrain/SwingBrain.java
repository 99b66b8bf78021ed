package net.dortefen.swingbrain;

import java.awt.Component;

/**
 * SwingBrain is a simple GUI component state persistence system for Java SE.
 * On an as-needed basis, SwingBrain allows you to reach in and recall the
 * full state of any Frame, Window, Dialog, etc.  The state is saved in a
 * simple Java property file in your home directory.
 * 
 * <p>SwingBrain saves and restores all component size and, if applicable, value information
 * for <u>all</u> components which are explicitly registered and implicitly
 * found through their relatives.
 *
 */
public class SwingBrain {
	
	/**
	 * Sets the property prefix.
	 * 
	 * @param propPrefix the propPrefix to set
	 */
	public static void setPropertyPrefix(String propPrefix) {
		// Changes the file name used on the next read or write; properties already loaded stay in
		// memory and will be written to the new file.
		SwingBrainManager.getInstance().setPropertyPrefix(propPrefix);
	}
	
	/**
	 * Registers a component brain for the given component instance.
	 * <br><br>
	 * The includeDescendants flag tells SwingBrain whether or not to persist all 
	 * components within a container component or just to persist the container rectangle
	 * (size and/or location).
	 * <br><br>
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
	public static void registerComponentBrain(Component component, boolean includeDescendants, ComponentBrain<? extends Component> brain) {
		// Replaces any brain already set for this instance, including one created by addComponent.
		SwingBrainManager.getInstance().registerComponentBrain(component, includeDescendants, brain);
	}
	
	/**
	 * Register a class-level brain for use with instances of that class or subclass.  Note that the
	 * class brain will be overridden by a component-level brain when both apply.
	 * 
	 * @param componentClass The component class or super class with which to associate a component
	 *      brain.
	 * @param brain The component brain to use for this component and all appropriate descendants.
	 */
	public static void registerClassBrain(Class<? extends Component> componentClass, ComponentBrain<? extends Component> brain) {
		// Replaces any brain previously registered for exactly this class; lookups on subclasses
		// still fall back along the superclass chain.
		SwingBrainManager.getInstance().registerClassBrain(componentClass, brain);
	}
	
	/**
	 * Gets the component brain for the given component instance.
	 * 
	 * @param component The component instance for which to retrieve a component brain.
	 * 
	 * @return Component brain or null if none exists.
	 */
	public static SwingBrainManager.ComponentBrainRef getBrain(Component component) {
		// Only reflects instance registrations; class brains are not consulted here, so null is
		// returned for a component never added or registered.
		return SwingBrainManager.getInstance().getBrain(component);
	}
	
	/**
	 * Get the class brain for the given component class if one has been set; otherwise null.
	 * 
	 * @param componentClass The component class to which the brain applies.
	 * 
	 * @return The class brain or null if none exists.
	 */
	public static ComponentBrain<? extends Component> getClassBrain(Class<? extends Component> componentClass) {
		// Walks up the superclass chain, so a Frame subclass with no own entry gets the Frame
		// brain.
		return SwingBrainManager.getInstance().getClassBrain(componentClass);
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
	public static void addComponent(Component component, boolean includeDescendants) {
		// Throws if the component has no name, and reads its stored state immediately, so set the
		// name and build the component before calling.
		SwingBrainManager.getInstance().addComponent(component, includeDescendants);
	}
	
	/**
	 * Removes a component instance from SwingBrain.
	 * 
	 * @param component The component instance to remove.
	 */
	public static void removeComponent(Component component) {
		// Leaves any window listener and its record of the component in place, so a later window
		// close can still try to store it; store skips it because no brain is found.
		SwingBrainManager.getInstance().removeComponent(component);
	}
	
	/**
	 * Marks a component instance to be ignored by SwingBrain during register operations.  This
	 * is useful when child components should inherit their parent component's properties.
	 * 
	 * @param component The component instance to manually ignore.
	 */
	public static void ignoreComponent(Component component) {
		// Ignoring is only recorded here; brains decide whether to honour it by asking the
		// manager.
		SwingBrainManager.getInstance().ignoreComponent(component);
	}
	
	/**
	 * Loads a given component instance from the properties store and any component
	 * descendants if the component should be manually registered or this is a window
	 * which was not manually registered but might be a dialog spawned from an already
	 * registered parent.
	 * 
	 * @param component The component instance to manually load.
	 */
	public static void load(Component component) {
		// Throws if the component has no name; other failures are printed and swallowed, leaving
		// the component unchanged.
		SwingBrainManager.getInstance().load(component);
	}
	
	/**
	 * Loads a string entry from the properties store.
	 * 
	 * @param key The name of the entry to load.
	 * 
	 * @return The string value or null if the entry does not exist.
	 */
	public static String loadString(String key) {
		// The key is used as given, without the prefix or class namespacing that component entries
		// receive.
		return SwingBrainManager.getInstance().loadString(key);
	}
	
	/**
	 * Stores the given component instance to the properties store and any component
	 * descendants if the component should be manually registered or this is a window
	 * which was not manually registered but might be a dialog spawned from an already
	 * registered parent.
	 * 
	 * @param component The component instance to manually store.
	 */
	public static void store(Component component) {
		// Skipped silently if the same component was stored less than one second ago or has no
		// name.
		SwingBrainManager.getInstance().store(component);
	}
	
	/**
	 * Store the given string value as an entry in the properties store.
	 * 
	 * @param key The name of the entry to store.
	 * @param value The value to store.
	 */
	public static void storeString(String key, String value) {
		// Every call rewrites the whole properties file.
		SwingBrainManager.getInstance().storeString(key, value);
	}
	
	
}
