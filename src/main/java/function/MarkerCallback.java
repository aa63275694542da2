/*
 * Extends kotlin.Function with no methods, usable only as a type.
 */
package function;

public abstract interface MarkerCallback extends kotlin.Function {
}
