package net.dortefen.swingbrain.component;

import java.awt.Component;
import java.awt.Container;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;
import net.dortefen.swingbrain.SwingBrain;
import net.dortefen.swingbrain.SwingBrainManager;

/**
 * Base {@link ComponentBrain} for containers, which stores and restores the state of the
 * container's child components.
 */
public abstract class AbstractContainerBrain<T extends Container> implements ComponentBrain<T>
{
	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(T component, boolean includeChildren, ComponentProperties props)
	{
		// With includeChildren false a plain container stores nothing at all; subclasses still
		// write their own keys after calling this.
		if (!includeChildren)
		{
			return;
		}

		for (int i = 0; i < component.getComponentCount(); i++)
		{
			Component child = component.getComponent(i);

			// skip any child components that are to be ignored
			if (SwingBrainManager.getInstance().shouldIgnore(child))
			{
				continue;
			}

			// A brain registered for this particular child wins over the class default, and its
			// own includeChildren flag replaces the one passed down.
			SwingBrainManager.ComponentBrainRef brainRef = SwingBrain.getBrain(child);
			if (brainRef != null)
			{
				// Get the component ComponentBrain
				@SuppressWarnings("unchecked")
				ComponentBrain<Component> brain = (ComponentBrain<Component>) brainRef.getBrain();
				// Each child's properties are looked up by its position, so adding, removing or
				// reordering children shifts which stored entry a child gets.
				brain.store(child, brainRef.isIncludeChildren(), props.getChildProperty(i, child));
			}
			else
			{
				// Get the class default ComponentBrain
				@SuppressWarnings("unchecked")
				ComponentBrain<Component> brain = (ComponentBrain<Component>) SwingBrain.getClassBrain(child
						.getClass());
				// The class-default brain inherits this container's includeChildren value, which
				// is true here because of the early return.
				brain.store(child, includeChildren, props.getChildProperty(i, child));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(T component, boolean includeChildren, ComponentProperties props)
	{
		// Load walks children the same way as store, so the child index must line up with the one
		// used when storing.
		if (!includeChildren)
		{
			return;
		}
		for (int i = 0; i < component.getComponentCount(); i++)
		{
			Component child = component.getComponent(i);

			// skip any child components that are to be ignored
			if (SwingBrainManager.getInstance().shouldIgnore(child))
			{
				continue;
			}

			SwingBrainManager.ComponentBrainRef brainRef = SwingBrain.getBrain(child);
			if (brainRef != null)
			{
				// Get the component ComponentBrain
				@SuppressWarnings("unchecked")
				ComponentBrain<Component> brain = (ComponentBrain<Component>) brainRef.getBrain();
				brain.load(child, brainRef.isIncludeChildren(), props.getChildProperty(i, child));
			}
			else
			{
				// Get the class default ComponentBrain
				@SuppressWarnings("unchecked")
				ComponentBrain<Component> brain = (ComponentBrain<Component>) SwingBrain.getClassBrain(child
						.getClass());
				brain.load(child, includeChildren, props.getChildProperty(i, child));
			}
		}
	}
}
