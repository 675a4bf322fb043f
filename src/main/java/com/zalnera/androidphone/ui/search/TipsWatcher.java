/*
 * Connects the search box to TipsList. Only afterTextChanged does any work; the other two
 * callbacks are empty.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 搜索框文字变化时刷新联想列表: 空白文字隐藏列表, 其余文字交给过滤器查询.
 */
class TipsWatcher implements TextWatcher {

    final TipsList list;

    TipsWatcher(TipsList list) {
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text such as "  " counts as empty. Other text reaches the filter
        // untrimmed, so " ab" is filtered as " ab".
        if (TextUtils.isEmpty(s.toString().trim())) {
            list.hideTips();
        } else {
            list.getFilter().filter(s.toString());
        }
    }
}
