package net.dortefen.swingbrain.component;

import javax.swing.JSplitPane;

import net.dortefen.swingbrain.ComponentProperties;

/**
 * Brain for split panes, storing the divider location along with the child components.
 */
public class JSplitPaneBrain extends AbstractContainerBrain<JSplitPane>
{
	/**
	 * Key used to store the divider location
	 */
	public static final String KEY_DIVIDER_LOCATION = "dividerLocation";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.component.AbstractContainerBrain#store(java.awt.Container, boolean,
	 * net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JSplitPane component, boolean includeChildren, ComponentProperties setting)
	{
		super.store(component, includeChildren, setting);
		setting.setValue(KEY_DIVIDER_LOCATION, "" + component.getDividerLocation());
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.component.AbstractContainerBrain#load(java.awt.Container, boolean,
	 * net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JSplitPane component, boolean includeChildren, ComponentProperties setting)
	{
		// Without a stored divider location, the children are not loaded either.
		String value = setting.getValue(KEY_DIVIDER_LOCATION);
		if (value == null)
		{
			return;
		}
		int loc = Integer.parseInt(value);
		// An int value is a location in pixels; a stored -1 is passed through unchanged.
		component.setDividerLocation(loc);
		super.load(component, includeChildren, setting);
	}

}
