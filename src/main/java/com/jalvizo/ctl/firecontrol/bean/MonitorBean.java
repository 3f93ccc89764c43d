/*
 * Models a monitoring result as a tree of mutable data objects. The root holds a list of entries,
 * and each entry pairs one event description, its own paging figures and a list of per-owner
 * status records. Each owner record may also carry one nested fire detail object. No class
 * computes or checks anything. Getters hand back the stored references, so a list obtained from
 * getEventModelList or getTheOwners is the same list this object holds, and changes to it are seen
 * by every holder.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.List;

public class MonitorBean {

    /**
     * Null until set, so a caller iterating it must guard against null as well as against an empty
     * list.
     */
    private List<EventModelListBean> EventModelList;

    public List<EventModelListBean> getEventModelList() {
        return EventModelList;
    }

    /**
     * Stores the caller's list reference directly, so later additions made by the caller appear
     * here too.
     */
    public void setEventModelList(List<EventModelListBean> EventModelList) {
        this.EventModelList = EventModelList;
    }

    /**
     * Each entry carries its own ThePaging, so paging is tracked per entry and not once for the
     * whole EventModelList.
     */
    public static class EventModelListBean {

        private TheEventBean TheEvent;
        private ThePagingBean ThePaging;
        private List<TheOwnersBean> TheOwners;

        /**
         * Returns null when no event was set; callers read its fields only after checking.
         */
        public TheEventBean getTheEvent() {
            return TheEvent;
        }

        public void setTheEvent(TheEventBean TheEvent) {
            this.TheEvent = TheEvent;
        }

        public ThePagingBean getThePaging() {
            return ThePaging;
        }

        public void setThePaging(ThePagingBean ThePaging) {
            this.ThePaging = ThePaging;
        }

        public List<TheOwnersBean> getTheOwners() {
            return TheOwners;
        }

        public void setTheOwners(List<TheOwnersBean> TheOwners) {
            this.TheOwners = TheOwners;
        }

        /**
         * Describes the event of one entry, with names held as text and identifiers and ordering
         * values held as ints.
         */
        public static class TheEventBean {

            private String Actionname;
            private String Controllername;
            /**
             * The int fields here default to 0 when never set, so an unset Createby, Eventid,
             * Eventorder, Eventtab or Id reads the same as an explicit 0.
             */
            private int Createby;
            /**
             * Createdate is stored as text; no date parsing happens in this class.
             */
            private String Createdate;
            private int Eventid;
            private String Eventname;
            /**
             * Eventorder and Eventtab are plain ints; nothing here sorts entries by them, so any
             * ordering is left to whoever reads the list.
             */
            private int Eventorder;
            private int Eventtab;
            private int Id;

            public String getActionname() {
                return Actionname;
            }

            public void setActionname(String Actionname) {
                this.Actionname = Actionname;
            }

            public String getControllername() {
                return Controllername;
            }

            public void setControllername(String Controllername) {
                this.Controllername = Controllername;
            }

            public int getCreateby() {
                return Createby;
            }

            public void setCreateby(int Createby) {
                this.Createby = Createby;
            }

            public String getCreatedate() {
                return Createdate;
            }

            public void setCreatedate(String Createdate) {
                this.Createdate = Createdate;
            }

            public int getEventid() {
                return Eventid;
            }

            public void setEventid(int Eventid) {
                this.Eventid = Eventid;
            }

            public String getEventname() {
                return Eventname;
            }

            public void setEventname(String Eventname) {
                this.Eventname = Eventname;
            }

            public int getEventorder() {
                return Eventorder;
            }

            public void setEventorder(int Eventorder) {
                this.Eventorder = Eventorder;
            }

            public int getEventtab() {
                return Eventtab;
            }

            public void setEventtab(int Eventtab) {
                this.Eventtab = Eventtab;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }
        }

        /**
         * Every figure is stored as set and nothing ties them together. For instance, with
         * TotalCount 45 and PageSize 20, TotalPages is not derived as 3 here, and HasNextPage is
         * not checked against PageIndex, so whoever fills this object has to keep them consistent.
         */
        public static class ThePagingBean {

            /**
             * The boolean getters use the is prefix, as in isHasNextPage, which is the accessor
             * form JavaBeans naming gives a boolean property.
             */
            private boolean HasNextPage;
            private boolean HasPreviousPage;
            /**
             * Min and max item indexes are independent ints; no check ensures that Min is at most
             * Max or that both fall within TotalCount.
             */
            private int MaxItemIndexOfCurrentPage;
            private int MinItemIndexOfCurrentPage;
            private int PageIndex;
            /**
             * A PageSize of 0 is accepted, so a caller dividing TotalCount by it must guard
             * against zero.
             */
            private int PageSize;
            private int TotalCount;
            private int TotalPages;

            public boolean isHasNextPage() {
                return HasNextPage;
            }

            public void setHasNextPage(boolean HasNextPage) {
                this.HasNextPage = HasNextPage;
            }

            public boolean isHasPreviousPage() {
                return HasPreviousPage;
            }

            public void setHasPreviousPage(boolean HasPreviousPage) {
                this.HasPreviousPage = HasPreviousPage;
            }

            public int getMaxItemIndexOfCurrentPage() {
                return MaxItemIndexOfCurrentPage;
            }

            public void setMaxItemIndexOfCurrentPage(int MaxItemIndexOfCurrentPage) {
                this.MaxItemIndexOfCurrentPage = MaxItemIndexOfCurrentPage;
            }

            public int getMinItemIndexOfCurrentPage() {
                return MinItemIndexOfCurrentPage;
            }

            public void setMinItemIndexOfCurrentPage(int MinItemIndexOfCurrentPage) {
                this.MinItemIndexOfCurrentPage = MinItemIndexOfCurrentPage;
            }

            public int getPageIndex() {
                return PageIndex;
            }

            public void setPageIndex(int PageIndex) {
                this.PageIndex = PageIndex;
            }

            public int getPageSize() {
                return PageSize;
            }

            public void setPageSize(int PageSize) {
                this.PageSize = PageSize;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public int getTotalPages() {
                return TotalPages;
            }

            public void setTotalPages(int TotalPages) {
                this.TotalPages = TotalPages;
            }
        }

        /**
         * One status record per owner, holding Is flags, matching Counts totals and start time
         * strings side by side.
         */
        public static class TheOwnersBean {

            /**
             * Counts default to 0 and flags to false until set, so an owner whose values were
             * never filled looks the same as one with no events.
             */
            private int ElecPowerAbnormalCounts;
            /**
             * EventID and EventName repeat on each owner; nothing checks them against the
             * enclosing entry's TheEvent.
             */
            private int EventID;
            private String EventName;
            private int FailureCounts;
            private int FireCounts;
            private FireInfoBean FireInfo;
            private int GasAbnormalCounts;
            /**
             * Flags and counts are independent: IsFire can be true while FireCounts is 0, or the
             * reverse, because no setter updates the other, so display code has to decide which
             * one it trusts.
             */
            private boolean IsElecPowerAbnormal;
            private boolean IsFailure;
            private boolean IsFire;
            private boolean IsGasAbnormal;
            private boolean IsIsolation;
            private boolean IsMonitor;
            private boolean IsOther;
            private boolean IsPeccancy;
            private boolean IsShutDown;
            private boolean IsTesting;
            private boolean IsWaterAbnormal;
            private int IsolationCounts;
            /**
             * LastUpdate and the Start fields are raw strings, so ordering or comparing them needs
             * parsing by the caller.
             */
            private String LastUpdate;
            private String MonitorStart;
            private int OtherCounts;
            private String OwnerCode;
            private String OwnerName;
            private String PeccancyStart;
            private String ShutdownStart;
            private String TestStart;
            /**
             * TotalNodes is not checked against the Counts fields; for example, counts adding up
             * to 7 alongside a TotalNodes of 5 are accepted.
             */
            private int TotalNodes;
            private int WaterAbnormalCounts;

            public int getElecPowerAbnormalCounts() {
                return ElecPowerAbnormalCounts;
            }

            public void setElecPowerAbnormalCounts(int ElecPowerAbnormalCounts) {
                this.ElecPowerAbnormalCounts = ElecPowerAbnormalCounts;
            }

            public int getEventID() {
                return EventID;
            }

            public void setEventID(int EventID) {
                this.EventID = EventID;
            }

            public String getEventName() {
                return EventName;
            }

            public void setEventName(String EventName) {
                this.EventName = EventName;
            }

            public int getFailureCounts() {
                return FailureCounts;
            }

            public void setFailureCounts(int FailureCounts) {
                this.FailureCounts = FailureCounts;
            }

            public int getFireCounts() {
                return FireCounts;
            }

            public void setFireCounts(int FireCounts) {
                this.FireCounts = FireCounts;
            }

            /**
             * Returns the nested object itself, or null when no fire detail was set, so callers
             * test for null before reading Deal or Occupy.
             */
            public FireInfoBean getFireInfo() {
                return FireInfo;
            }

            public void setFireInfo(FireInfoBean FireInfo) {
                this.FireInfo = FireInfo;
            }

            public int getGasAbnormalCounts() {
                return GasAbnormalCounts;
            }

            public void setGasAbnormalCounts(int GasAbnormalCounts) {
                this.GasAbnormalCounts = GasAbnormalCounts;
            }

            /**
             * Under JavaBeans naming, isIsElecPowerAbnormal and setIsElecPowerAbnormal both map to
             * a property called isElecPowerAbnormal, and the same holds for each Is pair below;
             * renaming one method of a pair without the other breaks that match.
             */
            public boolean isIsElecPowerAbnormal() {
                return IsElecPowerAbnormal;
            }

            public void setIsElecPowerAbnormal(boolean IsElecPowerAbnormal) {
                this.IsElecPowerAbnormal = IsElecPowerAbnormal;
            }

            public boolean isIsFailure() {
                return IsFailure;
            }

            public void setIsFailure(boolean IsFailure) {
                this.IsFailure = IsFailure;
            }

            public boolean isIsFire() {
                return IsFire;
            }

            public void setIsFire(boolean IsFire) {
                this.IsFire = IsFire;
            }

            public boolean isIsGasAbnormal() {
                return IsGasAbnormal;
            }

            public void setIsGasAbnormal(boolean IsGasAbnormal) {
                this.IsGasAbnormal = IsGasAbnormal;
            }

            public boolean isIsIsolation() {
                return IsIsolation;
            }

            public void setIsIsolation(boolean IsIsolation) {
                this.IsIsolation = IsIsolation;
            }

            public boolean isIsMonitor() {
                return IsMonitor;
            }

            public void setIsMonitor(boolean IsMonitor) {
                this.IsMonitor = IsMonitor;
            }

            public boolean isIsOther() {
                return IsOther;
            }

            public void setIsOther(boolean IsOther) {
                this.IsOther = IsOther;
            }

            public boolean isIsPeccancy() {
                return IsPeccancy;
            }

            public void setIsPeccancy(boolean IsPeccancy) {
                this.IsPeccancy = IsPeccancy;
            }

            public boolean isIsShutDown() {
                return IsShutDown;
            }

            public void setIsShutDown(boolean IsShutDown) {
                this.IsShutDown = IsShutDown;
            }

            public boolean isIsTesting() {
                return IsTesting;
            }

            public void setIsTesting(boolean IsTesting) {
                this.IsTesting = IsTesting;
            }

            public boolean isIsWaterAbnormal() {
                return IsWaterAbnormal;
            }

            public void setIsWaterAbnormal(boolean IsWaterAbnormal) {
                this.IsWaterAbnormal = IsWaterAbnormal;
            }

            public int getIsolationCounts() {
                return IsolationCounts;
            }

            public void setIsolationCounts(int IsolationCounts) {
                this.IsolationCounts = IsolationCounts;
            }

            public String getLastUpdate() {
                return LastUpdate;
            }

            public void setLastUpdate(String LastUpdate) {
                this.LastUpdate = LastUpdate;
            }

            public String getMonitorStart() {
                return MonitorStart;
            }

            public void setMonitorStart(String MonitorStart) {
                this.MonitorStart = MonitorStart;
            }

            public int getOtherCounts() {
                return OtherCounts;
            }

            public void setOtherCounts(int OtherCounts) {
                this.OtherCounts = OtherCounts;
            }

            public String getOwnerCode() {
                return OwnerCode;
            }

            public void setOwnerCode(String OwnerCode) {
                this.OwnerCode = OwnerCode;
            }

            public String getOwnerName() {
                return OwnerName;
            }

            public void setOwnerName(String OwnerName) {
                this.OwnerName = OwnerName;
            }

            public String getPeccancyStart() {
                return PeccancyStart;
            }

            public void setPeccancyStart(String PeccancyStart) {
                this.PeccancyStart = PeccancyStart;
            }

            public String getShutdownStart() {
                return ShutdownStart;
            }

            public void setShutdownStart(String ShutdownStart) {
                this.ShutdownStart = ShutdownStart;
            }

            public String getTestStart() {
                return TestStart;
            }

            public void setTestStart(String TestStart) {
                this.TestStart = TestStart;
            }

            public int getTotalNodes() {
                return TotalNodes;
            }

            public void setTotalNodes(int TotalNodes) {
                this.TotalNodes = TotalNodes;
            }

            public int getWaterAbnormalCounts() {
                return WaterAbnormalCounts;
            }

            public void setWaterAbnormalCounts(int WaterAbnormalCounts) {
                this.WaterAbnormalCounts = WaterAbnormalCounts;
            }

            /**
             * Holds two numbers, Deal as an int and Occupy as a double, so Occupy can carry a
             * fraction that Deal cannot; both read 0 when unset.
             */
            public static class FireInfoBean {
                private int Deal;
                private double Occupy;

                public int getDeal() {
                    return Deal;
                }

                public void setDeal(int Deal) {
                    this.Deal = Deal;
                }

                public double getOccupy() {
                    return Occupy;
                }

                public void setOccupy(double Occupy) {
                    this.Occupy = Occupy;
                }
            }
        }
    }
}
