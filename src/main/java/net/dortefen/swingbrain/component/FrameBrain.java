package net.dortefen.swingbrain.component;

import java.awt.Frame;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;
import net.dortefen.swingbrain.SwingBrainManager;

/**
 * {@link ComponentBrain} for frames, storing the maximized state along with the window bounds.
 */
public class FrameBrain implements ComponentBrain<Frame>
{
	/**
	 * Key used to store if a frame needs to be maximised
	 */
	public static final String KEY_MAXIMIZED = "maximized";

	private WindowBrain windowBrain = new WindowBrain();

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(Frame frame, boolean includeChildren, ComponentProperties props)
	{
		boolean maximised = false;
		// During shutdown nothing is written, so the values stored earlier are kept.
		if (!SwingBrainManager.getInstance().isShuttingDown())
		{
			maximised = frame.getExtendedState() == Frame.MAXIMIZED_BOTH;
			if (maximised)
			{
				// The frame is un-maximized before the window brain reads its bounds, so the
				// stored bounds are the normal ones and not the full-screen ones.
				frame.setExtendedState(Frame.NORMAL);
			}
			props.setValue(KEY_MAXIMIZED, "" + maximised);
			// Let the window brain store position, size and children
			windowBrain.store(frame, includeChildren, props);
			if (maximised)
			{
				// maximize the frame again once its normal bounds are stored
				frame.setExtendedState(Frame.MAXIMIZED_BOTH);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(Frame frame, boolean includeChildren, ComponentProperties props)
	{
		// Normal bounds are restored first and maximizing comes afterwards, so un-maximizing later
		// returns the frame to the stored size.
		windowBrain.load(frame, includeChildren, props);

		String value = props.getValue(KEY_MAXIMIZED);
		if (value != null)
		{
			boolean maximized = Boolean.parseBoolean(value);
			if (maximized)
			{
				frame.setExtendedState(Frame.MAXIMIZED_BOTH);
			}
		}
	}

}
