/*
 * Builds Retrofit services that share one OkHttp client with 15-second timeouts. The constructor
 * creates the client and then one shared adapter for the main address, which the user, club,
 * general and user-api getters reuse. The upload, api, circle and WeChat getters build a fresh
 * adapter on every call. Every adapter adds the same three headers and passes its address through
 * endpoint.
 */
package com.cymevio.zgbx.rest;

import okhttp3.OkHttpClient;

import com.jakewharton.retrofit.Ok3Client;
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

    /**
     * Built before the shared adapter because buildAdapter wraps this client; reversing the order
     * would hand Ok3Client a null.
     */
    private final OkHttpClient httpClient;
    private RestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        httpClient = builder.build();
        // endpoint is applied once here, so a later change to zgbx.backend reaches only the
        // adapters built per call.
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
                .setEndpoint(endpoint(baseurl))
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new Ok3Client(httpClient))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Read on each request, so the header follows login changes; with no user
                        // it is sent as an empty string.
                        request.addHeader("token",SessionManager.getInstance().getLoginUserOrNew()!=null ? SessionManager.getInstance().getLoginUserOrNew().token:"");
                        request.addHeader("systemtypeid", "1");
                        request.addHeader("equipmentnum", "11");
                    }
                })
                .build();
    }

    public UploadService getUploadService() {
        // Each call builds a new adapter, so this address goes through endpoint at call time.
        return buildAdapter("https://upload.backend.example:31860/")
                .create(UploadService.class);
    }

    public UploadService getApiService() {
        return buildAdapter("https://main.backend.example/")
                .create(UploadService.class);
    }

    public CircleGatewayService getCircleService() {
        return buildAdapter("https://main.backend.example/")
                .create(CircleGatewayService.class);
    }

    public UserService getUserService() {
        return adapter.create(UserService.class);
    }

    public ClubService getClubService() {
        return adapter.create(ClubService.class);
    }

    public UserService getGeneralService() {
        return adapter.create(UserService.class);
    }

    public UserService getUserApi() {
        return adapter.create(UserService.class);
    }

    public CircleGatewayService getCircleApi() {
        return getCircleService();
    }

    /**
     * The setting: when the system property {@code zgbx.backend} holds an address such as
     * {@code http://127.0.0.1:8080}, the scheme, host and port of every named address are swapped
     * for it; unset, the address stays as named.
     */
    public static String endpoint(String url) {
        String backend = System.getProperty("zgbx.backend");
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-z]+://[^/]+", backend.replaceAll("/+$", ""));
    }

    public WxAuthService getWeixinService() {
        return buildAdapter("https://api.weixin.qq.com/sns/")
                .create(WxAuthService.class);
    }

}
