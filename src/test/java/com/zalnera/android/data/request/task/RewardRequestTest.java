/*
 * Checks that RewardRequest builds its address from RewardRequestParams, with username and task
 * name in the query and an addstr signature at the end.
 */
package com.zalnera.android.data.request.task;

import static org.junit.Assert.assertTrue;

import com.zalnera.android.data.model.base.RewardRequestParams;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NubiaTestRunner.class)
public class RewardRequestTest {

    @Test
    public void rewardUrlIsSignedWithUserTaskAndIndex() {
        RewardRequestParams params = new RewardRequestParams(RuntimeEnvironment.getApplication());
        params.username = "u1";
        params.taskName = "share";
        params.index = "2";
        params.token = "tk";
        String url = new RewardRequest(params).getUrl();
        assertTrue(url, url.startsWith("http://tasks.example/doOtherTask/getReward?username=u1&taskname=share"));
        // addstr is the MD5 hex of username, task name and index joined by %24, and the token is
        // not part of it; lower-casing the URL lets the check hold whatever case the digest is
        // written in.
        assertTrue(url, url.toLowerCase().endsWith("&addstr=" + DigestUtils.md5Hex("u1%24share%242")));
    }
}
