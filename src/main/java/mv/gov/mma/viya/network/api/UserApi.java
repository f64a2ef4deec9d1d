/*
 * Retrofit declaration for the registration call. register posts a String-to-String map and
 * returns a RegistrationResponse in a PageWrapper. The RESPONSE_CODE_ constants give names to
 * outcomes that a caller can compare against.
 */
package mv.gov.mma.viya.network.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.model.page.PageWrapper;
import mv.gov.mma.viya.model.page.RegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface UserApi {

    //PATHS
    String PATH_REGISTER = "user/register";

    String KEY_FIREBASE_ID = "firebase_id";
    String KEY_PLATFORM = "platform";
    String KEY_FIREBASE_OLD_ID = "firebase_old_id";

    /**
     * The values 201, 400, 409 and 500 equal standard HTTP status numbers, while 0 and -1 are not
     * HTTP status values.
     */
    int RESPONSE_CODE_INVALIDATED = 0;
    int RESPONSE_CODE_UNKNOWN = -1;
    int RESPONSE_CODE_REGISTRATION_SUCCESS = 201;
    int RESPONSE_CODE_REGISTRATION_CONFLICT = 409;
    int RESPONSE_CODE_BAD_REQUEST = 400;
    int RESPONSE_CODE_SERVER_ERROR = 500;

    /**
     * Source-retention marker that is dropped on compilation and enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ResponseCode {}

    @POST(PATH_REGISTER)
    Call<PageWrapper<RegistrationResponse>> register(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);
}
