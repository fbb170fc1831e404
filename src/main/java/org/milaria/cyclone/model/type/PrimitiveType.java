/*
 * Base for the named built-in types; it adds nothing to Type.
 */
package org.milaria.cyclone.model.type;

public class PrimitiveType extends Type {

	public PrimitiveType(String name) {
		super(name);
	}
}
