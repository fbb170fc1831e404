/*
 * Base of model expressions, holding a name, a type and an optional source position. Each is-check
 * answers false here, and subclasses override only the ones that apply to them.
 */
package org.milaria.cyclone.model;

import org.milaria.cyclone.model.type.Type;

/**
 * An expression of the model. toString() gives its source form.
 */
public abstract class Expression extends NamedElement {

	protected Type type;
	/**
	 * Stays null unless setSrcInfo or a subclass constructor assigns it.
	 */
	protected SrcInfo info;

	public Expression(String name, Type type) {
		super(name);
		this.type = type;
	}

	public Type type() {
		return this.type;
	}

	public SrcInfo info() {
		return this.info;
	}

	public void setSrcInfo(SrcInfo info) {
		this.info = info;
	}

	public boolean isReturn() {
		return false;
	}

	public boolean isAssignmentExpr() {
		return false;
	}

	public boolean isContentExpr() {
		return false;
	}

	public boolean isOpExpr() {
		return false;
	}

	public boolean isValue() {
		return false;
	}
}
