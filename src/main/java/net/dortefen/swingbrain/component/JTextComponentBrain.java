package net.dortefen.swingbrain.component;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for text components, storing the text.
 */
public class JTextComponentBrain implements ComponentBrain<JTextComponent>
{

	/**
	 * Key used store the text
	 */
	public static final String KEY_TEXT = "text";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JTextComponent component, boolean includeChildren, ComponentProperties props)
	{
		props.setValue(KEY_TEXT, component.getText());
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JTextComponent component, boolean includeChildren, ComponentProperties props)
	{
		String value = props.getValue(KEY_TEXT);
		if (value == null)
		{
			return;
		}
		// A stored empty string still replaces the current text.
		component.setText(value);
		// Notify the text field's action listeners of the restored text
		if (component instanceof JTextField)
		{
			JTextField textField = (JTextField) component;
			// Only JTextField raises an action event; other text components receive just the text.
			textField.postActionEvent();
		}
	}

}
