/*
 * Saves a tree's selected row numbers and its expanded paths. Each path is written as the toString
 * names of its nodes from the root, joined by "/", and paths are separated by commas. Load expands
 * the stored paths first and selects rows after, since row numbers count only visible rows and so
 * depend on which nodes are open. Load casts the root and its children to TreeNode, so the tree
 * model must hold TreeNode objects.
 */
package net.dortefen.swingbrain.component;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.dortefen.swingbrain.ComponentBrain;
import net.dortefen.swingbrain.ComponentProperties;

/**
 * {@link ComponentBrain} for trees, storing the selected rows and the expanded paths.
 */
public class JTreeBrain implements ComponentBrain<JTree>
{
	/**
	 * Key used to store selected rows
	 */
	public static final String KEY_SELECTED_ROWS = "selectedRows";

	/**
	 * Key used to store expanded rows
	 */
	public static final String KEY_EXPANDED_ROWS = "expandedRows";

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#store(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void store(JTree tree, boolean includeChildren, ComponentProperties setting)
	{
		StringBuilder rows = new StringBuilder();
		// getSelectionRows returns null when no row is selected, and then the stored value is
		// empty.
		if (tree.getSelectionRows() != null)
		{
			for (int row : tree.getSelectionRows())
			{
				if (rows.length() > 0)
				{
					rows.append(",");
				}
				rows.append(row);
			}
		}
		setting.setValue(KEY_SELECTED_ROWS, rows.toString());

		Object root = tree.getModel().getRoot();
		TreePath rootPath = new TreePath(root);
		// Null comes back when the root path is not expanded, and then an empty string is stored.
		Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(rootPath);

		StringBuilder paths = new StringBuilder();
		if (expandedPaths != null)
		{
			boolean firstPath = true;
			while (expandedPaths.hasMoreElements())
			{
				if (firstPath)
				{
					firstPath = false;
				}
				else
				{
					paths.append(",");
				}

				TreePath item = expandedPaths.nextElement();
				boolean firstPathItem = true;
				// The path starts with the root, so a child A under root R is written "R/A".
				for (Object o : item.getPath())
				{
					if (firstPathItem)
					{
						paths.append(o.toString());
						firstPathItem = false;
					}
					else
					{
						paths.append("/" + o.toString());
					}
				}
			}
		}
		setting.setValue(KEY_EXPANDED_ROWS, paths.toString());
	}

	/*
	 * (non-Javadoc)
	 * @see net.dortefen.swingbrain.ComponentBrain#load(T, boolean, net.dortefen.swingbrain.ComponentProperties)
	 */
	@Override
	public void load(JTree tree, boolean includeChildren, ComponentProperties setting)
	{
		String value = setting.getValue(KEY_EXPANDED_ROWS);
		if ((value != null) && (!value.trim().isEmpty()))
		{
			String[] values = value.split(",");
			for (String path : values)
			{
				String[] pathElements = path.split("/");
				TreeNode node = (TreeNode) tree.getModel().getRoot();

				TreePath treePath = new TreePath(node);
				// An element that matches no child of the current node leaves node and treePath as
				// they are, so the walk stops deepening there but still checks later elements.
				for (String pathElement : pathElements)
				{
					for (int i = 0; i < node.getChildCount(); i++)
					{
						TreeNode child = node.getChildAt(i);
						if (child.toString().equals(pathElement))
						{
							treePath = treePath.pathByAddingChild(child);
							node = child;
							break;
						}
					}
				}
				tree.expandPath(treePath);
			}
		}

		value = setting.getValue(KEY_SELECTED_ROWS);
		if ((value != null) && !value.trim().isEmpty())
		{
			String[] values = value.split(",");
			ArrayList<Integer> rows = new ArrayList<Integer>();
			for (int i = 0; i < values.length; i++)
			{
				int row = Integer.parseInt(values[i]);
				// Rows past the visible count are dropped, so stored "2,9" on a tree showing 5
				// rows selects only row 2.
				if (row < tree.getRowCount())
				{
					rows.add(row);
				}
			}

			int[] array = new int[rows.size()];
			for (int i = 0; i < rows.size(); i++)
			{
				array[i] = rows.get(i);
			}
			tree.setSelectionRows(array);
		}
	}
}
