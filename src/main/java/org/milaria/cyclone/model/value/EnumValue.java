package org.milaria.cyclone.model.value;

import org.milaria.cyclone.model.type.EnumType;

/**
 * An enum literal. Its type has no literals of its own; the variable it initialises finds the
 * literal's index in its enum.
 */
public class EnumValue extends Value {

	private String value;
	/**
	 * -1 means no index has been set yet; set_ivalue stores the literal's position in its enum.
	 */
	private int ivalue = -1;

	public EnumValue(String literal) {
		super(new EnumType());
		this.value = literal;
	}

	public String value() {
		return this.value;
	}

	public void set_ivalue(int ivalue) {
		this.ivalue = ivalue;
	}

	@Override
	public String toString() {
		return value;
	}
}
