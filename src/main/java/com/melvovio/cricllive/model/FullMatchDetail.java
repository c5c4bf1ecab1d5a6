/*
 * Builds a tree of mutable data holders for a single match. The root holds one MchDetailsBean,
 * which holds one MatchBean. That MatchBean nests time, score, state, comment and team objects,
 * and its score object also has lists of per-player entries. Every method only stores or returns
 * one field, so object and list fields read null and numbers read 0 until set, and lists are kept
 * by reference. The shapes resemble those in AllLiveMatchesNoti, but every class here is distinct,
 * and several number fields use float where that tree uses double, or the reverse.
 */
package com.melvovio.cricllive.model;

import java.util.List;

/**
 * mchDetails is the only field. getMchDetails returns null until setMchDetails runs, so callers
 * must check it before going deeper.
 */
public class FullMatchDetail {

    private MchDetailsBean mchDetails;

    public MchDetailsBean getMchDetails() {
        return mchDetails;
    }

    public void setMchDetails(MchDetailsBean mchDetails) {
        this.mchDetails = mchDetails;
    }

    /**
     * Unlike MchdataBean in AllLiveMatchesNoti, this holds one MatchBean rather than a list.
     */
    public static class MchDetailsBean {

        private String content;
        /**
         * noofmchs is an independent int. Since match is a single object, nothing keeps this count
         * in step with it, and it reads 0 until set.
         */
        private int noofmchs;
        /**
         * Replaced, not merged, by each setMatch call. It is null on a fresh instance.
         */
        private MatchBean match;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getNoofmchs() {
            return noofmchs;
        }

        public void setNoofmchs(int noofmchs) {
            this.noofmchs = noofmchs;
        }

        public MatchBean getMatch() {
            return match;
        }

        public void setMatch(MatchBean match) {
            this.match = match;
        }

        /**
         * Holds the same kinds of fields as the match entries in AllLiveMatchesNoti, with one
         * extra: comm. It lacks the inngCnt and manofthematch fields found there.
         */
        public static class MatchBean {

            private String content;
            private String grnd;
            private TmeBean Tme;
            private MscrBean mscr;
            private int id;
            /**
             * The only path to the CommBean data. It is null until setComm attaches one.
             */
            private CommBean comm;
            private StateBean state;
            private String mnum;
            private String vcity;
            private String vcountry;
            private String datapath;
            private String srs;
            private String mchDesc;
            private String type;
            /**
             * Tm holds a list of TmBean, while Tme holds a single TmeBean. The list is kept by
             * reference, so the caller's later changes show through getTm.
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

            public TmeBean getTme() {
                return Tme;
            }

            public void setTme(TmeBean Tme) {
                this.Tme = Tme;
            }

            public MscrBean getMscr() {
                return mscr;
            }

            public void setMscr(MscrBean mscr) {
                this.mscr = mscr;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public CommBean getComm() {
                return comm;
            }

            public void setComm(CommBean comm) {
                this.comm = comm;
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

            public String getSrs() {
                return srs;
            }

            public void setSrs(String srs) {
                this.srs = srs;
            }

            public String getMchDesc() {
                return mchDesc;
            }

            public void setMchDesc(String mchDesc) {
                this.mchDesc = mchDesc;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<TmBean> getTm() {
                return Tm;
            }

            public void setTm(List<TmBean> Tm) {
                this.Tm = Tm;
            }

            /**
             * All three values are raw strings with no parsing. Ordering them with String
             * comparison goes by characters, not by time.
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
             * Beyond the two team objects and inngsdetail, this also holds two per-player lists,
             * btsmn and blrs. Each of the five children can be null independently.
             */
            public static class MscrBean {

                private String content;
                private BtTmBean btTm;
                private BlgTmBean blgTm;

                /**
                 * Stored by reference. An empty list and null are both accepted and mean different
                 * things to anyone testing for null.
                 */
                private List<BtsmnBean> btsmn;
                /**
                 * Stored by reference like btsmn. The two lists are not linked, so their sizes can
                 * differ freely.
                 */
                private List<BlrsBean> blrs;
                /**
                 * Set and read separately from btTm and blgTm. A score object can carry team
                 * innings without this detail, or the reverse.
                 */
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

                public BtTmBean getBtTm() {
                    return btTm;
                }

                public void setBtTm(BtTmBean btTm) {
                    this.btTm = btTm;
                }

                public List<BtsmnBean> getBtsmn() {
                    return btsmn;
                }

                public void setBtsmn(List<BtsmnBean> btsmn) {
                    this.btsmn = btsmn;
                }

                public List<BlrsBean> getBlrs() {
                    return blrs;
                }

                public void setBlrs(List<BlrsBean> blrs) {
                    this.blrs = blrs;
                }

                public InngsdetailBean getInngsdetail() {
                    return inngsdetail;
                }

                public void setInngsdetail(InngsdetailBean inngsdetail) {
                    this.inngsdetail = inngsdetail;
                }

                /**
                 * Here noofovers is a float and rrr is a double, the reverse of
                 * AllLiveMatchesNoti's matching class. Copying noofovers from that class into this
                 * one needs an explicit narrowing cast.
                 */
                public static class InngsdetailBean {

