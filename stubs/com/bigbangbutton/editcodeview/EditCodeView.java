// Stand-in for EditCodeView (com.bigbangbutton:editcodeview, not served by Maven Central): called members only.
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A code-entry field: an EditText limited to the code length; the listener gets the code once all
 * characters are entered.
 */
public class EditCodeView extends EditText {
    private static final int CODE_LENGTH = 4;

    private EditCodeListener editCodeListener;

    public EditCodeView(Context context) {
        this(context, null);
    }

    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && editCodeListener != null) {
                    editCodeListener.onCodeReady(s.toString());
                }
            }
        });
    }

    public void setEditCodeListener(EditCodeListener listener) {
        editCodeListener = listener;
    }

    public String getCode() {
        return getText().toString();
    }

    public void setCode(String code) {
        setText(code);
        setSelection(getText().length());
    }

    public void clearCode() {
        setText("");
    }
}
