package app.util3;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

import app.util.bundle.Helpers;

public class CacheFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String ext = "";
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot != -1 && dot > slash && dot + 2 + 4 > url.length()) {
            ext = url.substring(dot + 1, url.length());
        }

        String lastname = "";
        int dot2 = url.lastIndexOf('.');
        // When the last dot sits past index 18, the name is the MD5 of the whole URL plus the
        // extension, so each URL gets its own cache file.
        if (url.length() > 18 && dot2 > 18) {
            String hash = ProxyCacheUtils.computeMD5(url);
            lastname = TextUtils.isEmpty(ext) ? hash : Helpers.concatThree(hash, ".", ext);
            return lastname;
        }

        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(ext) ? name : Helpers.concatThree(name, ".", ext);
    }
}
