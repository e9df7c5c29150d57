package app.util3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.edu.eduapp.base.MyApplication;
import com.qmuiteam.qmui.qqface.IQMUIQQFaceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 聊天表情表：表情名（如 "[微笑]"）与表情图片的对应关系，供表情面板（ChatFaceView）、
 * 文字转表情（AppUtils.buildEmojiText）和 QMUI 的 QQ 表情排版使用。
 * <p>
 * Face i is drawn by the drawable "chat_face_NN" (NN = i, two digits); Unicode emoji are drawn
 * by "chat_emoji_XXXX" (the code point in lower-case hex). A face or emoji whose drawable is not
 * in the app's resources is left out of every table, so its text stays plain.
 */
public class EmotionData implements IQMUIQQFaceManager {

    /** Faces per page of the face panel (three rows of seven). */
    public static final int PAGE_SIZE = 21;

    /** Face names in panel order. */
    public static final String[] FACE_NAMES = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
            "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]",
            "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]",
            "[愉快]", "[白眼]", "[傲慢]", "[困]", "[惊恐]", "[流汗]", "[憨笑]",
            "[悠闲]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘]", "[晕]", "[衰]",
            "[敲打]", "[再见]", "[擦汗]", "[抠鼻]", "[鼓掌]", "[坏笑]", "[哈欠]",
            "[鄙视]", "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[可怜]", "[玫瑰]",
            "[凋谢]", "[爱心]", "[心碎]", "[蛋糕]", "[炸弹]", "[便便]", "[月亮]",
            "[太阳]", "[拥抱]", "[强]", "[弱]", "[握手]", "[胜利]", "[抱拳]",
            "[勾引]", "[拳头]", "[OK]", "[跳跳]", "[发抖]", "[怄火]", "[转圈]"
    };

    /** Unicode emoji the text may carry, as code points. */
    public static final int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F622, 0x1F62D, 0x1F621, 0x1F631, 0x1F44D,
            0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F339, 0x1F389, 0x1F525
    };

    /** Created on first use, with the application context. */
    public static EmotionData instance = new EmotionData(MyApplication.appContext);

    /** Pages of face drawable ids and the matching names, for the face panel. */
    public int[][] faceIds;
    public String[][] faceNames;

    /** Finds face names ("[xx]") and the known emoji in a text. */
    public Pattern pattern;

    public Context context;

    /** Name or emoji text to drawable id, filled by the first EmotionData. */
    public static class Faces {
        public static final Map<String, Integer> faceMap = new HashMap<>();
        public static final Map<String, Integer> emojiMap = new HashMap<>();
    }

    public EmotionData(Context context) {
        this.context = context != null ? context.getApplicationContext() : MyApplication.appContext;
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < FACE_NAMES.length; i++) {
            int id = drawable(String.format(Locale.ROOT, "chat_face_%02d", i));
            if (id != 0) {
                ids.add(id);
                names.add(FACE_NAMES[i]);
                Faces.faceMap.put(FACE_NAMES[i], id);
            }
        }
        for (int codePoint : EMOJI_CODE_POINTS) {
            int id = drawable("chat_emoji_" + Integer.toHexString(codePoint));
            if (id != 0) {
                Faces.emojiMap.put(new String(Character.toChars(codePoint)), id);
            }
        }
        int pages = (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        faceIds = new int[pages][];
        faceNames = new String[pages][];
        for (int page = 0; page < pages; page++) {
            int from = page * PAGE_SIZE;
            int to = Math.min(from + PAGE_SIZE, ids.size());
            faceIds[page] = new int[to - from];
            faceNames[page] = new String[to - from];
            for (int i = from; i < to; i++) {
                faceIds[page][i - from] = ids.get(i);
                faceNames[page][i - from] = names.get(i);
            }
        }
        StringBuilder regex = new StringBuilder("\\[[^\\[\\]]{1,4}\\]");
        List<String> emojis = new ArrayList<>(Faces.emojiMap.keySet());
        Collections.sort(emojis, (a, b) -> b.length() - a.length());
        for (String emoji : emojis) {
            regex.append('|').append(Pattern.quote(emoji));
        }
        pattern = Pattern.compile(regex.toString());
    }

    private int drawable(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static int lookup(Map<String, Integer> map, String key) {
        Integer id = map.get(key);
        return id == null ? 0 : id;
    }

    // ---- IQMUIQQFaceManager: QMUI's text views draw faces and emoji from these tables ----

    @Override
    public boolean maybeSoftBankEmoji(char c) {
        return false;
    }

    @Override
    public int getSoftbankEmojiResource(char c) {
        return 0;
    }

    @Override
    public boolean maybeEmoji(int codePoint) {
        return Faces.emojiMap.containsKey(new String(Character.toChars(codePoint)));
    }

    @Override
    public int getEmojiResource(int codePoint) {
        return lookup(Faces.emojiMap, new String(Character.toChars(codePoint)));
    }

    @Override
    public int getDoubleUnicodeEmoji(int currentCodePoint, int nextCodePoint) {
        return lookup(Faces.emojiMap,
                new String(Character.toChars(currentCodePoint)) + new String(Character.toChars(nextCodePoint)));
    }

    @Override
    public int getQQfaceResource(CharSequence text) {
        return text == null ? 0 : lookup(Faces.faceMap, text.toString());
    }

    @Override
    public Drawable getSpecialBoundsDrawable(CharSequence text) {
        return null;
    }

    @Override
    public int getSpecialDrawableMaxHeight() {
        return 0;
    }
}
