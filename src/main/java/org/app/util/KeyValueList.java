package org.app.util;

/**
 * Represents a dictionary of key value pairs.
 * 
 */
public final class KeyValueList
{
    /**
     * Contains all the keys in this dictionary.
     */
    private ObjectList keys;

    /**
     * Contains all values in this dictionary.
     */
    private ObjectList values;

    /**
     * Creates a new list.
     */
    public KeyValueList()
    {
        // keys and values are parallel: the value for key i is value i, so every change must touch
        // both lists at the same index.
        this.keys = new ObjectList();
        this.values = new ObjectList();
    }

    /**
     * Adds the key value pair to this list. If the key is already in the list,
     * it will replace it with the new one. Null keys are not accepted.
     * 
     * @param key
     *            The key to add.
     * @param value
     *            The value to add.
     */
    public final synchronized void put(final Object key, final Object value)
    {
        // Search for the key.
        final int total = this.keys.size();
        int keyIndex = -1;

        for (int i = 0; i < total; i++)
        {
            // A null key throws NullPointerException here once the list holds a key. On an empty
            // list the loop is skipped and the null key is added.
            if (key.equals(this.keys.get(i)))
            {
                keyIndex = i;
                break;
            }
        }

        // We need to add a new key and value.
        if (keyIndex == -1)
        {
            // Add both key and value.
            this.keys.add(key);
            this.values.add(value);
        }
        else
        {
            // We need to replace the key and value at the index.
            this.keys.set(key, keyIndex);
            // The stored key is replaced too, so the newly passed equal instance is kept. The pair
            // keeps its original position.
            this.values.set(value, keyIndex);
        }
    }

    /**
     * Removes all keys and values from this dictionary.
     */
    public final synchronized void clear()
    {
        this.keys.clear();
        this.values.clear();
    }
}
