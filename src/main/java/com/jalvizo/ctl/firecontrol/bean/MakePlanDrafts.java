/*
 * Holds a result flag and one plan draft record as plain mutable data, with no logic beyond
 * reading and writing fields. Callers reach the draft through getMakePlanDraftEnt, which returns
 * the stored instance itself, so edits made on it show up in this wrapper. Every value is kept as
 * text, and no setter checks or converts its input.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class MakePlanDrafts {

    /**
     * Kept as a String rather than a boolean, so a caller must compare its text; it stays null
     * until setIsSuccess is called.
     */
    private String IsSuccess;
    private MakePlanDraftEntBean MakePlanDraftEnt;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public MakePlanDraftEntBean getMakePlanDraftEnt() {
        return MakePlanDraftEnt;
    }

    public void setMakePlanDraftEnt(MakePlanDraftEntBean MakePlanDraftEnt) {
        this.MakePlanDraftEnt = MakePlanDraftEnt;
    }

    /**
     * Static nested, so it can be built without a MakePlanDrafts instance and then passed to
     * setMakePlanDraftEnt.
     */
    public static class MakePlanDraftEntBean {

        private String ApplyID;
        private String ApplyCode;
        private String ID;
        private String MakeDate;
        private String MakeUser;
        private String PlanDesc;
        /**
         * Fee and dates are plain strings, so any arithmetic or date comparison needs the caller
         * to parse them first, and nothing here rejects malformed text.
         */
        private String PlanFee;
        private String PlanFinishDate;
        private String PlanType;
        private String SpecialMmatters;

        /**
         * Declared ahead of its field; the bare name MakeUserName resolves to the field below
         * because the lowercase parameter does not shadow it.
         */
        public void setMakeUserName(String makeUserName) {
            MakeUserName = makeUserName;
        }

        private String MakeUserName;

        public String getApplyCode() {
            return ApplyCode;
        }

        public void setApplyCode(String applyCode) {
            ApplyCode = applyCode;
        }

        public String getApplyID() {
            return ApplyID;
        }

        public void setApplyID(String ApplyID) {
            this.ApplyID = ApplyID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMakeDate() {
            return MakeDate;
        }

        public void setMakeDate(String MakeDate) {
            this.MakeDate = MakeDate;
        }

        public String getMakeUser() {
            return MakeUser;
        }

        public void setMakeUser(String MakeUser) {
            this.MakeUser = MakeUser;
        }

        public String getPlanDesc() {
            return PlanDesc;
        }

        public void setPlanDesc(String PlanDesc) {
            this.PlanDesc = PlanDesc;
        }

        public String getPlanFee() {
            return PlanFee;
        }

        public void setPlanFee(String PlanFee) {
            this.PlanFee = PlanFee;
        }

        public String getPlanFinishDate() {
            return PlanFinishDate;
        }

        public void setPlanFinishDate(String PlanFinishDate) {
            this.PlanFinishDate = PlanFinishDate;
        }

        public String getPlanType() {
            return PlanType;
        }

        public void setPlanType(String PlanType) {
            this.PlanType = PlanType;
        }

        public String getSpecialMmatters() {
            return SpecialMmatters;
        }

        public void setSpecialMmatters(String SpecialMmatters) {
            this.SpecialMmatters = SpecialMmatters;
        }


        public String getMakeUserName() {
            return MakeUserName;
        }
    }
}
