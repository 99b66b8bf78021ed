package net.dortefen.swingbrain.component;

import java.awt.Window;

import net.dortefen.swingbrain.ComponentProperties;

/**
 * Brain for windows, storing position and size along with the child components.
 */
public class WindowBrain extends AbstractContainerBrain<Window>
{
	/**
	 * Key used to store X position
	 */
	public static final String KEY_X = "x";

	/**
	 * Key used to store Y position
	 */
	public static final String KEY_Y = "y";

	/**
	 * Key used to store width
	 */
	public static final String KEY_WIDTH = "width";

	/**
	 * Key used to store height
	 */
	public static final String KEY_HEIGHT = "height";

	/**
	 * Option to if child components should be visited when saving/loading
	 */
	public boolean _recordChildren = true;

	@Override
	public void store(Window window, boolean includeChildren, ComponentProperties setting)
	{
		// Children are stored before the bounds, into the same properties object.
		super.store(window, includeChildren && _recordChildren, setting);
		setting.setValue(KEY_X, "" + window.getX());
		setting.setValue(KEY_Y, "" + window.getY());
		setting.setValue(KEY_WIDTH, "" + window.getWidth());
		setting.setValue(KEY_HEIGHT, "" + window.getHeight());
	}

	@Override
	public void load(Window window, boolean includeChildren, ComponentProperties setting)
	{
		String value1 = setting.getValue(KEY_X);
		String value2 = setting.getValue(KEY_Y);
		// Location and size are each applied only when both of their values exist. Non-numeric
		// values throw NumberFormatException.
		if (value1 != null && value2 != null)
		{
			int x = Integer.parseInt(value1);
			int y = Integer.parseInt(value2);
			window.setLocation(x, y);
		}
		value1 = setting.getValue(KEY_WIDTH);
		value2 = setting.getValue(KEY_HEIGHT);
		if (value1 != null && value2 != null)
		{
			int w = Integer.parseInt(value1);
			int h = Integer.parseInt(value2);
			window.setSize(w, h);
		}
		// Bounds are set before the children are loaded, so the children are restored within the
		// final window size.
		super.load(window, includeChildren && _recordChildren, setting);
	}
}
