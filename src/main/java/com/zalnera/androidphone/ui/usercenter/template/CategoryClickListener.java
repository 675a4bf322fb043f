/*
 * Click handler that sends a tap to CategoryRouter with the user-center info's sourceInfo channel
 * item and the fixed value 43, using the owning view's context.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.androidphone.ui.category.CategoryRouter;

class CategoryClickListener implements View.OnClickListener {

    final UserCenterInfo userInfo;
    final UserBaseInfoView view;

    CategoryClickListener(UserBaseInfoView v, UserCenterInfo u) {
        view = v;
        userInfo = u;
    }

    @Override
    public void onClick(View v) {
        CategoryRouter.route(view.context, userInfo.sourceInfo, 43);
    }
    
}
