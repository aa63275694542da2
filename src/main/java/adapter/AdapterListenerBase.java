/*
 * Gives adapter listeners a log tag equal to the runtime subclass's simple name.
 */
package adapter;

import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;

public abstract class AdapterListenerBase implements IAdapterListener {
	protected final String tag = getClass().getSimpleName();
}
