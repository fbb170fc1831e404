/*
 * Real formula type, with no members beyond those of Type.
 */
package uran.formula.type;

public class Real extends Type {
}
