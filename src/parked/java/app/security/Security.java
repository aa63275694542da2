/*
 * Forwards setup and token requests to an external library class; both static synchronized methods
 * share one class-wide lock, so their calls never overlap.
 */
package app.security;

import android.app.Application;

import com.lormeto.cyfsecurity.c_2;

public abstract class Security {

  public static synchronized void init(Application context, String appKey) {
    c_2.s(context, appKey);
  }

  public static synchronized String getToken() {
    return c_2.r();
  }

  public interface Callback {

  }

}