                    private double crr;
                    /**
                     * As a float it keeps about seven significant digits. For example, storing
                     * 19.3f and widening it to double gives 19.299999237060547.
                     */
                    private float noofovers;
                    private String cprtshp;
                    /**
                     * Being a double, this accepts float arguments through implicit widening. The
                     * widened value carries the float's rounding, so setRrr(8.1f) stores
                     * 8.100000381469727.
                     */
                    private double rrr;

                    public double getCrr() {
                        return crr;
                    }

                    public void setCrr(double crr) {
                        this.crr = crr;
                    }

                    public float getNoofovers() {
                        return noofovers;
                    }

                    public void setNoofovers(float noofovers) {
                        this.noofovers = noofovers;
                    }

                    public String getCprtshp() {
                        return cprtshp;
                    }

                    public void setCprtshp(String cprtshp) {
                        this.cprtshp = cprtshp;
                    }

                    public double getRrr() {
                        return rrr;
                    }

                    public void setRrr(double rrr) {
                        this.rrr = rrr;
                    }
                }

                /**
                 * Has the same fields as BlgTmBean, but its innings list uses InngsBeanX, so the
                 * two classes' lists cannot be swapped.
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
                     * Has the same field names as AllLiveMatchesNoti's InngsBeanX, but ovrs is a
                     * float here, and the classes are unrelated types.
                     */
                    public static class InngsBeanX {

                        private int r;
                        private int wkts;
                        private String desc;
                        private int FollowOn;
                        /**
                         * A float, unlike the double used for the same field in
                         * AllLiveMatchesNoti. Passing a double to setOvrs requires a cast.
                         */
                        private float ovrs;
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

                        public float getOvrs() {
                            return ovrs;
                        }

                        public void setOvrs(float ovrs) {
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
                     * The same shape as InngsBeanX in this file, with ovrs also a float. FollowOn
                     * and Decl are unchecked ints that default to 0.
                     */
                    public static class InngsBean {

                        private int r;
                        private int wkts;
                        private String desc;
                        private int FollowOn;
                        private float ovrs;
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

                        public float getOvrs() {
                            return ovrs;
                        }

                        public void setOvrs(float ovrs) {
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
                 * One entry of the blrs list. Its int fields default to 0 and its sName defaults
                 * to null. No rule links ovrs, r, mdns or wkts, so any combination of values is
                 * stored as given.
                 */
                public static class BlrsBean {

                    private int id;
                    private int mdns;
                    /**
                     * A float, so a value passed as a double needs a cast. It keeps about seven
                     * significant digits once widened back.
                     */
                    private float ovrs;
                    private int r;
                    private String sName;
                    private int wkts;

                    public float getOvrs() {
                        return ovrs;
                    }

                    public void setOvrs(float ovrs) {
                        this.ovrs = ovrs;
                    }

                    public int getR() {
                        return r;
                    }

                    public void setR(int r) {
                        this.r = r;
                    }

                    public int getMdns() {
                        return mdns;
                    }

                    public void setMdns(int mdns) {
                        this.mdns = mdns;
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

                    public int getWkts() {
                        return wkts;
                    }

                    public void setWkts(int wkts) {
                        this.wkts = wkts;
                    }
                }

                /**
                 * One entry of the btsmn list. Every numeric field is an int that starts at 0, and
                 * none is derived from another. For example, sxs and frs can be set without
                 * touching r.
                 */
                public static class BtsmnBean {

                    private int b;
                    private int frs;
                    private int id;
                    private int r;
                    private String sName;
                    private int sxs;
                    /**
                     * The accessors for sxs come first in this class, but the order has no effect.
                     * The class still has the six fields declared above.
                     */
                    public int getSxs() {
                        return sxs;
                    }

                    public void setSxs(int sxs) {
                        this.sxs = sxs;
                    }

                    public int getB() {
                        return b;
                    }

                    public void setB(int b) {
                        this.b = b;
                    }

                    public int getR() {
                        return r;
                    }

                    public void setR(int r) {
                        this.r = r;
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

                    public int getFrs() {
                        return frs;
                    }

                    public void setFrs(int frs) {
                        this.frs = frs;
                    }
                }
            }





            /**
             * Extends the fields of AllLiveMatchesNoti's StateBean with TW and decisn. All five
             * fields are independent strings with no validation.
             */
            public static class StateBean {

                private String content;
                /**
                 * A string read and written only through getTW and setTW.
                 */
                private String TW;
                private String status;
                private String mchState;
                private String decisn;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getTW() {
                    return TW;
                }

                public void setTW(String TW) {
                    this.TW = TW;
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

                public String getDecisn() {
                    return decisn;
                }

                public void setDecisn(String decisn) {
                    this.decisn = decisn;
                }
            }

            /**
             * lines is not derived from c. A list of three CBean entries with lines never set
             * still reads 0, and setting lines does not change the list.
             */
            public static class CommBean {

                private String content;
                private int lines;
                /**
                 * Stored by reference. Each CBean in it holds only one content string.
                 */
                private List<CBean> c;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getLines() {
                    return lines;
                }

                public void setLines(int lines) {
                    this.lines = lines;
                }

                public List<CBean> getC() {
                    return c;
                }

                public void setC(List<CBean> c) {
                    this.c = c;
                }

                /**
                 * Its only field is content, and a fresh instance returns null from getContent.
                 */
                public static class CBean {

                    private String content;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }



            /**
             * flag is a plain int, accepted as given and 0 until set. This is a different class
             * from AllLiveMatchesNoti's TmBean, even though the fields match.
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
