package org.milaria.cyclone.model;

/**
 * An assignment such as x = e or x += e: the left side is argument 0, the right side argument 1.
 */
public class Assignment extends OpExpr {

	public Assignment(String op, Expression[] args, SrcInfo info) {
		super(op, args, info);
	}

	/**
	 * left() needs at least one argument and right() two; fewer throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Expression left() {
		return args()[0];
	}

	public Expression right() {
		return args()[1];
	}

	@Override
	public boolean isAssignmentExpr() {
		return true;
	}
}
