/*
 * Looks up text, on/off flags and strings by integer resource id.
 */
package text.resource;

public interface StringResources {

	public abstract String getText(int resId) ;

	public abstract boolean isFlagEnabled(int resId) ;

	public abstract String getString(int resId) ;

}
