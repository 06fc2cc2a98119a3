/*
 * Builds the app's HTTP stack: one OkHttpClient with a disk cache, a chain of request interceptors
 * and TLS trust built from a single certificate read from app assets, then one Retrofit per API
 * host on top of that client, from which the API interfaces are created. Data flows from the
 * builder providers into provideOkHttpClient, then the client into the four host-specific Retrofit
 * providers via buildRetrofit, then each Retrofit into a create method for its interface. The
 * interceptors share app-wide state: lastRequestTimes in memory, and a "session" SharedPreferences
 * entry that the cache interceptor writes and the cookie interceptor reads. Application
 * interceptors run in the order they are added, so duplicate rejection sees each request before
 * any header is attached.
 */
package com.seltetix.liaoqu.di.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.app.AppConstants;
import com.seltetix.liaoqu.model.http.api.MemberApis;
import com.seltetix.liaoqu.model.http.api.RelationApis;
import com.seltetix.liaoqu.model.http.api.SystemApis;
import com.seltetix.liaoqu.model.http.api.UserApis;
import com.seltetix.liaoqu.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("WeakerAccess")
public class NetworkModule {

    /**
     * Keyed by URL plus form content. It is shared by the dispatcher threads, and entries are never
     * removed, so it grows with each distinct request.
     */
    Map<String, Long> lastRequestTimes = new ConcurrentHashMap<>();

