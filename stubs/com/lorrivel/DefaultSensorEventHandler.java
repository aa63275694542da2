// Stand-in for the obfuscator runtime's DefaultSensorEventHandler (com.lorrivel; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel;

public class DefaultSensorEventHandler {
    public int index;
    public int position;
}
