/*
 * Wraps a single list of AllLiveMatches.MchdataBean.MatchBean entries. The setter keeps the
 * caller's list reference, and the getter returns it, or null before any set.
 */
package com.melvovio.cricllive.model;

import java.util.List;

public class AllMatchesObject {
    /**
     * This field is package-private, so code in the same package can read or replace it directly
     * without going through the accessors.
     */
    List<AllLiveMatches.MchdataBean.MatchBean> allLiveMatches;



    public List<AllLiveMatches.MchdataBean.MatchBean> getAllLiveMatches() {
        return allLiveMatches;
    }
    public void setAllLiveMatches(List<AllLiveMatches.MchdataBean.MatchBean> allLiveMatches) {
        this.allLiveMatches = allLiveMatches;
    }
}
