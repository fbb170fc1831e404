/*
 * An expression with no name or type whose rewrite hands itself to the visitor's
 * rewriteMemberAccessor.
 */
package org.milaria.cyclone.model;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;

public class MemberAccessor extends ContentExpr {

	public MemberAccessor() {
		super(null, null);
	}

	@Override
	public ContentExpr rewrite(NodeExprVisitor v) {
		return v.rewriteMemberAccessor(this);
	}
}
