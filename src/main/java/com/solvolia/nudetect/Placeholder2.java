/*
 * Declares an empty package-private final class with no members.
 */
package com.solvolia.nudetect;

final class Placeholder2 {
}
