/*
 * Models a nested match data set as a tree of plain beans. The root wraps one MchdataBean, which
 * carries a list of MatchBean records. Each match nests MscrBean, StateBean, a list of TmBean,
 * TmeBean and ManofthematchBean objects. Every class only stores values through getter and setter
 * pairs; nothing here parses, validates or computes, so whatever fills the tree decides which
 * parts stay null. The list adapter reads a match's datapath, state, btTm and blgTm short names,
 * Tm list, mnum and srs.
 */
package com.melvovio.cricllive.model;

import java.util.List;

/**
 * Root of the tree. mchdata stays null until set, and callers reach matches through
 * getMchdata().getMatch(), so both steps can yield null.
 */
public class AllLiveMatches {

    private MchdataBean mchdata;

    public MchdataBean getMchdata() {
        return mchdata;
    }

    public void setMchdata(MchdataBean mchdata) {
        this.mchdata = mchdata;
    }

    /**
     * Groups the match list with a LinksBean and an int count. NMchs is stored apart from match,
     * and nothing here keeps it equal to the list's size.
     */
    public static class MchdataBean {

        private String content;
        private LinksBean links;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
         */
        private int NMchs;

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

        /**
         * Declared after the accessors above but an ordinary field like the others. It is null
         * until set.
         */
        private List<MatchBean> match;

        /**
         * Returns the stored list itself rather than a copy, so adding or removing entries through
         * it changes this bean.
         */
        public List<MatchBean> getMatch() {
            return match;
        }

        public void setMatch(List<MatchBean> match) {
            this.match = match;
        }

        /**
         * Wraps a single String; getFUrlBase returns null until setFUrlBase is called.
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
         * One match record. Reference fields default to null and int fields to 0. A consumer that
         * chains through nested values, as the adapter does with getMscr().getBtTm(), must expect
         * a NullPointerException wherever a part was never filled.
         */
        public static class MatchBean {

            private String content;
            private int id;
            private int inngCnt;
            /**
             * The adapter appends "commentary.xml" to this value exactly as stored.
             */
            private String datapath;
            private String mchDesc;
            /**
             * The adapter shows srs after mnum, with one space between them, as the row's series
             * text.
             */
            private String srs;
            private String type;
            /**
             * The adapter reads the btTm and blgTm short names from here first and drops to the Tm
             * list whenever reading them throws.
             */
            private MscrBean mscr;
            /**
             * The adapter compares mchState to "inprogress" to decide whether to show the ripple,
             * and it displays status as the row's status text.
             */
            private StateBean state;
            private String vcity;
            private String vcountry;
            private String grnd;
            /**
             * Holds a TmeBean whose three values are all Strings, so nothing in this model
             * converts or checks them.
             */
            private TmeBean Tme;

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

            /**
             * Declared between accessors, which has no effect on the class. It stays null until
             * set, and the adapter then prints the word "null" before srs.
             */
            private String mnum;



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


            private ManofthematchBean manofthematch;


            public ManofthematchBean getManofthematch() {
                return manofthematch;
            }

            public void setManofthematch(ManofthematchBean manofthematch) {
                this.manofthematch = manofthematch;
            }


            /**
             * The adapter's fallback reads sName from index 0 for the first flag, and from indices
             * 0 and 1 for the team text and second flag. That path therefore needs at least two
             * entries.
             */
            private List<TmBean> Tm;

            public List<TmBean> getTm() {
                return Tm;
            }

            public void setTm(List<TmBean> Tm) {
                this.Tm = Tm;
            }



            /**
             * Holds one MomBean, not a list, so NoOfPlayers is an independent int that nothing
             * here ties to the number of MomBean objects.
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
             * The adapter reads only btTm and blgTm from here; content and inngsdetail are not
             * used by it.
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
                 * Shaped like BlgTmBean, but its Inngs list holds InngsBeanX, so the two team
                 * classes are not interchangeable even though their fields match.
                 */
                public static class BtTmBean {

                    private String content;
                    private String sName;
                    private int id;
                    private List<InngsBeanX> Inngs;
                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public List<InngsBeanX> getInngs() {
                        return Inngs;
                    }

                    public void setInngs(List<InngsBeanX> Inngs) {
                        this.Inngs = Inngs;
                    }

                    public String getSName() {
                        return sName;
                    }

                    public void setSName(String sName) {
                        this.sName = sName;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    /**
                     * Same six fields as BlgTmBean.InngsBean, yet a distinct type. A
                     * List<InngsBeanX> cannot be passed where a List<InngsBean> is expected, so
                     * values must be copied field by field.
                     */
                    public static class InngsBeanX {

                        private String desc;
                        /**
                         * Decl and FollowOn are ints, not booleans, and default to 0; the model
                         * does not restrict them to any range.
                         */
                        private int Decl;
                        private int FollowOn;
                        /**
                         * ovrs is a double while r and wkts are ints, all stored as given, with no
                         * arithmetic here.
                         */
                        private double ovrs;
                        private int r;
                        private int wkts;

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

                        public int getDecl() {
                            return Decl;
                        }

                        public void setDecl(int Decl) {
                            this.Decl = Decl;
                        }
                    }
                }

                /**
                 * Mixes numeric types: crr and noofovers are double but rrr is float. getRrr
                 * therefore returns a float, which widens to double when combined with the other
                 * two.
                 */
                public static class InngsdetailBean {

                    private double crr;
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

                    /**
                     * Declared after the accessors that use them, which Java permits for fields.
                     * noofovers defaults to 0.0 and cprtshp to null.
                     */
                    private double noofovers;
                    private String cprtshp;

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
                 * Counterpart of BtTmBean. The adapter reads its sName for the second flag and the
                 * right side of the team text, and its innings entries use InngsBean.
                 */
                public static class BlgTmBean {

                    private String content;
                    private String sName;
                    private int id;
                    private List<InngsBean> Inngs;
                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public List<InngsBean> getInngs() {
                        return Inngs;
                    }

                    public void setInngs(List<InngsBean> Inngs) {
                        this.Inngs = Inngs;
                    }

                    public String getSName() {
                        return sName;
                    }

                    public void setSName(String sName) {
                        this.sName = sName;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    /**
                     * Field-for-field copy of InngsBeanX. Changing one class does not change the
                     * other, so edits to the innings shape must be made in both.
                     */
                    public static class InngsBean {

                        private String desc;
                        private int Decl;
                        private int FollowOn;
                        private double ovrs;
                        private int r;
                        private int wkts;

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
             * All three values are Strings. The adapter's "inprogress" check is an exact,
             * case-sensitive equals, so any other spelling hides the ripple.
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
             * Team entry carrying both Name and sName. The adapter uses only sName, for its flag
             * lookup and team text, and computes drawable ids itself with countryFlag.
             */
            public static class TmBean {

                private String Name;
                private String sName;
                private int id;
                /**
                 * An int defaulting to 0; it is not the drawable resource id that the adapter's
                 * countryFlag returns.
                 */
                private int flag;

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

            /**
             * Three independent Strings; nothing here enforces any relation between them.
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
        }
    }
}
