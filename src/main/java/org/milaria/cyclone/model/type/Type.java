package org.milaria.cyclone.model.type;

import org.milaria.cyclone.model.NamedElement;

/**
 * A type of the specification. Types are equal by name, so every enum type is one type and every
 * bit-vector type one type.
 */
public abstract class Type extends NamedElement {

	public Type(String name) {
		super(name);
	}

	public boolean isBoolType() {
		return false;
	}

	public boolean isIntType() {
		return false;
	}

	public boolean isRealType() {
		return false;
	}

	public boolean isEnumType() {
		return false;
	}

	public boolean isBVType() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		// Compares names only and ignores the subclass, so a PrimitiveType named int equals an
		// IntType.
		return o instanceof Type && name.equals(((Type) o).name);
	}

	@Override
	public int hashCode() {
		// Consistent with equals, so types work as hash map keys.
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
