package net.dortefen.swingbrain.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for check box menu items, storing the selection state.
 */
public class JCheckBoxMenuItemBrain implements ComponentBrain<JCheckBoxMenuItem>
{
	/**
	 * Key used store if the item is selected
	 */
	public static final String KEY_IS_SELECTED = "isSelected";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JCheckBoxMenuItem component, boolean includeChildren, ComponentProperties setting)
	{
		setting.setValue(KEY_IS_SELECTED, "" + component.isSelected());

	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JCheckBoxMenuItem component, boolean includeChildren, ComponentProperties setting)
	{
		String value = setting.getValue(KEY_IS_SELECTED);
		if (value == null)
		{
			return;
		}
		boolean selected = Boolean.parseBoolean(value);
		component.setSelected(selected);
		// As in the check box and toggle button brains, the event source is the menu item itself.
		ActionEvent actionEvent = new ActionEvent(component, ActionEvent.ACTION_PERFORMED, component.getActionCommand());
		for (ActionListener actionListener : component.getActionListeners())
		{
			actionListener.actionPerformed(actionEvent);
		}
	}
}
