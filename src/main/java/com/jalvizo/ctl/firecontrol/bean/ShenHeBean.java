/*
 * Wraps a result flag, a message and a list of ExamPlan records, each record carrying area, item,
 * application and plan details plus two attachment lists. Fields are public as well as exposed
 * through getters and setters, so code can bypass the accessors and write a field directly with
 * the same effect. ExamPlan is an inner class, not a static one, so every instance is tied to an
 * enclosing ShenHeBean and must be created through it.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.List;

public class ShenHeBean {

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * Public and a String: direct writes skip setIsSuccess, and the value has to be compared as
     * text rather than tested as a boolean.
     */
    public String IsSuccess;

    public List<ExamPlan> getExamPlanList() {
        return ExamPlanList;
    }

    public void setExamPlanList(List<ExamPlan> examPlanList) {
        ExamPlanList = examPlanList;
    }

    /**
     * Stores whatever list is set, including null; getExamPlanList returns that same reference, so
     * changes made through it reach this object.
     */
    public List<ExamPlan> ExamPlanList;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Message defaults to null and is not tied to IsSuccess; nothing here sets one from the other.
     */
    public String Message;

    /**
     * As an inner class, an ExamPlan is created as outer.new ExamPlan() and holds a hidden
     * reference to that outer ShenHeBean, which stays reachable for as long as the plan is.
     */
    public class ExamPlan {

        /**
         * Every field is public and is a String or a list. Dates such as ReceiveDate, AtDate and
         * PlanFinishDate, and the fee in PlanFee, need parsing by callers before comparison or
         * arithmetic.
         */
        public String ID;
        public String AreaCode;
        public String AreaName;
        public String AreaAddress;
        public String AreaContacts;
        public String AreaTel;
        public String ItemCode;
        public String ItemName;
        public String ApplyCode;
        public String ReceiveDate;
        public String AtDate;
        public String SiteDesc;
        public String DataSource;
        public String SpecificPosition;
        /**
         * PlanDesc, PlanFee, MakeUser, MakeDate, SpecialMmatters, PlanFinishDate, PlanType and
         * ApplyCode use the same spellings as fields of MakePlanDrafts.MakePlanDraftEntBean. The
         * apply key is ApplyId here but ApplyID there, and exact-name matching treats those two as
         * different.
         */
        public String PlanDesc;
        public String PlanFee;
        public String MakeUser;
        public String MakeDate;
        public String SpecialMmatters;
        public String PlanFinishDate;
        public String ApplyType;
        /**
         * ApplyId, AreaManageId and PlanId are kept as strings with no check that they match any
         * other record.
         */
        public String ApplyId;
        public String AreaManageId;
        public String PlanId;
        public String PlanType;
        public String InputDate;
        public String InputUser;
        /**
         * Two separate lists of the same Attachment type keep apply files apart from plan files;
         * each is null until set, and each getter returns the stored list itself.
         */
        public List<Attachment> ApplyAttachmentList;
        public List<Attachment> PlanAttachmentList;

        public List<Attachment> getApplyAttachmentList() {
            return ApplyAttachmentList;
        }

        public void setApplyAttachmentList(List<Attachment> applyAttachmentList) {
            ApplyAttachmentList = applyAttachmentList;
        }

        public List<Attachment> getPlanAttachmentList() {
            return PlanAttachmentList;
        }

        public void setPlanAttachmentList(List<Attachment> planAttachmentList) {
            PlanAttachmentList = planAttachmentList;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getAreaAddress() {
            return AreaAddress;
        }

        public void setAreaAddress(String areaAddress) {
            AreaAddress = areaAddress;
        }

        public String getAreaContacts() {
            return AreaContacts;
        }

        public void setAreaContacts(String areaContacts) {
            AreaContacts = areaContacts;
        }

        public String getAreaTel() {
            return AreaTel;
        }

        public void setAreaTel(String areaTel) {
            AreaTel = areaTel;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String itemCode) {
            ItemCode = itemCode;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public String getApplyCode() {
            return ApplyCode;
        }

        public void setApplyCode(String applyCode) {
            ApplyCode = applyCode;
        }

        public String getReceiveDate() {
            return ReceiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            ReceiveDate = receiveDate;
        }

        public String getAtDate() {
            return AtDate;
        }

        public void setAtDate(String atDate) {
            AtDate = atDate;
        }

        public String getSiteDesc() {
            return SiteDesc;
        }

        public void setSiteDesc(String siteDesc) {
            SiteDesc = siteDesc;
        }

        public String getDataSource() {
            return DataSource;
        }

        public void setDataSource(String dataSource) {
            DataSource = dataSource;
        }

        public String getSpecificPosition() {
            return SpecificPosition;
        }

        public void setSpecificPosition(String specificPosition) {
            SpecificPosition = specificPosition;
        }

        public String getPlanDesc() {
            return PlanDesc;
        }

        public void setPlanDesc(String planDesc) {
            PlanDesc = planDesc;
        }

        public String getPlanFee() {
            return PlanFee;
        }

        public void setPlanFee(String planFee) {
            PlanFee = planFee;
        }

        public String getMakeUser() {
            return MakeUser;
        }

        public void setMakeUser(String makeUser) {
            MakeUser = makeUser;
        }

        public String getMakeDate() {
            return MakeDate;
        }

        public void setMakeDate(String makeDate) {
            MakeDate = makeDate;
        }

        public String getSpecialMmatters() {
            return SpecialMmatters;
        }

        public void setSpecialMmatters(String specialMmatters) {
            SpecialMmatters = specialMmatters;
        }

        public String getPlanFinishDate() {
            return PlanFinishDate;
        }

        public void setPlanFinishDate(String planFinishDate) {
            PlanFinishDate = planFinishDate;
        }

        public String getApplyId() {
            return ApplyId;
        }

        public void setApplyId(String applyId) {
            ApplyId = applyId;
        }

        public String getAreaManageId() {
            return AreaManageId;
        }

        public void setAreaManageId(String areaManageId) {
            AreaManageId = areaManageId;
        }

        public String getPlanId() {
            return PlanId;
        }

        public void setPlanId(String planId) {
            PlanId = planId;
        }

        public String getApplyType() {
            return ApplyType;
        }

        public void setApplyType(String applyType) {
            ApplyType = applyType;
        }

        public String getPlanType() {
            return PlanType;
        }

        public void setPlanType(String planType) {
            PlanType = planType;
        }

        public String getInputDate() {
            return InputDate;
        }

        public void setInputDate(String inputDate) {
            InputDate = inputDate;
        }

        public String getInputUser() {
            return InputUser;
        }

        public void setInputUser(String inputUser) {
            InputUser = inputUser;
        }

        public String getID() {
            return ID;
        }

        /**
         * The parameter has the same name as the field, so this.ID is needed here, while the other
         * setters use lowercase parameter names and can assign their fields without this.
         */
        public void setID(String ID) {
            this.ID = ID;
        }


    }
}
