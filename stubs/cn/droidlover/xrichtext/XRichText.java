// Stand-in for XRichText (cn.droidlover.xrichtext), which no registry serves: a TextView that shows rich text (HTML)
// as formatted text, with its links clickable.
package cn.droidlover.xrichtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class XRichText extends TextView {

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void text(String text) {
        setText(text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
}
