/*
 * Declares one rewrite callback per expression kind, each returning the replacement ContentExpr.
 * ExpressionRewriter implements it and hands itself to ContentExpr.rewrite.
 */
package org.milaria.cyclone.compiler.gen;

import org.milaria.cyclone.compiler.rewriter.RewriterException;
import org.milaria.cyclone.model.CFunctionProperty;
import org.milaria.cyclone.model.ContentExpr;
import org.milaria.cyclone.model.IdentExpr;
import org.milaria.cyclone.model.MemberAccessor;
import org.milaria.cyclone.model.OneExpr;
import org.milaria.cyclone.model.OpExpr;

/**
 * Represents an interface for node visitors
 *
 */
public interface NodeExprVisitor {

	public ContentExpr rewriteOpExpr(OpExpr expr) throws RewriterException;

	public ContentExpr rewriteIdentExpr(IdentExpr expr) throws RewriterException;

	public ContentExpr rewriteOneExpr(OneExpr expr) throws RewriterException;

	/**
	 * Unlike the three callbacks above, the member-accessor and C-function callbacks declare no
	 * RewriterException.
	 */
	public ContentExpr rewriteMemberAccessor(MemberAccessor expr);

	public ContentExpr rewriteCFunctionCall(CFunctionProperty expr);
}
