/*
 * Boolean formula type, with no members beyond those of Type.
 */
package uran.formula.type;

public class Bool extends Type {
}
