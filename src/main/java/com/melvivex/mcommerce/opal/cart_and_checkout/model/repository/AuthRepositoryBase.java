/*
 * Abstract base that implements IAuthRepository and declares a static AuthService accessor taking
 * the repository as its argument.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.AuthService;

public abstract class AuthRepositoryBase implements IAuthRepository {

  // Never returns normally: always throws a NullPointerException.
  public static final AuthService getAuthService(AuthRepositoryBase repository) {
    throw null;
  }

}
