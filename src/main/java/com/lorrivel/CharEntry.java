/*
 * Mutable pair of a character and an int index, with no behaviour of its own.
 */
package com.lorrivel;

public class CharEntry {
    public char symbol;
    public int index;
}
