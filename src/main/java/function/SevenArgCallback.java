/*
 * Kotlin function type whose invoke takes seven Objects, returning Object.
 */
package function;

public abstract interface SevenArgCallback extends kotlin.Function {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh);
}
