/*
 * On status 1000 the result string is decoded with RandomPaddingCodec.decode and parsed as
 * AccountStatus JSON. Its fields are saved into the "WHITE_LIST" preferences file under "white",
 * "isOpen", "isOpenTimeCheck", "timeFailMsg" and "failMsg". The listener is then notified under
 * action 17 with the parsed AccountStatus. A non-1000 status, or an exception while decoding,
 * parsing or saving, reports 9999 with the whole ApiResponse as result; transport errors report
 * 9999 with null.
 */
package app.auth.face;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ActionCallback;
import app.util.FaceFingerprintLogin;
import app.account.model.AccountStatus;
import app.account.model.ApiResponse;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

public class WhiteListCallback extends ResultCallback<ApiResponse<String>> {
    public final AuthManager manager;
    public final ActionCallback listener;

    public WhiteListCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse<String> Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            try {
                String base64Value = (String) response.getResult();
                String decryptionValue = RandomPaddingCodec.decode(base64Value);
                // Gson returns null for a null or empty string, so the next line then throws and
                // the catch reports 9999 before anything is saved.
                AccountStatus accountStatus = manager.gson.fromJson(decryptionValue, AccountStatus.class);
                List<String> whiteRequestPath = accountStatus.getWhiteRequestPath();
                // "white" is written only for a non-empty list; an empty or missing list keeps the
                // previously stored paths.
                if (whiteRequestPath != null && !whiteRequestPath.isEmpty()) {
                    // Uses FaceFingerprintLogin.appContext directly, bypassing manager.getContext
                    // and its 1001 check.
                    SharedPreferences.Editor editor = FaceFingerprintLogin.appContext.getSharedPreferences("WHITE_LIST", Context.MODE_PRIVATE).edit();
                    editor.putString("white", new Gson().toJson(whiteRequestPath));
                    editor.apply();
                }
                // isOpen, the time-check flag and both messages are written on every success,
                // whatever the path list holds.
                boolean open = accountStatus.isIsOpen();
                SharedPreferences.Editor editor = FaceFingerprintLogin.appContext.getSharedPreferences("WHITE_LIST", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isOpen", open);
                editor.apply();

                boolean isOpenTimeCheck = accountStatus.isOpenTimeCheck();
                editor = FaceFingerprintLogin.appContext.getSharedPreferences("WHITE_LIST", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isOpenTimeCheck", isOpenTimeCheck);
                editor.apply();

                String timeFailMsg = accountStatus.getTimeFailMsg();
                editor = FaceFingerprintLogin.appContext.getSharedPreferences("WHITE_LIST", Context.MODE_PRIVATE).edit();
                // Passing null to putString removes the key, so a missing message clears any
                // earlier one.
                editor.putString("timeFailMsg", timeFailMsg);
                editor.apply();

                String failMsg = accountStatus.getFailMsg();
                editor = FaceFingerprintLogin.appContext.getSharedPreferences("WHITE_LIST", Context.MODE_PRIVATE).edit();
                editor.putString("failMsg", failMsg);
                editor.apply();

                AuthManager.notifyCallback(manager, listener, 17, 1000, response.getMsg(), accountStatus);
            } catch (Exception e) {
                e.printStackTrace();
                // The full response is passed rather than null, so the listener can still read the
                // server's status and message.
                AuthManager.notifyCallback(manager, listener, 17, 9999, response.getMsg(), response);
            }
        } else {
            AuthManager.notifyCallback(manager, listener, 17, 9999, response.getMsg(), response);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 17, 9999, errorMsg, null);
    }
}
