package net.dortefen.swingbrain.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for check boxes, storing the selection state.
 */
public class JCheckBoxBrain implements ComponentBrain<JCheckBox>
{
	/**
	 * Key used store if the check box is selected
	 */
	public static final String KEY_IS_SELECTED = "isSelected";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JCheckBox component, boolean includeChildren, ComponentProperties setting)
	{
		// The value is stored as "true" or "false"; Boolean.parseBoolean reads any other text as
		// false.
		setting.setValue(KEY_IS_SELECTED, "" + component.isSelected());

	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JCheckBox component, boolean includeChildren, ComponentProperties setting)
	{
		String value = setting.getValue(KEY_IS_SELECTED);
		if (value == null)
		{
			return;
		}
		boolean selected = Boolean.parseBoolean(value);
		component.setSelected(selected);
		// setSelected does not fire action events, so listeners are called by hand to let them
		// react to the restored state. The event source is the check box, as in a click.
		ActionEvent actionEvent = new ActionEvent(component, ActionEvent.ACTION_PERFORMED, component.getActionCommand());
		for (ActionListener actionListener : component.getActionListeners())
		{
			actionListener.actionPerformed(actionEvent);
		}
	}
}
