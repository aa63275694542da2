// Stand-in for the mParticle Android SDK's event base type (com.mparticle.BaseEvent): what MParticle.logEvent takes.
package com.mparticle

abstract class BaseEvent
