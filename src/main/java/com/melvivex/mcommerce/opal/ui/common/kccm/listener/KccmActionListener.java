package com.melvivex.mcommerce.opal.ui.common.kccm.listener;

/**
 * Marks an activity that hosts the charge-card (KCCM) screens; the KCCM fragments keep a
 * reference to their host when it implements this.
 */
public interface KccmActionListener {
}
