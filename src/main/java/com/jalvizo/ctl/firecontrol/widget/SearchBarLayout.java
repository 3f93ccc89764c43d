/*
 * Builds its only child in code: a single-line text EditText with a search hint and the search IME
 * action, spanning the layout's width. getEditor hands out that same instance, so callers read its
 * text or attach listeners there.
 */
package com.jalvizo.ctl.firecontrol.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 搜索栏: holds the single-line search EditText (IME action search).
 */
public class SearchBarLayout extends LinearLayout {
    private EditText editor;

    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editor = new EditText(context);
        editor.setHint("搜索");
        editor.setSingleLine(true);
        editor.setInputType(InputType.TYPE_CLASS_TEXT);
        editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditor() {
        return editor;
    }
}
