/*
 * Declares no fields or methods, so instances carry no data.
 */
package org.milaria.cyclone.parser.ast.path;

public class ASTPathCondition {
}
