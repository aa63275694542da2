/*
 * Badge controller life cycle: set up, fetch a count source, push counts to a target, tear down.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

abstract class AbstractBadgeController {

    abstract void init();

    abstract void requestSource(BadgeController.BadgeSource source);

    abstract void attachBadgeOnTarget(BadgeController.BadgeTarget target);

    abstract void clean();

}
