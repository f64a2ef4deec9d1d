/*
 * Builds the shared networking layer for the app's repositories. The constructor sets up several
 * pieces: a Gson converter with one custom type adapter, an OkHttp client that tries to trust a
 * bundled certificate and checks connectivity through an interceptor, and a Retrofit instance that
 * produces the API interface of type T. Subclasses build calls from getApi and getApiKey, then
 * hand them to getResourceList or getPage, which return a LiveData at once and fill it in as the
 * call completes. Each returned LiveData first holds LOADING and later receives one SUCCESS, ERROR
 * or NO_CONNECTIVITY payload. The static helpers build TLS contexts and trust managers without
 * needing an instance.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.page.AbsPage;
import mv.gov.mma.viya.model.page.PageWrapper;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.ConnectivityInterceptor;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.ViyaApi;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.internal.EverythingIsNonNull;

public abstract class BaseRepository<T> {
    private static final String TAG = "BaseRepository";

    private final HashMap<String, String> apiKey;
    private T api;

    /**
     * Gson rejects o with an IllegalArgumentException unless it is a serializer, deserializer,
     * instance creator or TypeAdapter for type.
     */
    public BaseRepository(Application application, Class<T> aClass, Type type, Object o) {
        // Lenient parsing accepts loosely formed JSON, and serializeNulls writes null fields
        // instead of dropping them.
        Gson gson = new GsonBuilder().setLenient()
                .registerTypeAdapter(type, o).serializeNulls().create();
        ConnectivityManager cm =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder();
        // Try to add our custom certificate.
        try {
            // The stream is closed inside createCertificate whether parsing succeeds or not.
            InputStream trustedCertificateIS = application.getResources().openRawResource(R.raw.star_mma_gov_mv);
            // This socket factory trusts only the bundled certificate, because its trust store
            // holds nothing else. OkHttp's builder also needs an X509TrustManager, and the system
            // default one is passed for that.
            SSLSocketFactory sslSocketFactory = createCertificate(trustedCertificateIS).getSocketFactory();
            X509TrustManager x509TrustManager = systemDefaultTrustManager();
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        } catch (CertificateException | IOException | KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
            // On any of these failures the builder keeps OkHttp's default TLS settings, so
            // requests still go out.
            Log.e(TAG, "BaseRepository: Unable to create certificate (request will be made with the provided certificate): ", e);
        }
        // Failures it raises as ConnectivityInterceptor.ConnectivityException reach onFailure and
        // are reported as NO_CONNECTIVITY.
        builder.addInterceptor(new ConnectivityInterceptor(cm));
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ViyaApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Retrofit generates the implementation of aClass once here, and it is reused for every
        // call this repository makes.
        api = retrofit.create(aClass);
        apiKey = ViyaApi.getKey(application);
    }

    public HashMap<String, String> getApiKey() {
        return apiKey;
    }

    public T getApi() {
        return api;
    }

    /**
     * Must be called on the main thread, because LOADING is set with setValue before the call is
     * queued.
     */
    public MutableLiveData<Payload<ResList>> getResourceList(Call<ResList> call) {
        MutableLiveData<Payload<ResList>> mutableLiveData = new MutableLiveData<>();
        enqueueResourceListCall(call, mutableLiveData);
        return mutableLiveData;
    }

    private void enqueueResourceListCall(final Call<ResList> call,
                                         final MutableLiveData<Payload<ResList>> mutableLiveData) {
        // Setting LOADING synchronously means it always precedes the final result, which the
        // callback delivers later with postValue.
        mutableLiveData.setValue(new Payload<>(new ResList(), Payload.Status.LOADING));
        call.enqueue(new Callback<ResList>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<ResList> call, Response<ResList> response) {
                // A non-2xx status becomes ERROR with the HTTP message and code. An empty ResList
                // is used so observers never receive a null body.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "onResponse: " + response.code());
                    mutableLiveData.postValue(new Payload<>(new ResList(), Payload.Status.ERROR,
                            response.message(), response.code()));
                    return;
                }

                ResList responseBody = response.body();
                // A 2xx response with no body, such as 204, is still reported as ERROR carrying
                // that status code.
                Payload<ResList> payload = responseBody == null ?
                        new Payload<>(new ResList(), Payload.Status.ERROR, response.message(), response.code())
                        : new Payload<>(responseBody, Payload.Status.SUCCESS);
                mutableLiveData.postValue(payload);
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<ResList> call, Throwable t) {
                Log.i(TAG, "onFailure: t.getClass().getSimpleName() " + t.getClass().getSimpleName());
                Log.e(TAG, "onFailure: " + t.getMessage());
                // Status and code are chosen separately: a connectivity or socket exception gives
                // NO_CONNECTIVITY and anything else gives ERROR, while the code is 408 for a
                // timeout and 503 otherwise. SocketTimeoutException is not a SocketException, so a
                // timeout yields ERROR with 408, while a reset connection yields NO_CONNECTIVITY
                // with 503.
                Payload<ResList> resListPayload = new Payload<>(new ResList(),
                        (t instanceof ConnectivityInterceptor.ConnectivityException) || (t instanceof SocketException)
                                ? Payload.Status.NO_CONNECTIVITY : Payload.Status.ERROR,
                        t.getMessage(), (t instanceof SocketTimeoutException ? 408 : 503));
                mutableLiveData.postValue(resListPayload);
            }
        });

    }

    /**
     * Follows the same LOADING-then-result flow as getResourceList, but unwraps the page from
     * PageWrapper. pageClass is given to Payload for the LOADING and ERROR values, where no page
     * object exists.
     */
    public <P extends AbsPage> MutableLiveData<Payload<P>> getPage(
            Call<PageWrapper<P>> call, Class<P> pageClass) {
        MutableLiveData<Payload<P>> mutableLiveData = new MutableLiveData<>();
        enqueuePageCall(call, mutableLiveData, pageClass);
        return mutableLiveData;
    }

    private <P extends AbsPage> void enqueuePageCall(
            final Call<PageWrapper<P>> call,
            final MutableLiveData<Payload<P>> mutableLiveData,
            final Class<P> pClass) {
        mutableLiveData.setValue(new Payload<>(pClass, Payload.Status.LOADING));
        call.enqueue(new Callback<PageWrapper<P>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<PageWrapper<P>> call, Response<PageWrapper<P>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "onResponse: " + response.code());
                    mutableLiveData.postValue(new Payload<>(pClass, Payload.Status.ERROR,
                            response.message(), response.code()));
                    return;
                }

                PageWrapper<P> pageWrapper = response.body();
                Payload<P> payload = pageWrapper == null ?
                        new Payload<>(pClass, Payload.Status.ERROR, response.message(), response.code())
                        : new Payload<>(pageWrapper.getPage(), Payload.Status.SUCCESS);
                mutableLiveData.postValue(payload);
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<PageWrapper<P>> call, Throwable t) {
                Log.i(TAG, "onFailure: t.getClass().getSimpleName() " + t.getClass().getSimpleName());
                Log.e(TAG, "onFailure: " + t.getMessage());
                // Uses the same status and code mapping as the resource-list failure path, so both
                // report identical results for the same exception.
                Payload<P> payload = new Payload<>(pClass,
                        (t instanceof ConnectivityInterceptor.ConnectivityException) || (t instanceof SocketException)
                                ? Payload.Status.NO_CONNECTIVITY : Payload.Status.ERROR,
                        t.getMessage(), (t instanceof SocketTimeoutException ? 408 : 503));
                mutableLiveData.postValue(payload);
            }
        });
    }

    /**
     * Returns a standalone client, unrelated to the repository's own client, whose TLS checks use
     * the platform's default trusted authorities. Any setup exception is rethrown unchecked.
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the system's default trust manager so certificate chains are validated
            final X509TrustManager trustManager = systemDefaultTrustManager();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a TLS context whose only trusted authority is the single X.509 certificate read from
     * the stream. The stream is consumed and closed here, so callers cannot reuse it.
     */
    public static SSLContext createCertificate(InputStream trustedCertificateIS) throws CertificateException, IOException, KeyStoreException, KeyManagementException, NoSuchAlgorithmException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate trustedCertificate;
        try {
            trustedCertificate = certificateFactory.generateCertificate(trustedCertificateIS);
        } finally {
            trustedCertificateIS.close();
        }
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore trustStore = KeyStore.getInstance(keyStoreType);
        // Loading with nulls creates an empty in-memory store, which is required before an entry
        // can be added.
        trustStore.load(null, null);
        trustStore.setCertificateEntry("ca", trustedCertificate);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(trustStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers means no client certificate is offered, and a null SecureRandom lets the
        // provider choose its default.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

    public static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509 manager is expected; anything else is treated as an unusable
            // platform state.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }
}
