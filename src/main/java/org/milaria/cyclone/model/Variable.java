/*
 * Holds a declared variable's type and name with an optional literal value, initializer and
 * constraint. All three start null and are set independently of one another.
 */
package org.milaria.cyclone.model;

import org.milaria.cyclone.model.type.Type;
import org.milaria.cyclone.model.value.Value;

/**
 * A declared variable: a literal value or an initializer expression, and a constraint.
 */
public class Variable extends Expression {

	private Value value;
	private Expression initializer;
	private Expression constraint;

	public Variable(Type type, String name) {
		super(name, type);
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public void setInitializer(Expression initializer) {
		this.initializer = initializer;
	}

	public void setConstraint(Expression constraint) {
		this.constraint = constraint;
	}

	@Override
	public String toString() {
		// A literal value wins over an initializer, so int x with value 0 prints int x = 0, and a
		// constraint c appends where c.
		Expression init = value != null ? value : initializer;
		return type + " " + name + (init == null ? "" : " = " + init)
				+ (constraint == null ? "" : " where " + constraint);
	}
}
