/*
 * Declares initialisation as a suspending call that returns a flow of init response models.
 */
package com.raltetia.data.api

import com.raltetia.core.model.init.InitResponseModel
import kotlinx.coroutines.flow.Flow

public interface RoktInitRepository {
    public suspend fun init(): Flow<InitResponseModel>
}
