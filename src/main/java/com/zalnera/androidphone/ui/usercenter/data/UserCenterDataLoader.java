/*
 * Supplies the data behind user center template modules through a lazily created singleton.
 * getTemplates dispatches on the template id. The login template gets a UserCenterInfo from
 * buildTemplate, which for a logged-in user makes several fetches in turn: sign record, message
 * count, tags, ticket count and profile. The local template delegates to UsercenterItemHelper, and
 * any other id yields null.
 */
package com.zalnera.androidphone.ui.usercenter.data;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account2.UserInfoLoader;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.model.account.MonthlyCardInfo;
import com.zalnera.android.data.model.account.RequestHelper;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.ui.usercenter.b.UserTagFetcher;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsg;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgFetcher;
import com.zalnera.androidphone.ui.usercenter.template.UserCenterInfo;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemHelper;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterTemplateItem;
import com.zalnera.androidphone.ui.usercenter.ticket.TicketDataLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserCenterDataLoader {

    private static UserCenterDataLoader sInstance = null;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static UserCenterDataLoader getInstance() {
        if (sInstance == null) {
            synchronized (UserCenterDataLoader.class) {
                if (sInstance == null) {
                    sInstance = new UserCenterDataLoader();
                }
            }
        }
        return sInstance;
    }

    private UserCenterInfo buildTemplate(Context context) {
        UserCenterInfo uci = UserCenterInfo.fromContext(context);
        if (uci.isLoggedIn()) {

            MonthlyCardInfo monInfo = DataService.get(context).getDailyCardRecords(RequestHelper.getCurrentYearMonth());
            if (monInfo != null) {
                String signRecord = monInfo.getCardMap();
                if (signRecord != null) {
                    Date today = new Date();
                    // The card map holds one character per day of the month, so on the 5th the
                    // character at index 4 decides, and '1' means signed in.
                    boolean signed = signRecord.charAt(today.getDate() - 1) == '1';
                    uci.setSignedIn(signed);
                    uci.setNickName(signRecord);
                } else {
                    uci.setSignedIn(false);
                }
            } else {
                uci.setSignedIn(false);
            }

            // Each fetch only fills fields when it returns data; a null message or profile leaves
            // pending and the four avatar and nickname fields unchanged.
            PrivateMsg msg = new PrivateMsgFetcher(context, null, null).fetchMsgNum();
            if (msg != null) {
                uci.pending = msg.newMsgNum;
            }

            uci.tags = new UserTagFetcher(context, null).fetchTags(null);

            uci.signStatus = new TicketDataLoader(context, null).fetchCount(null);

            MediaInfo3 info = new UserInfoLoader(context).fetchUserMessage();
            AccountManager.updateNickAndAvatar(context, info);
            if (info != null) {
                uci.avatarStatus = info.tier;
                uci.pendingAvatarUrl = info.playUrl;
                uci.nickNameStatus = info.sortOrder;
                uci.pendingNickName = info.shareUrl;
            }
        } else {
            // When logged out, no fetch is made and both flags are cleared.
            uci.setSignedIn(false);
            uci.setVerified(false);
        }
        return uci;
    }

    public List<? extends BaseResult> getTemplates(Context context, String id, ChannelModule module) {
        List<BaseResult> result = null;
        if ("t_usercenter_login".equals(id)) {
            result = new ArrayList<BaseResult>();
            UserCenterInfo info = buildTemplate(context);
            // Only the first module item is used as source info, and only when it is a
            // ChannelItem.
            if (module.items != null && !module.items.isEmpty()) {
                BaseResult item = module.items.get(0);
                if (item instanceof ChannelItem) {
                    info.sourceInfo = (ChannelItem) item;
                }
            }
            result.add(info);
        } else if ("t_usercenter_local".equals(id)) {
            // The local template's items come from the module id mapped to a template type, and
            // this branch returns directly rather than through result.
            int uti = UsercenterTemplateItem.typeForName(module.moduleId);
            return UsercenterItemHelper.loadItems(uti, context, module);
        }
        return result;
    }
}
