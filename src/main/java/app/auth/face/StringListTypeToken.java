/*
 * Captures the generic type List<String> so Gson can deserialize JSON arrays of strings.
 */
package app.auth.face;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {
}
