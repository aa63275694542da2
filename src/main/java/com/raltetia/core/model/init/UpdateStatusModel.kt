/*
 * Closed two-state status, so a `when` over it needs only NotUpdated and Updated.
 */
package com.raltetia.core.model.init

public sealed interface UpdateStatusModel {
    public object NotUpdated : UpdateStatusModel
    public object Updated : UpdateStatusModel
}
