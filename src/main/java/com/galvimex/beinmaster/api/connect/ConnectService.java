package com.galvimex.beinmaster.api.connect;

import d.b.u;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ConnectService {
    @GET()
    u<String> getPromotions(@Url String beinslider);
}
