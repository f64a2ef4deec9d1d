/*
 * Registers or re-registers the device's Firebase id with the backend through UserApi and returns
 * the inherited getPage result typed as RegistrationResponse. registerUser delegates to
 * updateRegistration with no old id, so both share one request-building path. The class is a
 * lazily created singleton.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import mv.gov.mma.viya.model.page.RegistrationResponse;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.api.UserApi;
import mv.gov.mma.viya.network.deserializer.ResourceDeserializer;

public class UserRepository extends BaseRepository<UserApi> {

    private static final String TAG = "UserRepository";

    private static UserRepository sInstance;

    /**
     * The instance is built once under the class lock, and later application arguments are
     * ignored.
     */
    public static UserRepository getInstance(Application application) {
        if (sInstance == null) {
            synchronized (UserRepository.class) {
                if (sInstance == null) {
                    sInstance = new UserRepository(application);
                }
            }
        }
        return sInstance;
    }

    private UserRepository(Application application) {

        super(application, UserApi.class,
                AbsRes.class, new ResourceDeserializer());
    }

    public MutableLiveData<Payload<RegistrationResponse>> registerUser(String fireBaseId) {
        // Passing a null old id makes updateRegistration leave out the firebase_old_id key.
        return updateRegistration(fireBaseId, null);
    }

    public MutableLiveData<Payload<RegistrationResponse>> updateRegistration(String newId, String oldId) {
        HashMap<String, String> options = new HashMap<>();
        options.put("firebase_id", newId);
        // TextUtils.isEmpty treats null and "" alike, so either one omits the old id.
        // updateRegistration("b", "a") sends firebase_id=b, firebase_old_id=a and
        // platform=android.
        if (!TextUtils.isEmpty(oldId)) {
            options.put("firebase_old_id", oldId);
        }

        options.put("platform", "android");

        return getPage(getApi().register(getApiKey(), options), RegistrationResponse.class);
    }

}
