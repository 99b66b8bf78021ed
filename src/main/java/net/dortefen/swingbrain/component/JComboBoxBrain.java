package net.dortefen.swingbrain.component;

import javax.swing.JComboBox;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for combo boxes, storing the selected index.
 */
public class JComboBoxBrain implements ComponentBrain<JComboBox>
{
	/**
	 * Key used store if the selected index
	 */
	public static final String KEY_SELECTED_INDEX = "selectedIndex";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JComboBox component, boolean includeChildren, ComponentProperties setting)
	{
		// An empty combo box stores -1.
		setting.setValue(KEY_SELECTED_INDEX, "" + component.getSelectedIndex());

	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JComboBox component, boolean includeChildren, ComponentProperties setting)
	{
		String value = setting.getValue(KEY_SELECTED_INDEX);
		if (value == null)
		{
			return;
		}
		// A value that is not a number throws NumberFormatException, which is not caught.
		int index = Integer.parseInt(value);
		try
		{
			// When the stored index is out of range for the current items, setSelectedIndex throws
			// and the selection is left unchanged.
			component.setSelectedIndex(index);
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
