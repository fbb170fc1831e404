/*
 * The bool primitive type, equal to any type named bool.
 */
package org.milaria.cyclone.model.type;

public class BoolType extends PrimitiveType {

	public BoolType() {
		super("bool");
	}

	@Override
	public boolean isBoolType() {
		return true;
	}
}
