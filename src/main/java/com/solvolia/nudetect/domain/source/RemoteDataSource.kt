package com.solvolia.nudetect.domain.source

import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.data.remote.model.InitResponse

/** The init call of the SDK's server: sends the encoded parameters, answers the parsed response. */
interface RemoteDataSource {
    suspend fun getInitData(url: String, clientID: String, parameters: String, timeout: Long): Resource<InitResponse>
}
