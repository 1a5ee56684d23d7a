package com.cymevio.zgbx.rest;

import b.t;

import com.b.a.a_2;
import com.google.gson.Gson;
import com.cymevio.zgbx.rest.service.ClubService;
import com.cymevio.zgbx.rest.service.CircleGatewayService;
import com.cymevio.zgbx.rest.service.UploadService;
import com.cymevio.zgbx.rest.service.UserService;
import com.cymevio.zgbx.rest.service.WxAuthService;
import com.cymevio.zgbx.utils.SessionManager;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RestClient {
    private static RestClient instance;

    private static RestAdapter adapter;

    private final t httpClient;
    private RestClient() {
        t.a_2 builder = new t.a_2();
        builder.a(15, TimeUnit.SECONDS);
        builder.b(15, TimeUnit.SECONDS);
        builder.c(15, TimeUnit.SECONDS);
        httpClient = builder.a();
        adapter = buildAdapter("https://main.backend.example/");
    }

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    private RestAdapter buildAdapter(String baseurl) {
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(baseurl)
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new a_2(httpClient))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("token",SessionManager.getInstance().getLoginUserOrNew()!=null ? SessionManager.getInstance().getLoginUserOrNew().token:"");
                        request.addHeader("systemtypeid", "1");
                        request.addHeader("equipmentnum", "11");
                    }
                })
                .build();
    }

    public UploadService getCommonService() {
        return buildAdapter("http://upload.backend.example:31860/")
                .create(UploadService.class);
    }

    public UploadService getApiService() {
        return buildAdapter("https://main.backend.example/")
                .create(UploadService.class);
    }

    public CircleGatewayService getAccountService() {
        return buildAdapter("https://main.backend.example/")
                .create(CircleGatewayService.class);
    }

    public UserService getEntityService() {
        return adapter.create(UserService.class);
    }

    public ClubService getRecordService() {
        return adapter.create(ClubService.class);
    }

    public UserService getGeneralService() {
        return adapter.create(UserService.class);
    }

    public WxAuthService getWeixinService() {
        return buildAdapter("https://api.weixin.qq.com/sns/")
                .create(WxAuthService.class);
    }

}
