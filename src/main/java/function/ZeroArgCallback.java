/*
 * Extends kotlin.Function but declares no invoke method of its own.
 */
package function;

public abstract interface ZeroArgCallback extends kotlin.Function {
}
