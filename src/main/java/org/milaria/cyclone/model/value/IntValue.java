/*
 * An int literal of type int that prints as its decimal number, such as 3 or -1.
 */
package org.milaria.cyclone.model.value;

import org.milaria.cyclone.model.type.IntType;

public class IntValue extends Value {

	private int value;

	public IntValue(int value) {
		super(new IntType());
		this.value = value;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
