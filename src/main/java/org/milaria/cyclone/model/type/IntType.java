/*
 * The int primitive type; since Type compares by name, every instance is equal.
 */
package org.milaria.cyclone.model.type;

public class IntType extends PrimitiveType {

	public IntType() {
		super("int");
	}

	@Override
	public boolean isIntType() {
		return true;
	}
}
