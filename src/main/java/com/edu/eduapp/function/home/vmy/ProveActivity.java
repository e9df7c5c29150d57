/*
 * initContent fills the card's text from LoginPrefs but draws no code. onResume starts
 * refreshTask, which draws a code at once and then again every minute, and onPause stops it. The
 * refresh button draws a new code without resetting that minute. renderCode builds a CARD QRRule
 * with the user's ids and the current time, turns it into JSON, encodes it with
 * PayloadCodec.oneStepEncode, and draws it with BarcodeWriter.
 */
package com.edu.eduapp.function.home.vmy;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.home.service.QRRule;
import com.google.gson.Gson;

import app.network.PayloadCodec;
import app.util.AppUtils;
import app.util.prefs.LoginPrefs;

import me.devilsen.czxing.code.BarcodeWriter;

/**
 * The user's electronic card (student card, staff card, or visiting card; "title" names it):
 * photo, name, identity, number and organisation, with a code to show when asked. The code is a
 * "CARD" rule stamped with the current time, renewed every minute and on "refresh", so a scanner
 * (AppUtils.handleQrScanResult) only accepts a fresh one and opens the holder's profile.
 */
public class ProveActivity extends BaseActivity {

    /**
     * One minute between redraws of the code.
     */
    public static final long CODE_REFRESH_MILLIS = 60_000L;

    public ImageView codeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run reposts itself, so the loop continues until removeCallbacks stops it.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            renderCode();
            handler.postDelayed(this, CODE_REFRESH_MILLIS);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.misc_prove;
    }

    @Override
    public boolean isServiceEnabled() {
        return false;
    }

    @Override
    public void initContent() {
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.title);
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.edu_student_card) : title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        AppUtils.loadCircleHeader(findViewById(R.id.proveHeader), this);
        ((TextView) findViewById(R.id.proveName)).setText(LoginPrefs.getString(this, "userName"));
        ((TextView) findViewById(R.id.proveIdentity)).setText(LoginPrefs.getString(this, "identityName"));
        ((TextView) findViewById(R.id.proveNumber)).setText(numberText());
        TextView organization = findViewById(R.id.proveOrganization);
        String identity = LoginPrefs.getString(this, "identity");
        // The three student identities show the class name under "bjmc"; every other identity
        // shows the unit under "dwmc"; an empty value hides the row.
        String org = ("STUDENT".equals(identity) || "GRADUATE_STUDENT".equals(identity) || "NEW_STUDENT".equals(identity))
                ? LoginPrefs.getString(this, "bjmc") : LoginPrefs.getString(this, "dwmc");
        if (TextUtils.isEmpty(org)) {
            organization.setVisibility(android.view.View.GONE);
        } else {
            organization.setText(org);
        }

        codeView = findViewById(R.id.proveCode);
        findViewById(R.id.proveRefresh).setOnClickListener(v -> renderCode());
    }

    /** The number under the label the identity uses, as on the user's QR card page. */
    public final String numberText() {
        // NEW_STUDENT shows "ksh"; STUDENT and GRADUATE_STUDENT, and SYSTEM and TEACHER, show
        // "keyId" under their own labels; any other identity uses the account label.
        String identity = LoginPrefs.getString(this, "identity");
        if ("NEW_STUDENT".equals(identity)) {
            return "考生号：" + LoginPrefs.getString(this, "ksh");
        } else if ("STUDENT".equals(identity) || "GRADUATE_STUDENT".equals(identity)) {
            return "学号：" + LoginPrefs.getString(this, "keyId");
        } else if ("SYSTEM".equals(identity) || "TEACHER".equals(identity)) {
            return "工号：" + LoginPrefs.getString(this, "keyId");
        }
        return "账号：" + LoginPrefs.getString(this, "keyId");
    }

    public final void renderCode() {
        QRRule rule = new QRRule();
        rule.setUrlType("CARD");
        rule.setIMId(LoginPrefs.getString(this, "imAccount"));
        rule.setUserId(LoginPrefs.getString(this, "userId"));
        rule.setUserName(LoginPrefs.getString(this, "userName"));
        // Stamped at each draw, so every redraw gives a different code with a fresh time.
        rule.setDate(System.currentTimeMillis());
        String content = PayloadCodec.oneStepEncode(new Gson().toJson(rule));
        // Before layout the width is 0, so the size falls back to 200 dp: at density 3 that is 600
        // px.
        int size = codeView.getWidth() > 0 ? codeView.getWidth()
                : (int) (200 * getResources().getDisplayMetrics().density);
        Bitmap bitmap = new BarcodeWriter().write(content, size, Color.BLACK);
        codeView.setImageBitmap(bitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a second onResume from starting a second loop.
        handler.removeCallbacks(refreshTask);
        // renderCode needs codeView, which initContent sets.
        if (codeView != null) {
            handler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No redraws while the card is not shown; the next onResume draws a fresh code at once.
        handler.removeCallbacks(refreshTask);
    }
}
