/*
 * Groups the identifiers, check details and attachment list of one submission into a mutable data
 * object with plain accessors. Every scalar is stored as a String, and getAttachmentList returns
 * the held list itself, so edits made through it change this object's data. No setter validates or
 * copies its input.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.List;

public class ShebeiUpBean {

    /**
     * ExamId, ApplyId, AreaManageId and PlanId are independent strings; nothing here checks that
     * they refer to one another, and each stays null until set.
     */
    private String ExamId;
    private String ApplyId;
    private String AreaManageId;
    private String PlanId;
    private String Suggestion;
    private String CheckDate;
    private String CheckUser;
    /**
     * Operation is free text; the class does not restrict it to any set of values.
     */
    private String Operation;
    /**
     * Null until setAttachmentList is called, which differs from an empty list for callers that
     * iterate it.
     */
    private List<AttachmentListBean> AttachmentList;

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String ExamId) {
        this.ExamId = ExamId;
    }

    public String getApplyId() {
        return ApplyId;
    }

    public void setApplyId(String ApplyId) {
        this.ApplyId = ApplyId;
    }

    public String getAreaManageId() {
        return AreaManageId;
    }

    public void setAreaManageId(String AreaManageId) {
        this.AreaManageId = AreaManageId;
    }

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String PlanId) {
        this.PlanId = PlanId;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String Suggestion) {
        this.Suggestion = Suggestion;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String CheckDate) {
        this.CheckDate = CheckDate;
    }

    public String getCheckUser() {
        return CheckUser;
    }

    public void setCheckUser(String CheckUser) {
        this.CheckUser = CheckUser;
    }

    public String getOperation() {
        return Operation;
    }

    public void setOperation(String Operation) {
        this.Operation = Operation;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> AttachmentList) {
        this.AttachmentList = AttachmentList;
    }

    /**
     * Static nested class for one attached file, which can be built without a ShebeiUpBean
     * instance.
     */
    public static class AttachmentListBean {

        private String ID;
        /**
         * BaseID is a plain string, and no link to any field of the outer object is enforced.
         */
        private String BaseID;
        private String FileType;
        /**
         * IsImage is a String, not a boolean, so a check on it has to compare its text.
         */
        private String IsImage;
        private String FileName;
        private String ShowName;
        /**
         * FileAddress and FileName are stored as given; nothing here resolves, opens or checks the
         * file.
         */
        private String FileAddress;
        private String UploadUser;
        private String UploadDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBaseID() {
            return BaseID;
        }

        public void setBaseID(String BaseID) {
            this.BaseID = BaseID;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getIsImage() {
            return IsImage;
        }

        public void setIsImage(String IsImage) {
            this.IsImage = IsImage;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getShowName() {
            return ShowName;
        }

        public void setShowName(String ShowName) {
            this.ShowName = ShowName;
        }

        public String getFileAddress() {
            return FileAddress;
        }

        public void setFileAddress(String FileAddress) {
            this.FileAddress = FileAddress;
        }

        public String getUploadUser() {
            return UploadUser;
        }

        public void setUploadUser(String UploadUser) {
            this.UploadUser = UploadUser;
        }

        public String getUploadDate() {
            return UploadDate;
        }

        public void setUploadDate(String UploadDate) {
            this.UploadDate = UploadDate;
        }
    }
}
