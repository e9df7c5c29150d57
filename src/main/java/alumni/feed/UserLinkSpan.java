package alumni.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;

/**
 * Clickable text span that opens UserCenterActivity for userId and draws its text in the theme
 * color without an underline.
 */
public class UserLinkSpan extends ClickableSpan {

    public Context context;
    /**
     * The constructor does not set userId; it must be assigned before a click, or the intent
     * carries a null "userId" extra.
     */
    public String userId;

    public UserLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // 跳转到用户信息界面
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.themeColor));
        ds.setUnderlineText(false); // 取消下划线显示样式
    }

}
