/*
 * Saves the list's selected indices as one comma-separated string, and on load parses that string
 * back and selects those indices. An empty selection is stored as an empty string, which load
 * treats as nothing to restore.
 */
package net.dortefen.swingbrain.component;

import javax.swing.JList;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for lists, storing the selected indexes.
 */
public class JListBrain implements ComponentBrain<JList>
{
	/**
	 * Key used to store selected indexes
	 */
	public static final String KEY_SELECTED_INDEXES = "selectedIndexes";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JList component, boolean includeChildren, ComponentProperties setting)
	{
		StringBuffer buffer = new StringBuffer();
		for (int index : component.getSelectedIndices())
		{
			// The comma goes only between entries, so selected indices 1, 3 and 4 give "1,3,4".
			if (buffer.length() > 0)
			{
				buffer.append(",");
			}
			buffer.append(index);
		}
		setting.setValue(KEY_SELECTED_INDEXES, buffer.toString());
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JList component, boolean includeChildren, ComponentProperties setting)
	{
		String value = setting.getValue(KEY_SELECTED_INDEXES);
		// An absent or empty value returns without touching the list's current selection.
		if ((value != null) && (value.length() != 0))
		{
			String[] strings = value.split(",");
			int[] indexes = new int[strings.length];
			int i = 0;
			for (String string : strings)
			{
				// A non-numeric entry throws NumberFormatException out of load.
				indexes[i++] = Integer.parseInt(string);
			}
			component.setSelectedIndices(indexes);
		}
	}
}
