package net.dortefen.swingbrain.component;

import javax.swing.JInternalFrame;

import net.dortefen.swingbrain.ComponentProperties;

/**
 * Brain for internal frames, storing position and size along with the child components.
 */
public class JInternalFrameBrain extends AbstractContainerBrain<JInternalFrame>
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
	public boolean recordChildren = true;

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.component.AbstractContainerBrain#store(T, boolean,
	 * net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JInternalFrame frame, boolean includeChildren, ComponentProperties setting)
	{
		// Children are written before the bounds, into the same properties object.
		super.store(frame, includeChildren && recordChildren, setting);
		setting.setValue(KEY_X, "" + frame.getX());
		setting.setValue(KEY_Y, "" + frame.getY());
		setting.setValue(KEY_WIDTH, "" + frame.getWidth());
		setting.setValue(KEY_HEIGHT, "" + frame.getHeight());
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.component.AbstractContainerBrain#load(T, boolean,
	 * net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JInternalFrame frame, boolean includeChildren, ComponentProperties setting)
	{
		String value1 = setting.getValue(KEY_X);
		String value2 = setting.getValue(KEY_Y);
		// Location and size are each restored only when both of their keys are present.
		if ((value1 != null) && (value2 != null))
		{
			int x = Integer.parseInt(value1);
			int y = Integer.parseInt(value2);
			frame.setLocation(x, y);
		}
		value1 = setting.getValue(KEY_WIDTH);
		value2 = setting.getValue(KEY_HEIGHT);
		if ((value1 != null) && (value2 != null))
		{
			int w = Integer.parseInt(value1);
			int h = Integer.parseInt(value2);
			frame.setSize(w, h);
		}
		// Bounds are applied before the children are loaded.
		super.load(frame, includeChildren && recordChildren, setting);
	}
}
