package net.dortefen.swingbrain.component;

import javax.swing.JTabbedPane;

import net.dortefen.swingbrain.ComponentProperties;

/**
 * Brain for tabbed panes, storing the selected tab along with the child components.
 */
public class JTabbedPaneBrain extends AbstractContainerBrain<JTabbedPane>
{
	/**
	 * Key used to store the selected index
	 */
	public static final String KEY_SELECTED_INDEX = "selectedIndex";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.component.AbstractContainerBrain#store(T, boolean,
	 * net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JTabbedPane component, boolean includeChildren, ComponentProperties setting)
	{
		super.store(component, includeChildren, setting);
		// -1 is stored when no tab is selected.
		setting.setValue(KEY_SELECTED_INDEX, "" + component.getSelectedIndex());
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.component.AbstractContainerBrain#load(T, boolean,
	 * net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JTabbedPane component, boolean includeChildren, ComponentProperties setting)
	{
		String value = setting.getValue(KEY_SELECTED_INDEX);
		if (value == null)
		{
			return;
		}
		int index = Integer.parseInt(value);
		// A stored index that no longer fits the tabs is ignored, and the children are still
		// loaded.
		try
		{
			component.setSelectedIndex(index);
		}
		catch (IndexOutOfBoundsException e)
		{
		}
		super.load(component, includeChildren, setting);
	}
}
