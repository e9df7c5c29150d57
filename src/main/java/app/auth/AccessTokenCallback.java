/*
 * When a token reply reports code 0, reads its access token, makes a millisecond timestamp and
 * random nonce, signs them with SignUtil plus one package parameter, and sends a sort query
 * through a 20-second-timeout service whose result goes to SortResultCallback.
 */
package app.auth;

import app.network.BaseCallback;
import app.network.RetrofitFactory;
import app.util.bundle.Helpers;

import java.util.HashMap;
import java.util.Random;

public final class AccessTokenCallback extends BaseCallback {
    @Override
    public void onSuccess(Object t) {
        ApiResponse response = (ApiResponse) t;
        if (response.getCode() == 0) {
            ApiResponse.TokenData data = response.getData();
            String accessToken = data.getAccess_token();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // nextInt(20001) gives 0 to 20000 inclusive; the same string goes into both the
            // signature and the request, so the two must stay in step.
            int nonce = new Random().nextInt(20001);
            HashMap<String, Object> params = Helpers.newSingleEntryMap("pkg", "com.edu.eduapp");
            String sign = SignUtil.sign(accessToken, timestamp, String.valueOf(nonce),
                    "YOUR_CLIENT_SECRET"
                    , params);

            RetrofitFactory.createHttpServiceWithTimeout(20L)
                    .querySort(accessToken, timestamp, String.valueOf(nonce), sign, "sort", "com.edu.eduapp")
                    .subscribe(new SortResultCallback());
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
