package org.milaria.cyclone.model;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;
import org.milaria.cyclone.compiler.rewriter.RewriterException;
import org.milaria.cyclone.model.type.Type;

/**
 * An expression that can be rewritten: each kind calls the visitor method named for it.
 */
public abstract class ContentExpr extends Expression {

	public ContentExpr(String name, Type type) {
		super(name, type);
	}

	/**
	 * Each kind picks its own visitor method. Value returns itself and never calls the visitor.
	 */
	public abstract ContentExpr rewrite(NodeExprVisitor v) throws RewriterException;

	@Override
	public boolean isContentExpr() {
		return true;
	}
}