    /**
     * Each call makes a new builder; buildRetrofit sets the base URL and adds factories on
     * whatever builder it receives.
     */
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * A new OkHttp builder per call, which provideOkHttpClient then configures in place.
     */
    OkHttpClient.Builder provideOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }


    /**
     * The four Retrofit providers differ only in the host constant they pass to buildRetrofit, and
     * all use the client given to them.
     */
    Retrofit provideUserRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return buildRetrofit(builder, client, UserApis.HOST);
    }


    Retrofit provideSystemRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return buildRetrofit(builder, client, SystemApis.HOST);
    }

    Retrofit provideMemberRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return buildRetrofit(builder, client, MemberApis.HOST);
    }

    Retrofit provideRelationRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return buildRetrofit(builder, client, RelationApis.HOST);
    }


    /**
     * Mutates the given builder and builds from it. A builder shared with other code would
     * therefore carry these interceptors, this cache and this TLS setup too.
     */
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {

        // 设置连接超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);

        // 设置缓存路径、缓存大小
        File httpCacheDirectory = new File(AppConstants.CACHE_PATH);
        // 50 * 1024 * 1024 = 52,428,800 bytes, i.e. a 50 MiB disk cache under
        // AppConstants.CACHE_PATH.
        int cacheSize = 50 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // 拦截器
        Interceptor rejectInterceptor = chain -> rejectDuplicateRequest(chain);
        Interceptor cacheInterceptor = chain -> addCacheHeaders(chain);
        Interceptor cookieInterceptor = chain -> addSessionCookie(chain);
        Interceptor versionInterceptor = chain -> addVersionHeader(chain);
        Interceptor channelInterceptor = chain -> addChannelHeader(chain);
        Interceptor deviceInterceptor = chain -> addDeviceHeaders(chain);

        // 添加拦截器
        builder.addInterceptor(rejectInterceptor);
        // Application interceptors run in the order added: duplicate rejection first, on the
        // request as the caller built it, then device, version, cookie and channel headers, then
        // the cache interceptor added below.
        builder.addInterceptor(deviceInterceptor);
        builder.addInterceptor(versionInterceptor);
        builder.addInterceptor(cookieInterceptor);
        builder.addInterceptor(channelInterceptor);


        // The cache interceptor is registered in two places. As a network interceptor it sees
        // server responses before OkHttp's cache stores them, so its Cache-Control rewrite decides
        // what the cache keeps. As an application interceptor added last, it also wraps results
        // served straight from the cache.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);

        // 设置缓存
        builder.cache(cache);

        // 读取证书
        InputStream cerInputStream =  null;
        try {
            // If the asset cannot be opened, the failure is only printed, the stream stays null,
            // and createTrustManager then receives null.
            cerInputStream = App.getInstance().getAssets().open("server.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 设置HostnameVerifier
        builder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));

        // 设置SSLSocketFactory, TrustManager
        X509TrustManager trustManager = createTrustManager(cerInputStream);
        // OkHttp takes the trust manager together with the socket factory built from it, so both
        // describe the same trust.
        builder.sslSocketFactory(createSslSocketFactory(trustManager), trustManager);

        //设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // Reads and writes get 20 seconds each; the connect timeout is set again to the same 10
        // seconds.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);

        // Builds the client with every setting applied above.
        return builder.build();
    }

    /**
     * 过滤掉1s内的重复请求
     * @param chain Interceptor.Chain
     * @return Response
     */
    private Response rejectDuplicateRequest(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        RequestBody requestBody = request.body();
        // Only form-encoded bodies are checked. GET requests and other body types pass straight
        // through and are never recorded.
        if (requestBody instanceof FormBody) {
            StringBuffer tmpBuffer = new StringBuffer();
            // Builds a signature from each encoded name and value pair in body order, leaving out
            // the sign, nonce and timestamp fields.
            for (int i = 0; i < ((FormBody) requestBody).size(); ++i){
                String key = ((FormBody) requestBody).encodedName(i);
                // 签名相关参数不参与比较
                key = Arrays.asList("sign", "nonce", "timestamp").contains(key) ? null : ((FormBody) requestBody).encodedValue(i);

                // key now holds the field's value, or null for a skipped field. Example: fields
                // a=1, sign=x, b=2 give the signature "a1b2", so two requests that differ only in
                // sign produce the same key.
                if(key!=null){
                    tmpBuffer.append(((FormBody) requestBody).encodedName(i));
                    tmpBuffer.append(((FormBody) requestBody).encodedValue(i));
                }
            }
            String uniqueSign = tmpBuffer.toString();
            // The key is the full URL plus the signature, and a match within 1000 ms of the last
            // recorded time counts as a duplicate. Example: the same form is posted at t=0, t=400
            // and t=1100 ms. At 400, 400 < 1000, so it is rejected and the stored time stays 0. At
            // 1100, 1100 >= 1000, so it passes and 1100 is stored.
            if (lastRequestTimes.containsKey(request.url().toString()+uniqueSign) && System.currentTimeMillis() - lastRequestTimes.get(request.url().toString()+uniqueSign) < 1000) {
                // 取消调用后继续执行，请求会因调用已取消而失败
                Call call = chain.call();
                call.cancel();
                return chain.proceed(request);

            }
            // Only accepted requests update the stored time, so a burst of rejected duplicates
            // does not extend the window.
            lastRequestTimes.put(request.url().toString()+uniqueSign, System.currentTimeMillis());

        }

        // Non-form requests and accepted form requests continue down the chain unchanged.
        return chain.proceed(request);
    }

    /**
     * 无网络时强制读取缓存，并保存响应中的 Set-Cookie
     * @param chain Interceptor.Chain
     * @return Response
     */
    private static Response addCacheHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // When offline, the request is rewritten to FORCE_CACHE. OkHttp then answers only from the
        // cache, returning a 504 if nothing is stored, instead of trying the network.
        if (!AppUtils.isNetworkConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response originalResponse = chain.proceed(request);

        // Any Set-Cookie header is stored whole under the "session" key in the "session"
        // preferences. addSessionCookie later trims it and sends it back as Cookie.
        if (originalResponse.header("Set-Cookie") != null) {
            SharedPreferences preferences = App.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE);
            // Writes only when the value changed, which avoids a preference write on every
            // response.
            if (!preferences.getString("session", "").equals(originalResponse.header("Set-Cookie"))) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("session", originalResponse.header("Set-Cookie"));
                // apply writes asynchronously, so the OkHttp thread does not wait on disk.
                editor.apply();
            }
        }

        String cacheControl;
        // Connectivity is checked again after the call, so a connection lost during the request
        // takes the offline branch.
        if (AppUtils.isNetworkConnected()) {
            // max-age=0 makes a stored response stale at once, so it is revalidated before reuse
            // while online.
            int maxAge = 0;
            cacheControl = "public, max-age=" + maxAge;
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 60 * 60 * 24 * 28 = 2,419,200 seconds.
            int maxStale = 60 * 60 * 24 * 28; // 四周
            cacheControl = "public, only-if-cached, max-stale=" + maxStale;
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
        return originalResponse;
    }

    /**
     * 添加sessionId
     */
    private static Response addSessionCookie(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        SharedPreferences preferences = App.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE);
        // With the empty default, no Cookie header is added until a Set-Cookie has been saved.
        String session =  preferences.getString("session", "");
        if (!TextUtils.isEmpty(session)) {
            // Cuts at the last semicolon. Example: "sid=abc; Path=/" becomes "sid=abc", but
            // "sid=abc; Path=/; HttpOnly" keeps "sid=abc; Path=/". With no semicolon the value is
            // sent whole.
            int end = session.lastIndexOf(";");
            if (end >= 0) {
                session = session.substring(0, end);
            }
            // The header is set on builder itself, so the request built below carries it.
            builder.header("Cookie", session).build();
        }
        return chain.proceed(builder.build());
    }


    /**
     * 添加版本号
     */
    private static Response addVersionHeader(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        PackageManager manager = App.getInstance().getPackageManager();
        try {
            // Looks up this app's own package. If the lookup fails, the request goes on without a
            // Version header.
            PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), 0);
            // The integer version code is sent as its decimal string.
            builder.header("Version", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }

    /**
     * 添加渠道
     */
    private static Response addChannelHeader(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A fixed value sent on every request; header() replaces any Channels header set earlier
        // in the chain.
        builder.header("Channels", "qh360");
        return chain.proceed(builder.build());
    }


    /**
     * 添加手机制造商与手机型号
     */
    private static Response addDeviceHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Brand, model and OS release are joined with "|" into one header value.
        builder.header("Devices", Build.BRAND + "|" + Build.MODEL + "|" + android.os.Build.VERSION.RELEASE);
        try {
            // Any exception here, such as a null ID rejected by header(), only drops DeviceId; the
            // request still proceeds.
            builder.header("DeviceId", Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }


    /**
     * 设置允许访问的主机名
     *
     * @param hostname 主机名
     * @return 是否允许访问的主机名
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        // Accepts only a host name exactly equal to this literal. The session is not inspected, so
        // any other host fails verification whatever its certificate.
        return "backend.example".equals(hostname);
    }

    /**
     * Each create method returns a Retrofit proxy for its interface; the Retrofit passed in
     * decides which host it calls.
     */
    UserApis createUserApis(Retrofit retrofit) {
        return retrofit.create(UserApis.class);
    }

    SystemApis createSystemApis(Retrofit retrofit) {
        return retrofit.create(SystemApis.class);
    }

    MemberApis createMemberApis(Retrofit retrofit) {
        return retrofit.create(MemberApis.class);
    }

    RelationApis createRelationApis(Retrofit retrofit) {
        return retrofit.create(RelationApis.class);
    }

    /**
     * 创建Retrofit
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient client, String host) {
        // Binds the host and client, and adds RxJava2 call adapters and Gson conversion.
        // Retrofit's build requires the base URL to have been set.
        return builder.baseUrl(host)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * 为okhttp添加https支持
     */
    protected static SSLSocketFactory createSslSocketFactory(Context context, InputStream certificate) {
        // Rejects a null context up front, then builds the trust manager from the stream and the
        // socket factory from that.
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        return createSslSocketFactory(createTrustManager(certificate));
    }

    private static X509TrustManager createTrustManager(InputStream certificate) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // An empty keystore of the platform default type; load with nulls initialises it
            // without reading a file.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);

            // The certificate parsed from the stream is the keystore's only entry, under alias
            // "0".
            keyStore.setCertificateEntry("0", cf.generateCertificate(certificate));
            if (certificate != null) {
                certificate.close();
            }

            // Because the keystore holds only that one certificate, the resulting trust managers
            // accept chains anchored at it.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Returns the first X509 trust manager found; if there is none, the exception below is
            // thrown.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            // Checked failures are rethrown unchecked, so building the client fails instead of
            // going on without this TLS setup.
            throw new IllegalStateException(e);
        }
    }

    private static SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        try {
            // Initialises a TLS context whose only trust manager is the one given, with a fresh
            // SecureRandom.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // As in createTrustManager, setup failures surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }


}
