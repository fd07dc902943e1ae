/*
 * An AppCompatEditText that masks its text with PasswordTransformationMethod from construction,
 * whichever of the three constructors creates it.
 */
package cn.mivatra.shangji.module.user.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * Class Description : 密码输入框,输入的内容以密码形式显示
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the super constructor, so it replaces any transformation method that the XML
     * attributes set there.
     */
    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
