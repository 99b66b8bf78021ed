package net.dortefen.swingbrain.component;

import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for tables, storing the column order and column widths.
 */
public class JTableBrain implements ComponentBrain<JTable>
{
	/**
	 * Key used to store column indexes
	 */
	public static final String KEY_COLUMN_INDEXES = "columnIndexes";

	/**
	 * Key used to store column widths
	 */
	public static final String KEY_COLUMN_WIDTHS = "columnWidths";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JTable table, boolean includeChildren, ComponentProperties setting)
	{
		StringBuffer indexes = new StringBuffer();
		StringBuffer widths = new StringBuffer();

		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
		{
			TableColumn column = table.getColumnModel().getColumn(i);

			// Each column is recorded by its header text when it has one, otherwise by its model
			// index. For example, headers "Name" and "Age" give "Name,Age".
			if (column.getHeaderValue() != null)
			{
				// Header text that itself contains a comma would be split apart when loading.
				indexes.append("," + column.getHeaderValue());
			}
			else
			{
				indexes.append("," + column.getModelIndex());
			}
			// Widths are written in the same order as the identifiers, so entry i of each list
			// describes the same column.
			widths.append("," + column.getPreferredWidth());
		}
		// Drop the leading separator, if any column was written
		setting.setValue(KEY_COLUMN_INDEXES, indexes.length() > 0 ? indexes.substring(1) : "");
		setting.setValue(KEY_COLUMN_WIDTHS, widths.length() > 0 ? widths.substring(1) : "");
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JTable table, boolean includeChildren, ComponentProperties setting)
	{
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

		String value = setting.getValue(KEY_COLUMN_INDEXES);
		if ((value == null) || (value.trim().isEmpty()))
		{
			return;
		}

		// Entries are placed left to right. Each entry that is found is moved into the next free
		// slot from the left.
		String[] indexes = value.trim().split(",");
		int placedIndex = 0;
		for (int i = 0; i < indexes.length; i++)
		{
			int foundIndex = -1;
			try
			{
				// A header made only of digits is parsed as a model index, not as a name.
				int modelIndex = Integer.parseInt(indexes[i]);
				foundIndex = findColumnByModelIndex(table.getColumnModel(), modelIndex);
			}
			catch (NumberFormatException ex)
			{
				foundIndex = findColumnByName(table.getColumnModel(), indexes[i]);
			}

			if ((foundIndex >= 0) && (foundIndex < table.getColumnModel().getColumnCount()))
			{
				table.moveColumn(foundIndex, placedIndex);
				// Only entries that were found get placed. Entry i maps to its new view position,
				// for example entries 0 and 2 found give {0→0, 2→1}.
				map.put(i, placedIndex);
				placedIndex++;
			}
		}

		value = setting.getValue(KEY_COLUMN_WIDTHS);
		if ((value == null) || (value.isEmpty()))
		{
			return;
		}
		String[] widths = value.split(",");
		for (int i = 0; i < widths.length; i++)
		{
			// Width entries with no placed column are skipped.
			Integer columnIndex = map.get(i);
			if ((columnIndex == null) || (table.getColumnModel() == null)
					|| (table.getColumnModel().getColumn(columnIndex) == null))
			{
				continue;
			}
			table.getColumnModel().getColumn(columnIndex).setPreferredWidth(Integer.parseInt(widths[i]));
			// Both preferred and current widths are set so that the change shows without another
			// layout pass.
			table.getColumnModel().getColumn(columnIndex).setWidth(Integer.parseInt(widths[i]));
		}
	}

	/**
	 * Find the column by model index
	 *
	 * @param model Table's model
	 * @param modelIndex The model index
	 * @return The column index found, otherwise -1
	 */
	private int findColumnByModelIndex(TableColumnModel model, int modelIndex)
	{
		for (int i = 0; i < model.getColumnCount(); i++)
		{
			if (model.getColumn(i).getModelIndex() == modelIndex)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Find the column by header name
	 *
	 * @param model table's model
	 * @param name The header name
	 * @return The column index found, otherwise -1
	 */
	private int findColumnByName(TableColumnModel model, String name)
	{
		for (int i = 0; i < model.getColumnCount(); i++)
		{
			// Headers are compared with equals, so a header that is not a String never matches.
			if (name.equals(model.getColumn(i).getHeaderValue()))
			{
				return i;
			}
		}
		return -1;
	}
}
