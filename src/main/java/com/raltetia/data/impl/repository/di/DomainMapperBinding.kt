/*
 * Forwards DomainMapper lookups to the component's DomainMapperImpl registration, which the init,
 * diagnostic and event repositories all receive.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.mapper.DomainMapperImpl

object DomainMapperBinding : Factory<DomainMapperImpl> {
    override fun get(component: Component): DomainMapperImpl {
        return component.get(DomainMapperImpl::class.java)
    }
}
