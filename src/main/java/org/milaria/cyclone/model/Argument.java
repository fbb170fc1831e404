package org.milaria.cyclone.model;

import org.milaria.cyclone.model.type.Type;

/**
 * A parameter of a C function.
 */
public class Argument extends Variable {

	/**
	 * Prints like any variable: its type, then its name.
	 */
	public Argument(Type type, String name) {
		super(type, name);
	}
}
