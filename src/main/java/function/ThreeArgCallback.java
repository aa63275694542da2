/*
 * Kotlin function type whose invoke takes three Objects, returning Object.
 */
package function;

public abstract interface ThreeArgCallback extends kotlin.Function {
    Object invoke(Object first, Object second, Object third);
}
