/*
 * Package-private abstract class with no members, reachable only inside this package.
 */
package search.thing;

abstract class Base {

}
