/*
 * An identifier whose name is also its printed text. Rewriting dispatches to the visitor's
 * rewriteIdentExpr, which may throw RewriterException.
 */
package org.milaria.cyclone.model;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;
import org.milaria.cyclone.compiler.rewriter.RewriterException;
import org.milaria.cyclone.model.type.Type;

/**
 * An identifier; its name is the identifier.
 */
public class IdentExpr extends ContentExpr {

	public IdentExpr(String name, Type type) {
		super(name, type);
	}

	@Override
	public ContentExpr rewrite(NodeExprVisitor v) throws RewriterException {
		return v.rewriteIdentExpr(this);
	}

	@Override
	public String toString() {
		return name;
	}
}
