package com.renvibex.utils.resource;

/**
 * A name with a drawable resource (a flag beside a name, say).
 */
public class Resource
{
	private final int ressource;
	private final String name;

	public Resource(int ressource, String name)
	{
		this.ressource = ressource;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getRessource()
	{
		return ressource;
	}
}
