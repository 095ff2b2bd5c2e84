package org.app.util;

import java.util.ArrayList;

/**
 * A list for objects.
 * 
 */
public final class ObjectList
{
	/**
	 * A temporary conversion cache array to avoid allocating arrays.
	 */
	private Object[] cachedArray;

	/**
	 * The list. This list is used to store the items using a dynamic array.
	 */
	private ArrayList items;

	/**
	 * Creates a new list.
	 */
	public ObjectList()
	{
		items = new ArrayList();
	}

	/**
	 * Creates a new list with the specified initial capacity. 
	 * @param capacity The initial capacity.
	 */
	public ObjectList(int capacity)
	{
		items = new ArrayList(capacity);
	}
	
	/**
	 * Adds the given object to the list. Do note that this list accepts null
	 * items.
	 * 
	 * @param item
	 *            The item to add.
	 */
	public final void add(Object item)
	{
		items.add(item);
	}

	public final void addAll(ObjectList list)
	{
		if (list == null)
		{
			return;
		}

		// The size is read once, so passing this list to itself doubles its items instead of
		// looping without end.
		int cap = list.items.size();

		for (int i = 0; i < cap; i++)
		{
			items.add(list.get(i));
		}
	}

	/**
	 * Sets an item at the specified index. Nothing happens if the index is
	 * beyond bounds.
	 * 
	 * @param item
	 *            The item to add.
	 * @param index
	 *            The index to set the values at.
	 */
	public final void set(Object item, int index)
	{
		// Out-of-range indices are ignored. set never grows the list, so use add for new slots.
		if (index < 0 || items.size() <= index)
		{
			return;
		}

		items.set(index, item);
	}

	/**
	 * Returns the item at the specified index. If the index is beyond bounds,
	 * it will return a null object.
	 * 
	 * @param index
	 *            The index to return the item from.
	 * @return The item at the specified index or else null.
	 */
	public final Object get(int index)
	{
		// A null result can mean either an out-of-range index or a stored null item.
		if (index < 0 || items.size() <= index)
		{
			return null;
		}

		return items.get(index);
	}

	/**
	 * Removes the given object from the list. If the object is not present, this
	 * will silently fail.
	 * 
	 * @param item
	 *            The item to remove.
	 */
	public final void remove(Object item)
	{
		// Matching uses equals, and only the first matching item is removed.
		if (items.contains(item))
		{
			items.remove(item);
		}
	}

	/**
	 * Removes all items from the list.
	 */
	public final void clear()
	{
		items.clear();
	}

	/**
	 * Returns the size of the underlying collection.
	 * 
	 * @return The size.
	 */
	public final int size()
	{
		return items.size();
	}

	/**
	 * Returns true if the list is empty.
	 * 
	 * @return True if there are no items.
	 */
	public final boolean isEmpty()
	{
		return items.isEmpty();
	}

	/**
	 * Converts the list to an array. Each item in the list will be converted to
	 * an array slot in the order added (i=0..n-1).
	 * 
	 * If the internal list is empty, this will return an empty array of size 0.
	 * 
	 * @return The array with all the list items in it.
	 */
	public final Object[] toArray()
	{
		// The returned array is reused. When the size has not changed, the next call refills the
		// same array, so a caller that keeps it sees its contents replaced. It is never null; an
		// empty list gives a zero-length array.
		if (cachedArray != null && cachedArray.length == items.size())
		{
			cachedArray = items.toArray(cachedArray);
		}
		else
		{
			cachedArray = items.toArray();
		}

		return cachedArray;
	}
}
