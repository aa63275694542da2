/*
 * Holds a public, static, reassignable string tag with the same starting value as LogTags.
 */
package flags;

public abstract  class  StringTags {
    public static String tag = "eh.a";


}
