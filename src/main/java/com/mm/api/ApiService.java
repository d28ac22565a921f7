package com.mm.api;

import com.mm.models.ListDataModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The web API. Declared in Java so that Kotlin callers may take the list as List or MutableList.
 */
public interface ApiService {

    @GET("api/words")
    Call<List<ListDataModel>> callGetData();
}
