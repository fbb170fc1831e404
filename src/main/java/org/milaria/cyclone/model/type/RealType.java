/*
 * The real primitive type; any two instances are equal by name.
 */
package org.milaria.cyclone.model.type;

public class RealType extends PrimitiveType {

	public RealType() {
		super("real");
	}

	@Override
	public boolean isRealType() {
		return true;
	}
}
