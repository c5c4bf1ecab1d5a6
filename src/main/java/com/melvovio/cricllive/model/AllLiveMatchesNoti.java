/*
 * Builds a tree of mutable data holders. The root holds one MchdataBean, which holds a list of
 * MatchBean entries, and each entry nests score, innings, state, time and team objects. Every
 * method only stores or returns one field, with no checks or conversion, so the tree is only as
 * consistent as whatever fills it. Object and list fields read null and numeric fields read 0
 * until their setters run. Every nested class is static, so each level can be built alone with new
 * and attached through its parent's setter, in any order.
 */
package com.melvovio.cricllive.model;

import java.util.List;

/**
 * The root's only state is mchdata. On a fresh instance getMchdata returns null, so code walking
 * down the tree must check each level before calling into it.
 */
public class AllLiveMatchesNoti {

    private MchdataBean mchdata;

    public MchdataBean getMchdata() {
        return mchdata;
    }

    public void setMchdata(MchdataBean mchdata) {
        this.mchdata = mchdata;
    }

    /**
     * NMchs and match are not linked. Setting a list of three matches leaves getNMchs at 0 unless
     * setNMchs is also called, and setting NMchs to 5 does not grow or check the list.
     */
    public static class MchdataBean {

        private String content;
        private LinksBean links;
        /**
         * Because this is a primitive int, a count that was never set and a count set to 0 both
         * read as 0.
         */
        private int NMchs;
        /**
         * setMatch keeps the caller's list object rather than a copy. Later adds or removes on
         * that list show up through getMatch, and null and an empty list are both accepted.
         */
        private List<MatchBean> match;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public LinksBean getLinks() {
            return links;
        }

        public void setLinks(LinksBean links) {
            this.links = links;
        }


        public int getNMchs() {
            return NMchs;
        }

        public void setNMchs(int NMchs) {
            this.NMchs = NMchs;
        }

        public List<MatchBean> getMatch() {
            return match;
        }

        public void setMatch(List<MatchBean> match) {
            this.match = match;
        }

        /**
         * Holds one string and nothing else. getLinks on MchdataBean returns null until a
         * LinksBean is attached, so getFUrlBase can only be reached after that.
         */
        public static class LinksBean {

            private String fUrlBase;

            public String getFUrlBase() {
                return fUrlBase;
            }

            public void setFUrlBase(String fUrlBase) {
                this.fUrlBase = fUrlBase;
            }
        }

        /**
         * One entry of the match list. Its nested types share simple names with types in
         * FullMatchDetail, such as MatchBean, TmeBean, StateBean and TmBean, but they are separate
         * classes that cannot be assigned to one another. Moving data between the two trees needs
         * field-by-field copying.
         */
        public static class MatchBean {

            private String content;
            private String srs;
            private String mchDesc;
            private String type;
            private MscrBean mscr;
            private ManofthematchBean manofthematch;
            private String grnd;
            /**
             * Tme holds one TmeBean and Tm holds a list of TmBean. The names differ by one letter,
             * so check which accessor is used: getTme or getTm.
             */
            private TmeBean Tme;
            /**
             * Being an int, an id that was never set reads as 0, which looks the same as a real 0.
             */
            private int id;
            /**
             * Nothing ties inngCnt to the sizes of the Inngs lists under mscr. Each value is set
             * on its own.
             */
            private int inngCnt;
            private StateBean state;
            private String mnum;
            private String vcity;
            private String vcountry;
            private String datapath;
            /**
             * Stored by reference like every list here. The field name starts with a capital
             * letter while the accessors are getTm and setTm.
             */
            private List<TmBean> Tm;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGrnd() {
                return grnd;
            }

            public void setGrnd(String grnd) {
                this.grnd = grnd;
            }

            /**
             * Returns the object stored by setTme. A second setTme call replaces the object rather
             * than merging into it.
             */
            public TmeBean getTme() {
                return Tme;
            }

