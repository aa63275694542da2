package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HomeFragment: provides its component, wrapped context and view-model
 * factory, and injects it on attach.
 */
public abstract class Hilt_HomeFragment extends BaseFragment implements GeneratedComponentManager {
   private ContextWrapper componentContext;
   private volatile FragmentComponentManager generatedComponentManager;
   private boolean hasBaseContext;
   private final Object componentLock;
   private boolean injected;

   public Hilt_HomeFragment() {
      this.hasBaseContext = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   private void initializeComponentContext() {
      // Built once; later attaches keep the first wrapper.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
      }

   }

   // Lazily creates the component manager, double-checked under the lock
   public final FragmentComponentManager componentManager() {
      if (this.generatedComponentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.generatedComponentManager == null) {
               this.generatedComponentManager = this.createComponentManager();
            }
         }
      }

      return this.generatedComponentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Before attach, with no base context recorded, this returns null instead of wrapping a null
      // context.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      // Both onAttach overloads reach here. The flag is set before the call, so injection runs
      // once, and is not retried if it throws.
      if (!this.injected) {
         this.injected = true;
         ((HomeFragment_GeneratedInjector)this.generatedComponent()).injectHomeFragment((HomeFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Returns a clone, so the parent's inflater is left as it was.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = this.componentContext;
      // Passes on first attach, while componentContext is still null; per the message, the
      // fragment must not be retained across attaches.
      Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }
}
