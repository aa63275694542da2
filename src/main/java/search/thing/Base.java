package search.thing;

/**
 * Has no members; Action's constructor takes one but ignores it.
 */
abstract class Base {

}
