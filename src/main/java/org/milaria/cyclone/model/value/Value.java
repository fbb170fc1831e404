/*
 * Base of literal expressions, typed but unnamed. Rewriting returns the same instance without
 * calling the visitor, so literals pass through unchanged and never throw.
 */
package org.milaria.cyclone.model.value;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;
import org.milaria.cyclone.model.ContentExpr;
import org.milaria.cyclone.model.type.Type;

/**
 * A literal value; rewriting gives the value itself.
 */
public abstract class Value extends ContentExpr {

	public Value(Type type) {
		super(null, type);
	}

	@Override
	public boolean isValue() {
		return true;
	}

	@Override
	public ContentExpr rewrite(NodeExprVisitor v) {
		return this;
	}
}
