/*
 * Transition operator kinds; the only one defined is UNI_STANDARD.
 */
package org.milaria.cyclone.parser.ast;

public enum ASTTransOperator {
	UNI_STANDARD
}
