/*
 * Resolves the app language as a type code, 1 for Chinese and 2 for English, and applies it to a
 * Context. The stored user setting wins. A stored 0 means no setting and falls back to the system
 * locale's language. applyLocale turns the code into a Locale on a new configuration Context.
 */
package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.edu.eduapp.base.MyApplication;

import app.pay.wx.ConfigStore;
import app.pay.wx.MmkvStore;

import java.util.Locale;

/**
 * 语言切换工具类
 */
public class LanguageUtil {

    /** The app-wide config store, where the server's texts (tab names ...) are kept. */
    public static final MmkvStore store = ConfigStore.INSTANCE;

    /**
     * 应用语言到 Context
     */
    public static Context applyLocale(Context context, int languageType) {
        // Below Android 7 the context is returned unchanged. Any code other than 1 maps to
        // English.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources resources = context.getResources();
            Locale locale = languageType == 1 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;

            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            // createConfigurationContext returns a new Context, and callers must use the returned
            // one for the locale to take effect.
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    /**
     * 获取保存的语言类型
     */
    public static int getSavedLanguageType() {
        // Gives the same result as getLanguageType but reads through MyApplication's application
        // context. For example, a stored 0 with system language zh gives 1, and with en gives 2.
        int type = CommonUtils.getUserInt(MyApplication.appContext, "languageType");
        if (type == 0) {
            return "zh".equals(getLanguageCode(MyApplication.appContext)) ? 1 : 2;
        }
        return type;
    }

    /**
     * 获取语言类型 (已保存的设置优先，回退到系统语言)
     */
    public static int getLanguageType(Context context) {
        int languageType = CommonUtils.getUserInt(context.getApplicationContext(), "languageType");
        if (languageType == 0) {
            return "zh".equals(getLanguageCode(context.getApplicationContext())) ? 1 : 2;
        }
        return languageType;
    }

    /**
     * 获取当前系统语言代码
     */
    public static String getLanguageCode(Context context) {
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Uses the first entry of the locale list. Any exception falls back to zh.
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
            return locale.getLanguage();
        } catch (Exception e) {
            return "zh";
        }
    }

    /** The language sent to the server: 1 Chinese, 2 English (same as getLanguageType). */
    public static int getLanguage(Context context) {
        return getLanguageType(context);
    }
}
