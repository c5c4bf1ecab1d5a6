/*
 * Wraps one list of AllLiveMatchesNoti match entries, stored by reference. Its accessors are named
 * getAllLiveMatchesNoti and setAllLiveMatchesNoti, although the package-private field is called
 * allLiveMatches.
 */
package com.melvovio.cricllive.model;

import java.util.List;

public class AllMatchesObjectNoti {
    List<AllLiveMatchesNoti.MchdataBean.MatchBean> allLiveMatches;



    public List<AllLiveMatchesNoti.MchdataBean.MatchBean> getAllLiveMatchesNoti() {
        return allLiveMatches;
    }
    public void setAllLiveMatchesNoti(List<AllLiveMatchesNoti.MchdataBean.MatchBean> allLiveMatches) {
        this.allLiveMatches = allLiveMatches;
    }
}
