/*
 * TextWatcher adapter that ignores the before and during callbacks and passes only the final
 * edited text to onAfterTextChanged, so subclasses implement just that one method.
 */
package com.alveza.baselib.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @ClassName: AfterTextChangedListener
 * @Description: 句子改变的监听
 */
public abstract class AfterTextChangedListener  implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        onAfterTextChanged(s);
    }

    public abstract void onAfterTextChanged(Editable s);

}
