/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.landalio.android;

class BehavioWebView$1 {}
