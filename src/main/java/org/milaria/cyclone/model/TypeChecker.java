package org.milaria.cyclone.model;

import org.milaria.cyclone.model.operation.Operator;
import org.milaria.cyclone.model.type.Type;

public class TypeChecker {

	/**
	 * For an assignment (=): true when the right side has the left side's type and the expected one.
	 */
	public static boolean check(Operator op, Type left, Expression right, Type expected) {
		// Types compare by name, so two separate IntType instances match.
		return right.type().equals(left) && right.type().equals(expected);
	}
}
