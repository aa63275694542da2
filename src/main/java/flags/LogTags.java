/*
 * Holds a single public static string tag that is not final, so any class may reassign it.
 */
package flags;

public abstract class LogTags {

    public static String tag = "eh.a";

}
