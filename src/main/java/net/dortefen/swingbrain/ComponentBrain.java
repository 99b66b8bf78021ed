package net.dortefen.swingbrain;

import java.awt.Component;

/**
 * A brain reads and writes one component's state through the ComponentProperties it is handed;
 * keys it uses are namespaced per component, so two brains never collide unless the components
 * share class, name and prefix.
 */
public interface ComponentBrain<T extends Component> {
	
	/**
	 * Load properties (e.g. size, value) of the given component.
	 * 
	 * @param comp The component to be loaded.
	 * @param include If false, any children of this component will be ignored.
	 * @param props The property entries for the component.
	 */
	void load(T comp, boolean include, ComponentProperties props);
	
	/**
	 * Store properties (e.g. size, value) of the given component.<br>
	 * <br> 
	 * Note: To ensure child properties are properly stored, call {@link ComponentProperties#getChildProperty} for each child.
	 * 
	 * @param comp The component to be stored.
	 * @param include If false, any children of this component will be ignored.
	 * @param props The property entries for the component.
	 */
	void store(T comp, boolean include, ComponentProperties props);
	
}
