/*
 * Game event whose action and extra fields all come from setters after construction, then are
 * appended under capitalised keys after the base parameters.
 */
package com.zalnera.android.data.dac.event;

import android.content.Context;
import android.os.Bundle;

public class GameEvent extends BaseDacEvent {
    private String part;
    private String gameTitle;
    private String gid;
    private String type;
    private String jump;

    /**
     * Sets no action, so setAct must be called for "act" to be sent.
     */
    public GameEvent(Context context) {
        super(context);
    }

    @Override
    protected Bundle toBundle() {
        Bundle bundle = super.toBundle();

        putIfNotEmpty(bundle, "Part", part);
        putIfNotEmpty(bundle, "Title", gameTitle);
        putIfNotEmpty(bundle, "Gid", gid);
        putIfNotEmpty(bundle, "Type", type);
        putIfNotEmpty(bundle, "Jump", jump);

        return bundle;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    /**
     * Writes the inherited action field, which toBundle sends under "act".
     */
    public void setAct(String act) {
        this.action = act;
    }
}
