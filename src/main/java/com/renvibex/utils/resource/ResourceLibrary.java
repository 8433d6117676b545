/*
 * Keeps Resource entries in a list in insertion order; getResource indexes into it, so an index
 * outside 0 to size() minus one throws.
 */
package com.renvibex.utils.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources in the order they were added.
 */
public class ResourceLibrary
{
	private final List<Resource> resources = new ArrayList<Resource>();

	public void addResource(Resource resource)
	{
		resources.add(resource);
	}

	public int size()
	{
		return resources.size();
	}

	public Resource getResource(int index)
	{
		return resources.get(index);
	}
}
