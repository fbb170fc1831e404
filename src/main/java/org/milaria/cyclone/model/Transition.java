/*
 * Holds the endpoints as state names rather than State objects, plus an optional guard and action.
 * The name comes from setName, and there is no type. label is stored but never printed.
 */
package org.milaria.cyclone.model;

/**
 * A transition from a source state to a target state, with an optional guard and action.
 */
public class Transition extends Expression {

	private String label;
	private String src;
	private String tar;
	private Expression expr;
	private Expression action;

	public Transition() {
		super(null, null);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTar(String tar) {
		this.tar = tar;
	}

	public String src() {
		return src;
	}

	public String tar() {
		return tar;
	}

	public void setExpr(Expression expr) {
		this.expr = expr;
	}

	public void setAction(Expression action) {
		this.action = action;
	}

	/**
	 * With name t1, S1 to S2, guard x < 3 and action x += 1, this gives trans t1 { S1 -> S2 where
	 * x < 3 do x += 1 }; a null guard or action drops its part.
	 */
	@Override
	public String toString() {
		return "trans " + name + " { " + src + " -> " + tar + (expr == null ? "" : " where " + expr)
				+ (action == null ? "" : " do " + action) + " }";
	}
}
