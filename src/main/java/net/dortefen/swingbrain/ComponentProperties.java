package net.dortefen.swingbrain;

import java.awt.Component;
import java.util.Properties;

/**
 * Class for accessing entries in the backing property store for a
 * given component.  Example properties include size, text, position,
 * splitter location, etc., depending on the component and brain type.  
 *
 */
public class ComponentProperties {

	/** Properties object used to store the entry */
	private Properties props;
	
	/** Property prefix for this component */
	private String prefix;
	
	/** The component associated with this property object */
	private Component component;
	
	/**
	 * Instantiates a new component property class.
	 * 
	 * @param props the props
	 * @param prefix the prefix
	 * @param component The component associated with this property object
	 */
	public ComponentProperties(Properties props, String prefix, Component component) {
		this.props = props;
		this.prefix = prefix;
		this.component = component;
	}

	/**
	 * Sets the value.
	 * 
	 * @param key the key
	 * @param value the value
	 */
	public void setValue(String key, String value) {
		props.put(getKey(key), value);
	}	
	
	/**
	 * Gets the value.
	 * 
	 * @param key the key
	 * 
	 * @return the value
	 */
	public String getValue(String key) {
		// Returns null when the key was never stored; the cast assumes every value under this
		// namespace was put as a String.
		return (String)props.get(getKey(key));
	}
	
	/**
	 * Gets the child property.
	 * 
	 * @param index the index
	 * @param childComp The child component.
	 * 
	 * @return the child property
	 */
	public ComponentProperties getChildProperty(int index, Component childComp) {
		// Children are keyed by position, so reordering or inserting children shifts which stored
		// values each child receives.
		return new ComponentProperties(this.props, getKey("child" + index), childComp);
	}
	
	/**
	 * Get the current prefix, if any.  
	 * 
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * Gets the key prefixed with the fully-qualified component name.
	 * 
	 * @param key the key
	 * 
	 * @return the key
	 */
	protected String getKey(String key) {
		// name-space the key using the canonical class name
		String prefixString = "";
		// A null prefix yields keys with no leading segment; an empty prefix still adds a leading
		// dot.
		if (prefix != null) {
			prefixString = prefix + ".";
		}
		String name = component.getName() == null ? "" : component.getName() + ".";
		// For example prefix "child0", a JTextField named "search" and key "text" give
		// "child0.javax.swing.JTextField.search.text". Anonymous or local classes have a null
		// canonical name, which then appears as "null" in the key.
		return prefixString + component.getClass().getCanonicalName() + "." + name + key;
	}
	
}
