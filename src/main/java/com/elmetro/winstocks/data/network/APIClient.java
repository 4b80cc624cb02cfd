/*
 * Builds one Retrofit service for the app's REST API and hands it out through a lazily created
 * singleton. The OkHttp client behind it adds the stored access token and a user-agent to every
 * outgoing request. The user-agent is built from the app name, the version properties and the
 * system agent. Responses are parsed by a lenient Gson and wrapped in RxJava 2 types, which lets
 * ApiInterface declare Single results.
 */
package com.elmetro.winstocks.data.network;

import android.content.Context;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static OkHttpClient.Builder httpClient;
    private static OkHttpClient mOkHttpClient;
    private Retrofit mRetrofitClient;
    private ApiInterface mService;
    private static APIClient instance;

    private APIClient(Context context) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        mRetrofitClient = new Retrofit.Builder()
                .baseUrl(Tools.getBaseUrl(context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(context))
                .build();
        mService = mRetrofitClient.create(ApiInterface.class);
    }

    /**
     * Only the first call's context is used to build the client. Later calls return the existing
     * instance whatever context they pass, so the base URL stays fixed for the life of the
     * process.
     */
    public static APIClient getInstance(Context context) {
        if (instance == null) {
            instance = new APIClient(context);
        }
        return instance;
    }

    public ApiInterface getService() {
        return mService;
    }

    /**
     * Returns an empty string when either property cannot be read. In that case the user-agent
     * carries no version part, and requests still go out.
     */
    public static String versionInfo(Context mContext) {
        try {
            return "V" + Tools.getProperty("VERSION_NAME", mContext) + "  " + Tools.getProperty("VERSION_DATE", mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each call replaces the static builder with a fresh one and returns a newly built client.
     */
    public static OkHttpClient createClient(Context context) {
        httpClient = new OkHttpClient.Builder();

        AppPreferencesHelper.getAccessToken(context);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read on every request rather than once when the client is built. A
                // token saved after login is therefore sent without rebuilding the singleton.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("x-access-token", AppPreferencesHelper.getAccessToken(context))
                        .addHeader("User-agent", context.getString(R.string.app_name) + "/" +
                                versionInfo(context) + " " + System.getProperty("http.agent"));

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        return httpClient.build();
    }

}
