/*
 * Test screen whose buttons open the two face-capture screens or fire network calls. One call
 * requests an access token with the client_credentials grant. The other builds a parameter map,
 * signs its sorted key=value text with HMAC-SHA256 and posts the map plus signature as JSON. Each
 * network result goes to the callback passed to subscribe.
 */
package com.edu.eduapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.network.RetrofitFactory
import app.auth.AccessTokenCallback
import app.auth.QueryResultCallback
import com.alibaba.fastjson.JSON
import com.edu.eduapp.function.other.face.CollectFaceActivity
import com.edu.eduapp.function.other.face.TakePhoneActivity
import com.google.gson.Gson
import java.nio.charset.Charset
import java.util.Collections
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType
import okhttp3.RequestBody

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.takePhone -> run { startActivity(Intent(this, TakePhoneActivity::class.java)) }
            R.id.facePhone -> run { startActivity(Intent(this, CollectFaceActivity::class.java)) }
            // The token request goes through an API built with a 20L timeout.
            R.id.oppo -> RetrofitFactory.getApiWithTimeout(20L)
                .getAccessToken("YOUR_APP_KEY", "YOUR_APP_SECRET", "client_credentials")
                .subscribe(AccessTokenCallback())
            R.id.vivo -> {
                val map = HashMap<String, Any?>()
                map["account"] = "YOUR_ACCOUNT"
                map["timestamp"] = System.currentTimeMillis()
                val bizParam = HashMap<String, Any>()
                bizParam["packageName"] = "com.edu.eduapp"
                map["bizParam"] = bizParam
                // 按键名排序后拼接待签名内容
                val keys = ArrayList(map.keys)
                Collections.sort(keys)
                val builder = StringBuilder()
                for (key in keys) {
                    // sign is excluded so the signature never covers itself, and null values are
                    // dropped.
                    if ("sign" == key) {
                        continue
                    }
                    val value = map[key] ?: continue
                    builder.append(key)
                    builder.append("=")
                    // bizParam is a nested map, so it is written as fastjson JSON, e.g.
                    // bizParam={"packageName":"com.edu.eduapp"}, instead of its toString form.
                    if ("bizParam" == key) {
                        builder.append(JSON.toJSONString(value))
                        builder.append("&")
                        continue
                    }
                    builder.append(value)
                    builder.append("&")
                }
                // Removes the trailing &, leaving account=…&bizParam={…}&timestamp=<millis>.
                if (builder.isNotEmpty()) {
                    builder.deleteCharAt(builder.length - 1)
                }
                val content = builder.toString()
                var sign: String? = null
                try {
                    val keyBytes = "YOUR_SIGN_SECRET".toByteArray(Charset.forName("UTF-8"))
                    val spec = SecretKeySpec(keyBytes, "HmacSHA256")
                    val mac = Mac.getInstance("HmacSHA256")
                    mac.init(spec)
                    val digest = mac.doFinal(content.toByteArray(Charset.forName("UTF-8")))
                    // 转为十六进制字符串
                    val hex = StringBuilder(digest.size * 2)
                    for (b in digest) {
                        var value = b.toInt()
                        // Kotlin bytes are signed, so negatives are moved into 0..255: -1 becomes
                        // 255.
                        while (value < 0) {
                            value += 256
                        }
                        // Pads one-digit values so each byte yields two hex chars: 10 gives 0a,
                        // 255 gives ff, and the 32-byte digest gives 64 chars.
                        if (value < 16) {
                            hex.append("0")
                        }
                        hex.append(Integer.toString(value, 16))
                    }
                    sign = hex.toString()
                } catch (e: Exception) {
                }
                // The signature is added only after signing, so the posted map is the signed
                // fields plus sign.
                map["sign"] = sign
                // The whole map, timestamp and sign included, is serialized with Gson as an
                // application/json body.
                val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(map))
                RetrofitFactory.getApi().postSignedRequest(body).subscribe(QueryResultCallback())
            }
        }
    }
}
