/*
 * Configures Glide's network loading. When Glide builds its registry, registerComponents creates
 * an OkHttp client whose SSL socket factory comes from the certificate in a raw resource. It then
 * replaces the GlideUrl loader, so URL image requests go through that client.
 */
package mv.gov.mma.viya.ui.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.repository.BaseRepository;

import okhttp3.OkHttpClient;

@GlideModule
public class ViyaGlideAppModule extends AppGlideModule {
    private static final String TAG = "ViyaGlideAppModule";

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        try {
            builder.sslSocketFactory(BaseRepository.createCertificate(context.getResources().openRawResource(R.raw.star_mma_gov_mv)).getSocketFactory(),
                    BaseRepository.systemDefaultTrustManager());
        } catch (CertificateException | IOException | KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
            // On any of these exceptions the error is logged and the builder keeps its default TLS
            // settings. Glide still gets the OkHttp loader.
            Log.e(TAG, "ViyaGlideAppModule: Unable to create certificate (request will be made with the provided certificate): ", e);
        }

        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
