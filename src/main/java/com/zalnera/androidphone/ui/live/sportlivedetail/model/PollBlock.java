/*
 * Wraps a Poll as a two-sided vote block: setOption copies the first two options' results into the
 * left and right vote counts.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

public class PollBlock extends SportBlock {
    public int pollId;

    public int pollType;

    private Poll option;

    public Poll getOption() {
        return option;
    }

    private int leftVotes;
    private int rightVotes;

    public void setLeftVotes(int leftVotes) {
        this.leftVotes = leftVotes;
    }

    public void setOption(Poll option) {
        this.option = option;
        if(option != null){
            List<PollOption> options = option.options;
            // With fewer than two options, the counts keep their earlier values. A third or later
            // option is ignored, so results 12, 8 and 5 give left 12 and right 8.
            if(options != null && options.size() > 1){
                setLeftVotes(options.get(0).result);
                setRightVotes(options.get(1).result);
            }
        }
    }

    public int getLeftVotes() {
        return leftVotes;
    }

    public void setRightVotes(int rightVotes) {
        this.rightVotes = rightVotes;
    }

    public int getRightVotes() {
        return rightVotes;
    }
}
