/*
 * Uploads one photo as a multipart POST.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.UploadPhotoVO;

import okhttp3.MultipartBody;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MSPUploadPhotoService {

    @POST("/api/review/v1/bzv/uploadphoto")
    @Multipart
    Call<UploadPhotoVO> uploadPhoto (@Part MultipartBody.Part file);
}