            public void setTme(TmeBean Tme) {
                this.Tme = Tme;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInngCnt() {
                return inngCnt;
            }

            public void setInngCnt(int inngCnt) {
                this.inngCnt = inngCnt;
            }

            public StateBean getState() {
                return state;
            }

            public void setState(StateBean state) {
                this.state = state;
            }

            public String getMnum() {
                return mnum;
            }

            public void setMnum(String mnum) {
                this.mnum = mnum;
            }

            public String getVcity() {
                return vcity;
            }

            public void setVcity(String vcity) {
                this.vcity = vcity;
            }

            public String getVcountry() {
                return vcountry;
            }

            public void setVcountry(String vcountry) {
                this.vcountry = vcountry;
            }

            public String getDatapath() {
                return datapath;
            }

            public void setDatapath(String datapath) {
                this.datapath = datapath;
            }

            public String getMchDesc() {
                return mchDesc;
            }

            public void setMchDesc(String mchDesc) {
                this.mchDesc = mchDesc;
            }

            public String getSrs() {
                return srs;
            }

            public void setSrs(String srs) {
                this.srs = srs;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public MscrBean getMscr() {
                return mscr;
            }

            public void setMscr(MscrBean mscr) {
                this.mscr = mscr;
            }

            public ManofthematchBean getManofthematch() {
                return manofthematch;
            }

            public void setManofthematch(ManofthematchBean manofthematch) {
                this.manofthematch = manofthematch;
            }

            /**
             * May return null, or the same list object the caller passed to setTm.
             */
            public List<TmBean> getTm() {
                return Tm;
            }

            public void setTm(List<TmBean> Tm) {
                this.Tm = Tm;
            }

            /**
             * Groups three independent children: btTm, blgTm and inngsdetail. Any of them can be
             * null while the others are set, so each getter's result must be checked on its own.
             */
            public static class MscrBean {

                private String content;
                private BtTmBean btTm;
                private BlgTmBean blgTm;
                private InngsdetailBean inngsdetail;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public BlgTmBean getBlgTm() {
                    return blgTm;
                }

                public void setBlgTm(BlgTmBean blgTm) {
                    this.blgTm = blgTm;
                }

                public InngsdetailBean getInngsdetail() {
                    return inngsdetail;
                }

                public void setInngsdetail(InngsdetailBean inngsdetail) {
                    this.inngsdetail = inngsdetail;
                }

                public BtTmBean getBtTm() {
                    return btTm;
                }

                public void setBtTm(BtTmBean btTm) {
                    this.btTm = btTm;
                }

                /**
                 * Has the same fields as BlgTmBean, but its innings list uses InngsBeanX while
                 * BlgTmBean uses InngsBean. A List<InngsBeanX> therefore cannot be passed to
                 * BlgTmBean.setInngs.
                 */
                public static class BtTmBean {

                    private String content;
                    private int id;
                    private String sName;
                    private List<InngsBeanX> Inngs;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getSName() {
                        return sName;
                    }

                    public void setSName(String sName) {
                        this.sName = sName;
                    }

                    public List<InngsBeanX> getInngs() {
                        return Inngs;
                    }

                    public void setInngs(List<InngsBeanX> Inngs) {
                        this.Inngs = Inngs;
                    }

                    /**
                     * FollowOn and Decl are plain ints, not booleans. Any int is accepted, and
                     * both read 0 until set.
                     */
                    public static class InngsBeanX {

                        private int r;
                        private int wkts;
                        private String desc;
                        private int FollowOn;
                        /**
                         * ovrs is a double here but a float in FullMatchDetail's matching innings
                         * class. Copying a value from this class into that one needs a narrowing
                         * cast, which can round it.
                         */
                        private double ovrs;
                        private int Decl;

                        public int getR() {
                            return r;
                        }

                        public void setR(int r) {
                            this.r = r;
                        }

                        public int getWkts() {
                            return wkts;
                        }

                        public void setWkts(int wkts) {
                            this.wkts = wkts;
                        }

                        public String getDesc() {
                            return desc;
                        }

                        public void setDesc(String desc) {
                            this.desc = desc;
                        }

                        public int getFollowOn() {
                            return FollowOn;
                        }

                        public void setFollowOn(int FollowOn) {
                            this.FollowOn = FollowOn;
                        }

                        public double getOvrs() {
                            return ovrs;
                        }

                        public void setOvrs(double ovrs) {
                            this.ovrs = ovrs;
                        }

                        public int getDecl() {
                            return Decl;
                        }

                        public void setDecl(int Decl) {
                            this.Decl = Decl;
                        }
                    }
                }

                /**
                 * Mixes precisions: crr and noofovers are double, while rrr is float. In
                 * FullMatchDetail's version the float and double roles of noofovers and rrr are
                 * swapped.
                 */
                public static class InngsdetailBean {

                    private double crr;
                    private double noofovers;
                    private String cprtshp;
                    /**
                     * setRrr takes a float, so a double argument needs an explicit cast that
                     * rounds it. For example, setRrr(8.1f) followed by widening getRrr() to double
                     * gives 8.100000381469727, not 8.1.
                     */
                    private float rrr;

                    public double getCrr() {
                        return crr;
                    }

                    public void setCrr(double crr) {
                        this.crr = crr;
                    }

                    public double getNoofovers() {
                        return noofovers;
                    }

                    public void setNoofovers(double noofovers) {
                        this.noofovers = noofovers;
                    }

                    public String getCprtshp() {
                        return cprtshp;
                    }

                    public void setCprtshp(String cprtshp) {
                        this.cprtshp = cprtshp;
                    }

                    public float getRrr() {
                        return rrr;
                    }

                    public void setRrr(float rrr) {
                        this.rrr = rrr;
                    }
                }

                /**
                 * Matches BtTmBean field for field. Its innings list uses the separate InngsBean
                 * type.
                 */
                public static class BlgTmBean {

                    private String content;
                    private int id;
                    private String sName;
                    private List<InngsBean> Inngs;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getSName() {
                        return sName;
                    }

                    public void setSName(String sName) {
                        this.sName = sName;
                    }

                    public List<InngsBean> getInngs() {
                        return Inngs;
                    }

                    public void setInngs(List<InngsBean> Inngs) {
                        this.Inngs = Inngs;
                    }

                    /**
                     * Has the same fields and types as InngsBeanX, including ovrs as a double, but
                     * it is a distinct class, so instances of one cannot be stored in a list of
                     * the other.
                     */
                    public static class InngsBean {

                        private int r;
                        private int wkts;
                        private String desc;
                        private int FollowOn;
                        private double ovrs;
                        private int Decl;

                        public int getR() {
                            return r;
                        }

                        public void setR(int r) {
                            this.r = r;
                        }

                        public int getWkts() {
                            return wkts;
                        }

                        public void setWkts(int wkts) {
                            this.wkts = wkts;
                        }

                        public String getDesc() {
                            return desc;
                        }

                        public void setDesc(String desc) {
                            this.desc = desc;
                        }

                        public int getFollowOn() {
                            return FollowOn;
                        }

                        public void setFollowOn(int FollowOn) {
                            this.FollowOn = FollowOn;
                        }

                        public double getOvrs() {
                            return ovrs;
                        }

                        public void setOvrs(double ovrs) {
                            this.ovrs = ovrs;
                        }

                        public int getDecl() {
                            return Decl;
                        }

                        public void setDecl(int Decl) {
                            this.Decl = Decl;
                        }
                    }
                }
            }

            /**
             * NoOfPlayers is an int set independently of mom, which holds a single MomBean. A
             * count of 2 alongside one MomBean can be stored, and nothing here reconciles the two.
             */
            public static class ManofthematchBean {

                private String content;
                private int NoOfPlayers;
                private MomBean mom;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getNoOfPlayers() {
                    return NoOfPlayers;
                }

                public void setNoOfPlayers(int NoOfPlayers) {
                    this.NoOfPlayers = NoOfPlayers;
                }

                public MomBean getMom() {
                    return mom;
                }

                public void setMom(MomBean mom) {
                    this.mom = mom;
                }

                public static class MomBean {

                    /**
                     * The field name is capitalized, while the accessors are getName and setName.
                     */
                    private String Name;

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }
                }
            }

            /**
             * All three values are kept as raw strings with no parsing or format check. Comparing
             * them with String methods orders them by characters, not by time.
             */
            public static class TmeBean {

                private String stTme;
                private String enddt;
                private String Dt;

                public String getStTme() {
                    return stTme;
                }

                public void setStTme(String stTme) {
                    this.stTme = stTme;
                }

                public String getEnddt() {
                    return enddt;
                }

                public void setEnddt(String enddt) {
                    this.enddt = enddt;
                }

                public String getDt() {
                    return Dt;
                }

                public void setDt(String Dt) {
                    this.Dt = Dt;
                }
            }

            /**
             * Holds three unrelated strings. Setting status does not change mchState or content,
             * and none of them is checked against a fixed set of values.
             */
            public static class StateBean {

                private String content;
                private String mchState;
                private String status;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getMchState() {
                    return mchState;
                }

                public void setMchState(String mchState) {
                    this.mchState = mchState;
                }
            }

            /**
             * flag is a plain int, accepted as given and 0 until set.
             */
            public static class TmBean {

                private int id;
                private String sName;
                private int flag;
                private String Name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getSName() {
                    return sName;
                }

                public void setSName(String sName) {
                    this.sName = sName;
                }

                public int getFlag() {
                    return flag;
                }

                public void setFlag(int flag) {
                    this.flag = flag;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }
        }
    }
}
