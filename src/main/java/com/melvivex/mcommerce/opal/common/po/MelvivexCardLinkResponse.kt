/*
 * Holds a string in json as an IValueObject, empty until assigned.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class MelvivexCardLinkResponse : IValueObject {
    var json: String = ""
}
